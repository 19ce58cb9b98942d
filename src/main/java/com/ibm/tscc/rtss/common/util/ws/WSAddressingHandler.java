/*
 * Reads the context id that a web-services caller sent as a WS-Addressing reference parameter,
 * using the WebSphere EndpointReferenceManager and the qualified name shared through
 * RTSSConstants. The lookup uses the message context of the current request. Any failure is logged
 * at SEVERE with a localized message, and the caller gets null instead of an exception.
 */
package com.ibm.tscc.rtss.common.util.ws;

import com.ibm.tscc.rtss.common.util.RTSSConstants;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.websphere.wsaddressing.EndpointReferenceManager;
import com.ibm.websphere.wsaddressing.ReferenceParameterCreationException;

import java.util.logging.Level;

import javax.xml.namespace.QName;

public class WSAddressingHandler {
    final String WSAddressingHandler_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W% " +
                                                         " %G%  %U% $";

    public static final String WSAddressingHandler_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * the Logger for this class
     */
    private static final java.util.logging.Logger _logger = java.util.logging.Logger.getLogger(
            WSAddressingHandler.class.getName());

    /**
     * the bundle class containing various message keys
     */
    private static String _messageBundle = SecurityCommonMessages.class.getName();


    /**
     * This is the same QName as RTSSConstants.CONTEXT_PARAMETER, so the header parameter read here
     * matches the name used elsewhere.
     */
    public static final QName CONTEXT_PARAMETER =
            RTSSConstants.CONTEXT_PARAMETER;

    /**
     * Retrieves the context id from the message header, or null if it
     * cannot be read.
     */
    public static String getContextFromMessageHeader() {
        // Starts as null so that both catch paths fall through and return null.
        String contextId = null;
        try {
            contextId =
                    EndpointReferenceManager.getReferenceParameterFromMessageContext(CONTEXT_PARAMETER);
        } catch (ReferenceParameterCreationException e) {
            // The exception is passed to the logger so its stack trace is kept alongside the
            // message.
            String message = MsgUtil.getString(_messageBundle, "NO_CONTEXT_IN_HEADER");
            _logger.log(Level.SEVERE, message, e);
        } catch (NullPointerException e) {
            // A NullPointerException raised during the lookup is handled like a creation failure:
            // it is logged with the same message key, and null is returned.
            String message = MsgUtil.getString(_messageBundle, "NO_CONTEXT_IN_HEADER");
            _logger.log(Level.SEVERE, message, e);
        }
        // Null means the parameter was absent or could not be read, so callers must check for it.
        return contextId;
    }


}
