/*
 * Gathers XML namespace URIs and the prefixes to declare them with as string constants, and builds
 * two lookup tables between them when the class loads. The static block fills a URI-to-prefix map
 * and a prefix-to-URI map with the same 25 pairs, so each table is the exact inverse of the other,
 * then replaces both with read-only views before any method can run. The lookup methods and
 * iterators only read these tables. A constant that the block does not register, such as the SAML
 * 2.0 assertion URI, has no entry and looks up as null.
 */
package com.ibm.tscc.rtss.common.constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extending the JAX-RPC constants class lets callers reach its inherited constants through this
 * class name as well; the class itself holds only static members.
 */
public class NamespaceConstants extends javax.xml.rpc.NamespaceConstants {

   /**
    * Identification text kept as a public constant; no method in this class reads it.
    */
   public static final String NamespaceConstants_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

   /**
    * Notice text kept as a public constant; no method in this class reads it.
    */
   public static final String NamespaceConstants_java_copyright = "Licensed Materials - Property of Examplesoft\n5724-S24\n(C) Copyright Examplesoft Ltd. 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";

   /**
    * Registered in both maps; the 12 suffix keeps this prefix apart from the soapenv prefix that
    * the static block gives the older SOAP envelope URI.
    */
   public static final String NSURI_SCHEMA_SOAPENV12 = "http://www.w3.org/2003/05/soap-envelope";

   public static final String NSPREFIX_SCHEMA_SOAPENV12 = "soapenv12";

   public static final String NSURI_SCHEMA_SOAPSEC10 = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0";

   public static final String NSURI_SCHEMA_SOAPSEC11 = "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1";

   /**
    * Not registered in either map, so getNSPrefix on this URI returns null; only NSURI_SCHEMA_WSA
    * is paired with the wsa prefix.
    */
   public static final String NSURI_SCHEMA_WSA11 = "http://www.w3.org/2005/08/addressing";

   public static final String NSURI_SCHEMA_WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

   public static final String NSPREFIX_SCHEMA_WSA = "wsa";

   public static final String NSURI_SCHEMA_WSA_IDENTITY = "http://schemas.xmlsoap.org/ws/2006/02/addressingidentity";

   public static final String NSPREFIX_SCHEMA_WSA_IDENTITY = "wsai";

   public static final String NSURI_SCHEMA_WSS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

   public static final String NSPREFIX_SCHEMA_WSS = "wss";

   public static final String NSURI_SCHEMA_WSS11 = "http://docs.oasis-open.org/wss/oasis-wss-wssecurity-secext-1.1.xsd";

   public static final String NSPREFIX_SCHEMA_WSS11 = "wss11";

   public static final String NSURI_SCHEMA_WST = "http://schemas.xmlsoap.org/ws/2005/02/trust";

   public static final String NSURI_SCHEMA_WST13 = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";

   /**
    * Shared by NSURI_SCHEMA_WST and NSURI_SCHEMA_WST13, but the maps pair it only with
    * NSURI_SCHEMA_WST, so getNSURI("wst") yields that URI and the other URI has no prefix entry.
    */
   public static final String NSPREFIX_SCHEMA_WST = "wst";

   public static final String NSURI_SCHEMA_WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

   public static final String NSPREFIX_SCHEMA_WSU = "wsu";

   public static final String NSURI_SCHEMA_IC = "http://schemas.xmlsoap.org/ws/2005/05/identity";

   public static final String NSPREFIX_SCHEMA_IC = "ic";

   public static final String NSURI_SCHEMA_DS = "http://www.w3.org/2000/09/xmldsig#";

   public static final String NSPREFIX_SCHEMA_DS = "ds";

   public static final String NSURI_SCHEMA_XENC = "http://www.w3.org/2001/04/xmlenc#";

   public static final String NSPREFIX_SCHEMA_XENC = "xenc";

   public static final String NSURI_SCHEMA_WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";

   public static final String NSPREFIX_SCHEMA_WSP = "wsp";

   public static final String NSURI_SCHEMA_XSL = "http://www.w3.org/1999/XSL/Transform";

   public static final String NSPREFIX_SCHEMA_XSL = "xsl";

   public static final String NSURI_SCHEMA_SAML = "urn:oasis:names:tc:SAML:1.0:assertion";
   
   public static final String NSURI_SCHEMA_SAML20 = "urn:oasis:names:tc:SAML:2.0:assertion";

