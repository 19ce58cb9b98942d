/*
 * Holds XACML attribute identifier URIs as string constants: the standard subject, group, resource
 * and action ids, and web-services profile ids for the WSDL 1.1 elements. The class has no
 * methods, so these are shared names for building or matching request attributes.
 */
package com.ibm.tscc.rtss.common.xacml;

public class WSProfileConstants {
    public static final String XACMLProfileConstants_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W% " +
                                                                         " %G%  %U% $";

    public static final String XACMLProfileConstants_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * These are standard XACML 1.0 subject attribute ids, and a policy matches them only when the
     * text is exactly the same.
     */
    public static final String SUBJECT_SUBJECT_ID =
            "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    public static final String SUBJECT_GROUP_ID =
            "urn:oasis:names:tc:xacml:1.0:subject:group-id";
    public static final String RESOURCE_RESOURCE_ID =
            "urn:oasis:names:tc:xacml:1.0:resource:resource-id";
    /**
     * Each WSDL profile id uses one prefix and ends with the WSDL 1.1 element it names, for
     * example ":port" for a port.
     */
    public static final String WEBSERVICE_WSDL_SERVICE =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:service";
    public static final String WEBSERVICE_WSDL_PORT =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:port";
    public static final String WEBSERVICE_WSDL_BINDING =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:binding";
    public static final String WEBSERVICE_WSDL_PORTTYPE =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:portType";
    public static final String WEBSERVICE_WSDL_OPERATION =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:operation";
    public static final String WEBSERVICE_WSDL_MESSAGE =
            "urn:ibm:xacml:profiles:web-services:1.0:wsdl:1.1:message";
    /**
     * The standard XACML 1.0 action id, which carries the requested action.
     */
    public static final String ACTION_ACTION_ID =
            "urn:oasis:names:tc:xacml:1.0:action:action-id";
}
