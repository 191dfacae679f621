package com.brivivo.GlobeSSA.dynamicforms;

/**
 * One option of a dropdown whose content_type is "phone", parsed by Gson from the element's
 * content array, e.g. {"phone":"Others"}.
 */
public class DynamicObject {

    private String phone;

    public String getPhone() {
        return phone;
    }

    /**
     * The spinner shows this text, and the form sends it as the selected value.
     */
    @Override
    public String toString() {
        return phone;
    }
}
