/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.brivivo.GlobeSSA.models;

public class GoogleWayPoints {
}
