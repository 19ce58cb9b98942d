/*
 * Converts registration requests between the RegRequest bean and XML. parseRegRequest reads the
 * direct children of a RegistrationRequest element into a new RegRequest. serializeRegRequest
 * writes a RegRequest back as namespaced elements under a fresh RegistrationRequest. convert2mex
 * wraps such a serialized request inside a GetMetadata element and turns the result into a
 * SOAPElement, so the outbound order is serializeRegRequest, then convert2mex, both against the
 * same Document.
 */
package com.ibm.tscc.rtss.common.register;

import com.ibm.tscc.rtss.common.mex.GetMetadata;
import com.ibm.tscc.rtss.common.mex.MetadataExchangeFactory;
import com.ibm.tscc.rtss.common.util.ParseUtils;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.websphere.webservices.soap.IBMSOAPFactory;

import java.util.Locale;
import java.util.logging.Logger;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegRequestFactory {
    final String RegRequestFactory_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    public static final String RegRequestFactory_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * Namespace on every element serializeRegRequest creates; parseRegRequest matches local names
     * only and accepts any namespace.
     */
    public static final String REGISTRATION_REQUEST_NS = "http://tsmsoa.ibm.com/registration/request";
    /**
     * Used only as the GetMetadata dialect in convert2mex.
     */
    public static final String VMS = "http://tspm.ibm.com/registration/request"; 
    public final static Logger _logger = Logger
    .getLogger(RegResponse.class.getName());
    
    /**
     * Returns a new RegRequest or throws, never null: a root with any other local name goes to the
     * exception branch.
     */
    public static RegRequest parseRegRequest(Element regRequestElem) throws IllegalArgumentException {
    	
        RegRequest regreq = null;
        // getLocalName is null for elements created with non-namespace DOM methods such as
        // createElement, so such a root is rejected even if its tag reads RegistrationRequest.
        String ln = regRequestElem.getLocalName();
        if (  (ln != null) && (ln.equals("RegistrationRequest")) ) {
        	regreq = new RegRequest();
        	NodeList nodeList = regRequestElem.getChildNodes();

            // Walks direct children only and skips text, comment and other non-element nodes.
            // Unknown names are ignored, a missing element leaves its field null, and a repeated
            // one overwrites the earlier value.
            for (int i= 0; i<nodeList.getLength(); i++) { 
                Node thisNode = nodeList.item(i);
                if (thisNode.getNodeType() == Node.ELEMENT_NODE) {
                    ln = thisNode.getLocalName();
                    if ( ln != null ) {
                        if (ln.equals("RegistrationHost")) {
                            regreq.setHost(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationName")) {
                            regreq.set_name(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationPort")) {
                            regreq.setPort(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationHTTPSPort")) {
                            regreq.set_https_port(ParseUtils.getTextContent(thisNode));
                        }
                        // This name and RegistrationPDTPluginID below both call setPluginId. If
                        // this element holds A and a later RegistrationPDTPluginID holds B, the
                        // result is B, because document order decides.
                        if (ln.equals("com.ibm.tspm.pdt")) {
                            regreq.setPluginId(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationAdminID")) {
                            regreq.set_Administrator_id(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationAdminIDPW")) {
                            regreq.set_Admin_pw(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationPDTPluginID")) {
                            regreq.setPluginId(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationSignCertReq")) {
                            regreq.set_cert_sign_req(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationValidDays")) {
                            regreq.set_valid_days(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationOperation")) {
                            regreq.set_operation(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationPDTPluginExt")) {
                            regreq.set_pdtPluginExt(ParseUtils.getTextContent(thisNode));
                        }
                        if (ln.equals("RegistrationPDTRegister")) {
                            regreq.set_regPDT(ParseUtils.getTextContent(thisNode));
                        }
                        
                        if (ln.equals("RegistrationVersion")) {
                            regreq.set_reg_ver(ParseUtils.getTextContent(thisNode));
                        }
                    }
                }
            }
        } else {
            // The message gets the expected name and the local name actually found, which may be
            // null; the plain English text is passed as the default text.
            String msg = MsgUtil.getString(SecurityCommonMessages.class.getName(), "FORMAT_NOT_VALID",
                    new Object[] {"RegistrationRequest", ln}, "Format of Message was not RegistrationRequest", Locale.getDefault());
            throw new IllegalArgumentException(msg);
        }
     
    	return regreq;
    }
    
    /**
     * Builds a RegistrationRequest element in d with one child per field, in a fixed order that
     * parseRegRequest does not depend on; the result is not attached to any parent here. The
     * plugin ID is written only under RegistrationPDTPluginID, so the alternative name that
     * parseRegRequest also accepts never appears in the output.
     */
    public static Element serializeRegRequest(Document d, RegRequest req) {
    	Element retVal = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationRequest");
        Element contextChild = null;
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationHost");
        contextChild.appendChild(d.createTextNode(req.getHost()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationVersion");
        contextChild.appendChild(d.createTextNode(req.get_reg_ver()));
        retVal.appendChild(contextChild);
       
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationName");
        contextChild.appendChild(d.createTextNode(req.get_name()));
        retVal.appendChild(contextChild);
         
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationPort");
        contextChild.appendChild(d.createTextNode(req.getPort()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationHTTPSPort");
        // Unlike the other fields, the HTTPS port gets a text node only when it is non-empty. The
        // element itself is always appended, so an absent port is written as an empty element.
        String cfgValue = req.get_https_port();
        if (cfgValue!=null && cfgValue.length()>0) {
            contextChild.appendChild(d.createTextNode(cfgValue));
        }
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationPDTPluginID");
        contextChild.appendChild(d.createTextNode(req.getPdtPluginId()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationAdminID");
        contextChild.appendChild(d.createTextNode(req.get_Administrator_id()));
        retVal.appendChild(contextChild);
    
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationAdminIDPW");
        contextChild.appendChild(d.createTextNode(req.get_Admin_pw()));
        retVal.appendChild(contextChild);   
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationSignCertReq");
        contextChild.appendChild(d.createTextNode(req.get_cert_sign_req()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationValidDays");
        contextChild.appendChild(d.createTextNode(req.get_valid_days()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationOperation");
        contextChild.appendChild(d.createTextNode(req.get_operation()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationPDTPluginExt");
        contextChild.appendChild(d.createTextNode(req.get_pdtPluginExt()));
        retVal.appendChild(contextChild);
        
        contextChild = d.createElementNS(REGISTRATION_REQUEST_NS, "RegistrationPDTRegister");
        contextChild.appendChild(d.createTextNode(req.get_regPDT()));
        retVal.appendChild(contextChild);
        
        	
        return retVal;
    }
    
  		/**
  		 * Builds a GetMetadata with dialect VMS and identifier RegRequest, serializes it into
  		 * doc1, places serializedReq inside it, then converts that element to a SOAPElement.
  		 * serializedReq must come from doc1, because DOM appendChild rejects a node owned by
  		 * another document with WRONG_DOCUMENT_ERR.
  		 */
  		public static SOAPElement convert2mex(Element serializedReq, Document doc1) throws SOAPException{
  		  
  	      //convert registration request to metadata exchange.
  		  	IBMSOAPFactory _soapFactory = null;
  		    SOAPElement soapBody = null;
  	        GetMetadata gmex = new GetMetadata();
  	        gmex.setDialect(VMS);
  	        gmex.setIdentifier("RegRequest");
  	        Element emex = MetadataExchangeFactory.serializeGetMetadata(doc1, gmex);
  	        emex.appendChild(serializedReq);
  	        
  	  
  	        // importNode makes a deep copy that becomes the root of doc1. DOM allows this only
  	        // when doc1 has no document element yet; otherwise appendChild raises
  	        // HIERARCHY_REQUEST_ERR. The SOAPElement below is built from emex, not from this copy.
  	        Node node1 = doc1.importNode(emex, true);
  	        doc1.appendChild(node1);          
  	        // The cast succeeds only when the configured SOAPFactory implementation is an
  	        // IBMSOAPFactory; any other provider gives a ClassCastException here.
  	        _soapFactory = (IBMSOAPFactory)SOAPFactory.newInstance(); 
  	        soapBody = _soapFactory.createElementFromDOMElement(emex, SOAPElement.class);
  	        
  	        return soapBody;
  	}

}
