/*
 * Stand-in for the server's certificate client (not available outside the server): a certificate
 * request was refused, such as one whose subject is no distinguished name.
 */
package com.ibm.security.certclient.base;

public class PkRejectionException extends PkException {

    private static final long serialVersionUID = 1L;

    public PkRejectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
