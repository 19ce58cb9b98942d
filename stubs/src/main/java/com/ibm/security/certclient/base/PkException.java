/*
 * Stand-in for the server's certificate client (not available outside the server): a certificate
 * request could not be made.
 */
package com.ibm.security.certclient.base;

public class PkException extends Exception {

    private static final long serialVersionUID = 1L;

    public PkException(String message, Throwable cause) {
        super(message, cause);
    }
}
