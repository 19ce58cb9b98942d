/*
 * Stand-in for the application server's security context manager (not available outside the
 * server): runs an action as the system identity. Outside the server there is no other identity,
 * so the action simply runs.
 */
package com.ibm.ws.security.core;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class ContextManagerFactory {

    private static final ContextManagerFactory INSTANCE = new ContextManagerFactory();

    public static ContextManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return what the action returns; an exception from it comes back as PrivilegedActionException
     */
    public Object runAsSystem(PrivilegedExceptionAction action) throws PrivilegedActionException {
        try {
            return action.run();
        } catch (Exception e) {
            throw new PrivilegedActionException(e);
        }
    }
}
