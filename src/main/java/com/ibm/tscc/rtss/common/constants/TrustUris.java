/*
 * Holds the URI strings used in WS-Trust messages: request types and request and response action
 * URIs for WS-Trust 1.3 and for the 2005/02 namespace, a security/trust path variant of three
 * request types, status token types and codes, and token profile and requested token type URIs.
 * The interface has no methods, so it serves only to share these values. Its fields are implicitly
 * public, static and final, and a type that implements it, or an interface that extends it as Uris
 * does, sees them all unqualified. Constants that differ only by namespace, such as the 1.3 and
 * 2005/02 issue actions, are distinct strings.
 */
package com.ibm.tscc.rtss.common.constants;

/**
 * Interface to define common used URIs.
 */
public interface TrustUris 
{
    /**
     * Uris, which extends this interface, declares its own identification strings under
     * differently prefixed names, so it exposes both pairs without one hiding the other.
     */
    public static final String TrustUris_java_sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String TrustUris_java_copyright = 
        "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    /**
     * WS-Trust 1.3
     */
    public static final String WST13_REQUEST_TYPE_ISSUE = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Issue";
    /**
     * Each request type names an operation, and the batch forms add a Batch prefix to the same
     * operation name.
     */
    public static final String WST13_REQUEST_TYPE_BATCH_ISSUE = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/BatchIssue";
    public static final String WST13_REQUEST_TYPE_RENEW = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Renew";
    public static final String WST13_REQUEST_TYPE_BATCH_RENEW = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/BatchRenew";
    public static final String WST13_REQUEST_TYPE_VALIDATE = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Validate";
    public static final String WST13_REQUEST_TYPE_BATCH_VALIDATE = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/BatchValidate";
    public static final String WST13_REQUEST_TYPE_CANCEL = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Cancel";
    public static final String WST13_REQUEST_TYPE_BATCH_CANCEL = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/BatchCancel";

    /**
     * Action constants put an RST path segment in requests and RSTR in responses; issue, cancel,
     * renew and validate each have a request, a response and a final response, while KET has only
     * the request and response.
     */
    public static final String WST13_REQUEST_ACTION_ISSUE =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Issue";
    public static final String WST13_RESPONSE_ACTION_ISSUE =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/Issue";
    /**
     * Only the issue final action uses an RSTRC path segment; the cancel, renew and validate final
     * actions use RSTR.
     */
    public static final String WST13_RESPONSE_ACTION_ISSUE_FINAL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTRC/IssueFinal";
    public static final String WST13_REQUEST_ACTION_CANCEL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Cancel";
    public static final String WST13_RESPONSE_ACTION_CANCEL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/Cancel";
    public static final String WST13_RESPONSE_ACTION_CANCEL_FINAL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/CancelFinal";
    public static final String WST13_REQUEST_ACTION_RENEW =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Renew";
    public static final String WST13_RESPONSE_ACTION_RENEW =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/Renew";
    public static final String WST13_RESPONSE_ACTION_RENEW_FINAL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/RenewFinal";
    public static final String WST13_REQUEST_ACTION_VALIDATE =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Validate";
    public static final String WST13_RESPONSE_ACTION_VALIDATE =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/Validate";
    public static final String WST13_RESPONSE_ACTION_VALIDATE_FINAL =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/ValidateFinal";
    public static final String WST13_REQUEST_ACTION_KET =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/KET";
    public static final String WST13_RESPONSE_ACTION_KET =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/KET";    

    /**
     * The status token type reuses the RSTR path segment although it names a token type rather
     * than an action; the valid and invalid codes sit under a status path in the same namespace.
     */
    public static final String WST13_TOKEN_TYPE_STATUS = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RSTR/Status";
    public static final String WST13_STATUS_CODE_VALID = 
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/status/valid";
    public static final String WST13_STATUS_CODE_INVALID =
        "http://docs.oasis-open.org/ws-sx/ws-trust/200512/status/invalid";
    
    /**
     * WS-Trust 2005/02
     */
    public static final String REQUEST_ISSUE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/Issue";
    /**
     * Each REQUEST_ACTION_ constant in this group inserts the RST segment before the matching
     * request type's name; this namespace has no batch request types and no final response
     * actions.
     */
    public static final String REQUEST_ACTION_ISSUE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Issue";
    public static final String REQUEST_RENEW = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/Renew";
    public static final String REQUEST_ACTION_RENEW = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Renew";
    public static final String REQUEST_VALIDATE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/Validate";
    public static final String REQUEST_ACTION_VALIDATE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Validate";
    public static final String REQUEST_CANCEL = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/Cancel";
    public static final String REQUEST_ACTION_CANCEL = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/Cancel";
    /**
     * Named KEY_EXCHANGE here, but the value ends in KET like the 1.3 constants and
     * RESPONSE_ACTION_KET below.
     */
    public static final String REQUEST_KEY_EXCHANGE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/KET";
    public static final String REQUEST_ACTION_KEY_EXCHANGE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RST/KET";
    