   public static final String NSURI_SCHEMA_SAML_METADATA = "urn:oasis:names:tc:SAML:2.0:metadata";

   public static final String NSURI_SCHEMA_SAML1_METADATA = "urn:oasis:names:tc:SAML:profiles:v1metadata";

   public static final String NSURI_SCHEMA_SAML_METADATA_EXT_QUERY = "urn:oasis:names:tc:SAML:metadata:ext:query";

   /**
    * Only the SAML 1.0 assertion URI is paired with this prefix in the maps; the SAML 2.0 and
    * metadata URIs above are not registered.
    */
   public static final String NSPREFIX_SCHEMA_SAML = "saml";

   public static final String NSPREFIX_SCHEMA_SAML_METADATA_EXT_QUERY = "query";

   public static final String NSURI_SCHEMA_SAMLP = "urn:oasis:names:tc:SAML:1.0:protocol";

   public static final String NSURI_SCHEMA_SAMLP11 = "urn:oasis:names:tc:SAML:1.1:protocol";
   
   public static final String NSURI_SCHEMA_SAMLP20 = "urn:oasis:names:tc:SAML:2.0:protocol";
   
   /**
    * Paired in the maps with NSURI_SCHEMA_SAMLP only; the 1.1 and 2.0 protocol URIs have no map
    * entry.
    */
   public static final String NSPREFIX_SCHEMA_SAMLP = "samlp";

   public static final String NSURI_SCHEMA_XMLNS = "http://www.w3.org/2000/xmlns/";

   public static final String NSPREFIX_SCHEMA_XMLNS = "xmlns";

   public static final String NSURI_SCHEMA_ITFIM = "urn:ibm:names:ITFIM";

   public static final String NSPREFIX_SCHEMA_ITFIM = "itfim";

   public static final String NSURI_SCHEMA_ITFIM_AM = "urn:ibm:names:ITFIM:5.1:accessmanager";

   public static final String NSPREFIX_SCHEMA_ITFIM_AM = "itam";

   public static final String NSURI_SCHEMA_LIB = "http://projectliberty.org/schemas/core/2002/12";

   public static final String NSURI_SCHEMA_LIB12 = "urn:liberty:iff:2003-08";

   public static final String NSPREFIX_SCHEMA_LIB = "lib";

   public static final String NSURI_SCHEMA_AC = "http://www.projectliberty.org/schemas/authctx/2002/05";

   /**
    * Upper case, and the maps compare strings exactly, so getNSURI("AC") finds NSURI_SCHEMA_AC
    * while getNSURI("ac") returns null, because the lower-case NSPREFIX_SCHEMA_AC12 is never
    * registered.
    */
   public static final String NSPREFIX_SCHEMA_AC = "AC";
   
   public static final String NSURI_SCHEMA_AC12 = "urn:liberty:ac:2003-08";
   
   public static final String NSPREFIX_SCHEMA_AC12 = "ac";

   public static final String NSURI_SCHEMA_MD = "urn:liberty:metadata:2003-08";

   public static final String NSPREFIX_SCHEMA_MD = "md";

   public static final String NSURI_SCHEMA_ITFIM_LIB = "urn:ibm:names:ITFIM:lib";

   public static final String NSURI_SCHEMA_ITFIM_SAML = "urn:ibm:names:ITFIM:saml";

   public static final String NSURI_SCHEMA_ITFIM_QUERYSERVICE = "urn:ibm:names:ITFIM:queryservice";

   public static final String NSURI_SCHEMA_ITFIM_AUDIT = "urn:ibm:names:ITFIM:audit";

   public static final String NSURI_SCHEMA_ITFIM_STS = "urn:ibm:names:ITFIM:sts";

   public static final String NSURI_SCHEMA_ITFIM_STSMODULE = "urn:ibm:names:ITFIM:stsmodule";

   public static final String NSURI_SCHEMA_ITFIM_INFOCARD = "urn:ibm:names:ITFIM:infocard";

   public static final String NSPREFIX_SCHEMA_ITFIM_AUDIT = "fimaudit";

   public static final String NSPREFIX_SCHEMA_ITFIM_QUERYSERVICE = "fimqs";

   public static final String NSPREFIX_SCHEMA_ITFIM_INFOCARD = "fimic";

   public static final String NSURI_SCHEMA_XC14N = "http://www.w3.org/2001/10/xml-exc-c14n#";

