/*
 * Holds one string key for a contract-information request in dynamic forms.
 */
package com.brivivo.GlobeSSA.constants;

public class DynamicFormsConstants {
    public static final String REQUEST_CONTRACT_INFO = "REQUEST_CONTRACT_INFORMATION";
}
