/*
 * Holds shared string constants: XML namespace URIs and prefixes, a QName for the context-id
 * parameter, plugin and extension identifiers, field names and operation values for registration
 * requests and responses, and keys for audit fields. The only values built from other constants
 * are the QName and the audit namespace, and both are set during class initialization.
 */
package com.ibm.tscc.rtss.common.util;

import javax.xml.namespace.QName;

public class RTSSConstants {
	private static final String RTSSConstants_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
    private static final String RTSSConstants_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n"; //$NON-NLS-1$
    


	/**
	 * Namespace URI that the XML Namespaces recommendation reserves for xmlns attribute
	 * declarations; it pairs with the prefix below when namespace declarations are written as
	 * attributes.
	 */
	public static final String NSURI_SCHEMA_XMLNS = "http://www.w3.org/2000/xmlns/"; //$NON-NLS-1$

	public static final String NSPREFIX_SCHEMA_XMLNS = "xmlns"; //$NON-NLS-1$

	public static final String TIVOLI_POLICY_DISTRIBUTION = "tpd";

	public static final String POLICY_DISTRIBUTION_NS = "http://security.tivoli.ibm.com/policy/distribution";

	public static final String POLICY_DISTRIBUTION_CONTEXTID = "ContextId";

	/**
	 * Qualified name of the context-id parameter, made from namespace POLICY_DISTRIBUTION_NS,
	 * local part ContextId and the short prefix declared above.
	 */
	public static final QName CONTEXT_PARAMETER = new QName(
			POLICY_DISTRIBUTION_NS, POLICY_DISTRIBUTION_CONTEXTID,
			TIVOLI_POLICY_DISTRIBUTION);

	public static final String RTSS_NS = "http://rtss.tscc.ibm.com"; //$NON-NLS-1$

	/**
	 * Built by appending /Audit to RTSS_NS, so changing RTSS_NS also moves the audit namespace.
	 */
	public static final String RTSS_AUDIT_NS = RTSS_NS + "/Audit"; //$NON-NLS-1$

	public static final String RTSS_PLUGIN_ID = "com.ibm.tspm.pdt";

	/**
	 * Holds the same value as RTSS_PLUGIN_ID; each extension identifier below starts with this
	 * string, then a dot and a suffix.
	 */
	public static final String PDT_PLUGIN_ID = "com.ibm.tspm.pdt";

	public static final String PDT_PLUGIN_EXT = "com.ibm.tspm.pdt.rtss";

	public static final String PDT_PLUGIN_ERTSS_EXT = "com.ibm.tspm.pdt.ertss";

	public static final String PDT_PLUGIN_DATAP_EXT = "com.ibm.tspm.pdt.datapower";

	public static final String PDT_PLUGIN_GENERIC_EXT = "com.ibm.tspm.pdt.generic";

	// Registration Constants
	public static final String RTSS_REGISTRATION_REQUEST = "RegistrationRequest"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_ID = "RegistrationId"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_HOST = "RegistrationHost"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_NAME = "RegistrationName"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_VERSION = "RegistrationVersion"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_PORT = "RegistrationPort"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_HTTPSPORT = "RegistrationHTTPSPort"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_PDTPluginID = "RegistrationPDTPluginID"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_PDTPLUGINEXT = "RegistrationPDTPluginExt"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_PDTREGISTER = "RegistrationPDTRegister"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_ADMIN_ID = "RegistrationAdminID"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_ADMIN_ID_PW = "RegistrationAdminIDPW"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_SIGN_CERT_REQ = "RegistrationSignCertReq"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_VALID_DAYS = "RegistrationValidDays"; //$NON-NLS-1$

	/**
	 * Names the field that carries the requested operation; the three operation constants that
	 * follow are its expected values.
	 */
	public static final String RTSS_REGISTRATION_OPERATION = "RegistrationOperation"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_OPERATION_REG = "Register"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_OPERATION_CERT_REF = "Refresh"; //$NON-NLS-1$

	public static final String RTSS_REGISTRATION_OPERATION_UNREG = "UnRegister"; //$NON-NLS-1$

	/**
	 * The element names from here through RTSS_REG_RESP_STATUS_MSG describe the registration
	 * response: the signed certificate, a status and a status message.
	 */
	public static final String RTSS_REG_RESP = "RegistrationResponse"; //$NON-NLS-1$

	public static final String RTSS_REG_RESP_SIGNED_CERT = "SignedCertificate"; //$NON-NLS-1$

	public static final String RTSS_REG_RESP_STATUS = "Status"; //$NON-NLS-1$

	public static final String RTSS_REG_RESP_STATUS_MSG = "StatusMessage"; //$NON-NLS-1$

	/**
	 * Keys for audit fields, each starting with rtssAudit.
	 */
	public static final String AUDIT_APPNAME = "rtssAuditAppName"; //$NON-NLS-1$

	public static final String AUDIT_INSTANCE = "rtssAuditInstance"; //$NON-NLS-1$

	public static final String AUDIT_ORIGIN = "rtssAuditOrigin"; //$NON-NLS-1$

	public static final String AUDIT_TRANSACTIONID = "rtssAuditTransactionId"; //$NON-NLS-1$
}
