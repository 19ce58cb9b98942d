/*
 * Stand-in for the application server's WS-Addressing exception (not available outside the
 * server): an endpoint reference could not be built.
 */
package com.ibm.websphere.wsaddressing;

public class EndpointReferenceCreationException extends Exception {

    private static final long serialVersionUID = 1L;

    public EndpointReferenceCreationException(String message) {
        super(message);
    }

    public EndpointReferenceCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
