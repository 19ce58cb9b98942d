/*
 * Stand-in for the server's XML-security library (not available outside the server).
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

public class SignatureStructureException extends Exception {

    private static final long serialVersionUID = 1L;

    public SignatureStructureException(String message) {
        super(message);
    }

    public SignatureStructureException(String message, Throwable cause) {
        super(message, cause);
    }
}
