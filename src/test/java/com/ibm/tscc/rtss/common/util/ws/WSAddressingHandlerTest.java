/*
 * Checks that WSAddressingHandler.getContextFromMessageHeader returns the ContextId reference
 * parameter of the current message. It returns null when that parameter is missing or when no
 * message is current. The parameters are set through EndpointReferenceManager and reset to null in
 * finally, so the last check runs with no current message.
 */
package com.ibm.tscc.rtss.common.util.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.tscc.rtss.common.util.RTSSConstants;
import com.ibm.websphere.wsaddressing.EndpointReferenceManager;

import java.util.Collections;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

class WSAddressingHandlerTest {

    @Test
    void contextIdComesFromTheCurrentMessage() {
        try {
            EndpointReferenceManager.setCurrentMessageReferenceParameters(Collections.singletonMap(
                    new QName(RTSSConstants.POLICY_DISTRIBUTION_NS, "ContextId"), "ctx-42"));
            assertEquals("ctx-42", WSAddressingHandler.getContextFromMessageHeader());

            EndpointReferenceManager.setCurrentMessageReferenceParameters(new HashMap<QName, String>());
            // An empty parameter map gives null.
            assertNull(WSAddressingHandler.getContextFromMessageHeader());
        } finally {
            EndpointReferenceManager.setCurrentMessageReferenceParameters(null);
        }
        // no message is being handled: logged, and null
        assertNull(WSAddressingHandler.getContextFromMessageHeader());
    }
}