   public static final String NSPREFIX_SCHEMA_XC14N = "xc14n";

   public static final String NSURI_SCHEMA_ECP = "urn:oasis:names:tc:SAML:2.0:profiles:SSO:ecp";

   public static final String NSPREFIX_SCHEMA_ECP = "ecp";

   public static final String NSURI_SCHEMA_PAOS = "urn:liberty:paos:2003-08";

   public static final String NSPREFIX_SCHEMA_PAOS = "paos";

   public static final String NSURI_ASSERTION_QUERY = "urn:ibm:names:ITFIM:AssertionQuery:1.0";

   public static final String NSPREFIX_ASSERTION_QUERY = "fimq";
   
   public static final String NSURI_SCHEMA_ITFIM_OPENID = "urn:ibm:names:ITFIM:openid";
   
   public static final String NSPREFIX_SCHEMA_ITFIM_OPENID = "fimopenid";

   //============================ non-public ===================================

   private static Map<String, String> uriToPrefixMap_ = new HashMap<String, String>();
   /**
    * Both tables start as writable HashMaps so the static block can fill them; the fields are not
    * final because the block swaps each one for a read-only view once filling is done.
    */
   private static Map<String, String> prefixToURIMap_ = new HashMap<String, String>();

   static {
      // These four pairs use literal URIs rather than constants of this class; they cover SOAP 1.1
      // encoding, the SOAP 1.1 envelope, XML Schema and the schema instance namespace, with their
      // usual prefixes.
      uriToPrefixMap_.put("http://schemas.xmlsoap.org/soap/encoding/", "soapenc");
      uriToPrefixMap_.put("http://schemas.xmlsoap.org/soap/envelope/", "soapenv");
      uriToPrefixMap_.put("http://www.w3.org/2001/XMLSchema", "xsd");
      uriToPrefixMap_.put("http://www.w3.org/2001/XMLSchema-instance", "xsi");
      prefixToURIMap_.put("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
      prefixToURIMap_.put("soapenv", "http://schemas.xmlsoap.org/soap/envelope/");
      prefixToURIMap_.put("xsd", "http://www.w3.org/2001/XMLSchema");
      prefixToURIMap_.put("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      // Each URI added here needs a matching reverse entry in the prefix block below, or getNSURI
      // and getNSPrefix will disagree; the two lists hold the same 21 pairs in a slightly
      // different order.
      uriToPrefixMap_.put(NSURI_SCHEMA_SOAPENV12, NSPREFIX_SCHEMA_SOAPENV12);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSA, NSPREFIX_SCHEMA_WSA);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSA_IDENTITY, NSPREFIX_SCHEMA_WSA_IDENTITY);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSS, NSPREFIX_SCHEMA_WSS);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSS11, NSPREFIX_SCHEMA_WSS11);
      uriToPrefixMap_.put(NSURI_SCHEMA_WST, NSPREFIX_SCHEMA_WST);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSU, NSPREFIX_SCHEMA_WSU);
      uriToPrefixMap_.put(NSURI_SCHEMA_IC, NSPREFIX_SCHEMA_IC);
      uriToPrefixMap_.put(NSURI_SCHEMA_DS, NSPREFIX_SCHEMA_DS);
      uriToPrefixMap_.put(NSURI_SCHEMA_WSP, NSPREFIX_SCHEMA_WSP);
      uriToPrefixMap_.put(NSURI_SCHEMA_XENC, NSPREFIX_SCHEMA_XENC);
      uriToPrefixMap_.put(NSURI_SCHEMA_XSL, NSPREFIX_SCHEMA_XSL);
      uriToPrefixMap_.put(NSURI_SCHEMA_SAML_METADATA_EXT_QUERY, NSPREFIX_SCHEMA_SAML_METADATA_EXT_QUERY);
      uriToPrefixMap_.put(NSURI_SCHEMA_SAML, NSPREFIX_SCHEMA_SAML);
      uriToPrefixMap_.put(NSURI_SCHEMA_SAMLP, NSPREFIX_SCHEMA_SAMLP);
      uriToPrefixMap_.put(NSURI_SCHEMA_XMLNS, NSPREFIX_SCHEMA_XMLNS);
      uriToPrefixMap_.put(NSURI_SCHEMA_AC, NSPREFIX_SCHEMA_AC);
      uriToPrefixMap_.put(NSURI_SCHEMA_XC14N, NSPREFIX_SCHEMA_XC14N);
      uriToPrefixMap_.put(NSURI_SCHEMA_ECP, NSPREFIX_SCHEMA_ECP);
      uriToPrefixMap_.put(NSURI_SCHEMA_ITFIM_QUERYSERVICE, NSPREFIX_SCHEMA_ITFIM_QUERYSERVICE);
      uriToPrefixMap_.put(NSURI_SCHEMA_ITFIM_INFOCARD, NSPREFIX_SCHEMA_ITFIM_INFOCARD);
      // Reverse entries for the pairs above; since no two registered URIs share a prefix, no put
      // here overwrites an earlier one.
      prefixToURIMap_.put(NSPREFIX_SCHEMA_SOAPENV12, NSURI_SCHEMA_SOAPENV12);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSA, NSURI_SCHEMA_WSA);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSA_IDENTITY, NSURI_SCHEMA_WSA_IDENTITY);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSS, NSURI_SCHEMA_WSS);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSS11, NSURI_SCHEMA_WSS11);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WST, NSURI_SCHEMA_WST);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSU, NSURI_SCHEMA_WSU);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_IC, NSURI_SCHEMA_IC);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_DS, NSURI_SCHEMA_DS);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_WSP, NSURI_SCHEMA_WSP);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_XENC, NSURI_SCHEMA_XENC);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_XSL, NSURI_SCHEMA_XSL);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_SAML, NSURI_SCHEMA_SAML);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_SAMLP, NSURI_SCHEMA_SAMLP);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_XMLNS, NSURI_SCHEMA_XMLNS);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_SAML_METADATA_EXT_QUERY, NSURI_SCHEMA_SAML_METADATA_EXT_QUERY);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_AC, NSURI_SCHEMA_AC);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_XC14N, NSURI_SCHEMA_XC14N);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_ECP, NSURI_SCHEMA_ECP);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_ITFIM_QUERYSERVICE, NSURI_SCHEMA_ITFIM_QUERYSERVICE);
      prefixToURIMap_.put(NSPREFIX_SCHEMA_ITFIM_INFOCARD, NSURI_SCHEMA_ITFIM_INFOCARD);
      // Wrapping must come last, because any put after it throws UnsupportedOperationException.
      // Once the fields point only to the views, no reference to the writable maps is left through
      // which other code could change them.
      uriToPrefixMap_ = Collections.unmodifiableMap(uriToPrefixMap_);
      prefixToURIMap_ = Collections.unmodifiableMap(prefixToURIMap_);
   }

   /**
    * Returns the shared read-only view, not a copy, keyed by URI with 25 entries; a caller that
    * tries put or remove gets UnsupportedOperationException.
    */
   public static Map<String, String> getURItoPrefixMap() {
      return uriToPrefixMap_;
   }

   /**
    * Returns the shared read-only view keyed by prefix; it is the inverse of getURItoPrefixMap, so
    * both hold the same 25 pairs.
    */
   public static Map<String, String> getPrefixToURIMap() {
      return prefixToURIMap_;
   }

   /**
    * Exact, case-sensitive match on the whole URI: a URI that differs by a trailing slash or that
    * is not registered returns null, and so does a null argument, since neither map holds a null
    * key.
    */
   public static String getNSPrefix(String nsURI_) {
      return uriToPrefixMap_.get(nsURI_);
   }

   /**
    * Reads the inverse table, so getNSURI(getNSPrefix(u)) gives back u for every registered URI u;
    * for example "ds" returns NSURI_SCHEMA_DS.
    */
   public static String getNSURI(String nsPrefix_) {
      return prefixToURIMap_.get(nsPrefix_);
   }

   /**
    * Copies the prefixes into a new list before iterating, so calling remove on the iterator
    * changes only that copy. The order follows HashMap iteration, not the order of registration.
    * Because the maps are inverses, this is the same set as the keys of getPrefixToURIMap.
    */
   public static Iterator<String> getPrefixes() {
      return new ArrayList<String>(uriToPrefixMap_.values()).iterator();
   }

   /**
    * Uses the same snapshot approach over the URI keys; the result covers the 25 registered URIs
    * and none of the unregistered constants such as NSURI_SCHEMA_SAML20.
    */
   public static Iterator<String> getNSURIs() {
      return new ArrayList<String>(uriToPrefixMap_.keySet()).iterator();
   }
}
