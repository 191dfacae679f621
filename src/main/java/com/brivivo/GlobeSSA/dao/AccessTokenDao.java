/*
 * Declares no fields or methods and does not extend AbstractDao.
 */
package com.brivivo.GlobeSSA.dao;

public class AccessTokenDao {
}
