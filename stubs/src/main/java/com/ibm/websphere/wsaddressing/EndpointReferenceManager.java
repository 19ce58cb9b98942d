/*
 * Stand-in for the application server's WS-Addressing message-context access (not available
 * outside the server). The server would answer from the message it is handling on this thread;
 * here the caller, as the server would, or a test sets the reference parameters of that message.
 */
package com.ibm.websphere.wsaddressing;

import java.util.Map;

import javax.xml.namespace.QName;

public class EndpointReferenceManager {

    private static final ThreadLocal<Map<QName, String>> currentMessage =
            new ThreadLocal<Map<QName, String>>();

    /**
     * Sets the reference parameters of the message handled on this thread; null when none is.
     */
    public static void setCurrentMessageReferenceParameters(Map<QName, String> referenceParameters) {
        currentMessage.set(referenceParameters);
    }

    public static String getReferenceParameterFromMessageContext(QName name)
            throws ReferenceParameterCreationException {
        Map<QName, String> parameters = currentMessage.get();
        if (parameters == null) {
            throw new ReferenceParameterCreationException("No message is being handled on this thread");
        }
        return parameters.get(name);
    }
}
