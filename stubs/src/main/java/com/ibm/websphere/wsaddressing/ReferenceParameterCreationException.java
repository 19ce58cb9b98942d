/*
 * Stand-in for the application server's WS-Addressing exception (not available outside the
 * server): a reference parameter could not be read from the message context.
 */
package com.ibm.websphere.wsaddressing;

public class ReferenceParameterCreationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReferenceParameterCreationException(String message) {
        super(message);
    }
}