    /**
     * WS-Trust 2005/02 (security/trust namespace variant)
     */
    public static final String REQUEST_ISSUE_V4 =
        "http://schemas.xmlsoap.org/ws/2005/02/security/trust/Issue";    
    /**
     * Only issue, renew and validate have a form under the security/trust path; it has no cancel,
     * key exchange, action or response constant.
     */
    public static final String REQUEST_RENEW_V4 =
        "http://schemas.xmlsoap.org/ws/2005/02/security/trust/Renew";    
    public static final String REQUEST_VALIDATE_V4 =
        "http://schemas.xmlsoap.org/ws/2005/02/security/trust/Validate"; 
    
    /**
     * Each 2005/02 response action swaps RST for RSTR in the matching request action, and all five
     * request actions above, KET included, have one.
     */
    public static final String RESPONSE_ACTION_ISSUE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/Issue";
    public static final String RESPONSE_ACTION_CANCEL = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/Cancel";
    public static final String RESPONSE_ACTION_RENEW = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/Renew";
    public static final String RESPONSE_ACTION_VALIDATE = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/Validate";
    public static final String RESPONSE_ACTION_KET = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/KET";

    /**
     * Same layout as the 1.3 status constants, but under the 2005/02 namespace, so the two sets
     * never share a value.
     */
    public static final String TOKEN_TYPE_STATUS = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/RSTR/Status";
    public static final String STATUS_CODE_VALID = 
        "http://schemas.xmlsoap.org/ws/2005/02/trust/status/valid";
    public static final String STATUS_CODE_INVALID =
        "http://schemas.xmlsoap.org/ws/2005/02/trust/status/invalid";
    
    /**
     * VT Profiles
     */
    public static final String VT_PROFILE_UT =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#UsernameToken";
    /**
     * The password constants name the password types of a username token rather than token types;
     * they share the username token profile document with VT_PROFILE_UT and differ only in the
     * fragment.
     */
    public static final String VT_PROFILE_UT_PASSWORD_TEXT =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
    public static final String VT_PROFILE_UT_PASSWORD_DIGEST =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";
    
    /**
     * VT_PROFILE_SAML and VT_PROFILE_SAMLV2 come from the 1.0 and 1.1 SAML token profiles and end
     * in different fragments, so neither value equals the other.
     */
    public static final String VT_PROFILE_SAML =
        "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.0#SAMLAssertionID";
    public static final String VT_PROFILE_SAMLV2 =
        "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLID";
    
    /**
     * All three X.509 values share one profile document and differ only in the fragment.
     */
    public static final String VT_PROFILE_X509 =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509";
    public static final String VT_PROFILE_X509V3  =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
    public static final String VT_PROFILE_X509PKIPathV1 =
        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509PKIPathv1";
    
    /**
     * The first Kerberos value is under the 2003/12 schemas namespace; the other two use the OASIS
     * 1.1 Kerberos profile, where the GSS form differs only by its GSS_ prefix.
     */
    public static final String VT_PROFILE_KERBEROSV5_AP_REQ =
        "http://schemas.xmlsoap.org/ws/2003/12/kerberos/Kerberosv5_AP_REQ";
    public static final String VT_PROFILE_KERBEROSV5_AP_REQ2 =
        "http://docs.oasis-open.org/wss/oasis-wss-kerberos-token-profile-1.1#Kerberosv5_AP_REQ";
    public static final String VT_PROFILE_GSS_KERBEROSV5_AP_REQ =
        "http://docs.oasis-open.org/wss/oasis-wss-kerberos-token-profile-1.1#GSS_Kerberosv5_AP_REQ"; 
    /**
     * Requested token types
     */
    public static final String VT_PROFILE_TOKEN_TYPE_SAML10="http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV1.0";
    /**
     * The requested SAML token types share the 1.1 profile document and differ only in their
     * version fragment.
     */
    public static final String VT_PROFILE_TOKEN_TYPE_SAML11="http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV1.1";
    public static final String VT_PROFILE_TOKEN_TYPE_SAML20="http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV2.0";
	/**
	 * Holds the same string as Uris.ITFIM_IVCRED, so either constant yields an equal value.
	 */
	public static final String VT_PROFILE_TOKEN_TYPE_IVCRED = "http://ibm.com/2004/01/itfim/ivcred";
	public static final String VT_PROFILE_TOKEN_TYPE_LIB11 ="http://projectliberty.org/schemas/core/2002/12#LBTYV1.1";
	/**
	 * Unlike the 1.1 Liberty type, which is a URL with a fragment, the 1.2 type is a URN.
	 */
	public static final String VT_PROFILE_TOKEN_TYPE_LIB12 ="urn:liberty:iff:2003-08#LBTYV1.2"; 
}
