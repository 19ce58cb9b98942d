/*
 * Stand-in for the server's XML-security library (not available outside the server): the outcome
 * of verifying a signature.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

public class Validity {

    private final boolean coreValidity;

    public Validity(boolean coreValidity) {
        this.coreValidity = coreValidity;
    }

    /**
     * @return true when the signature value and every reference digest verify
     */
    public boolean getCoreValidity() {
        return coreValidity;
    }
}
