/*
 * Stand-in for the server's XML-security library (not available outside the server).
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

public class XSignatureException extends Exception {

    private static final long serialVersionUID = 1L;

    public XSignatureException(String message) {
        super(message);
    }

    public XSignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
