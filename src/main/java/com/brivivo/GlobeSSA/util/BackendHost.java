package com.brivivo.GlobeSSA.util;

/**
 * The backend host setting. When the system property "gservices.backend" is set (for example
 * "http://127.0.0.1:8089"), it takes the place of the scheme and host fixed in a server URL, so
 * "https://api.telco.example/api/prod" becomes "http://127.0.0.1:8089/api/prod". Unset, every URL
 * stays as the code gives it.
 */
public class BackendHost {

    public static final String PROPERTY = "gservices.backend";

    public static String resolve(String url) {
        String host = System.getProperty(PROPERTY);
        if (host == null || host.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/]+", host);
    }
}
