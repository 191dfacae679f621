/*
 * Checked exception that carries only a message string.
 */
package com.brivivo.GlobeSSA.androidkeystore;

public class GServiceKeystoreException extends Exception {

    public GServiceKeystoreException(String message) {
        super(message);
    }
}
