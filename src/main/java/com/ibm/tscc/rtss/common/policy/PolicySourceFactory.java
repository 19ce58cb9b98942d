/*
 * Reads and writes the PolicySource element of a policy update, which carries one WS-Addressing
 * endpoint reference and any number of Protocol strings. Parsing converts the DOM
 * EndpointReference child through a SOAP element into an EndpointReference object and collects
 * Protocol text in order, logging rather than throwing on conversion failures. Serializing
 * rebuilds the reference by hand as Address plus selected ReferenceParameters read from that
 * object, then appends one Protocol element per list entry.
 */
package com.ibm.tscc.rtss.common.policy;

import com.ibm.tscc.rtss.common.util.ParseUtils;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.websphere.webservices.soap.IBMSOAPFactory;
import com.ibm.websphere.wsaddressing.EndpointReferenceCreationException;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPFactory;
import com.ibm.wsspi.wsaddressing.AttributedURI;
import com.ibm.wsspi.wsaddressing.EndpointReference;
import com.ibm.wsspi.wsaddressing.EndpointReferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PolicySourceFactory {
	private static final String PolicySourceFactory_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String PolicySourceFactory_java_copyright = "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
        
    private static final Logger _logger = Logger.getLogger(PolicySourceFactory.class.getName());
    
    /**
     * Parses a PolicySource element.
     * @param policySourceElem
     * @return the parsed policy source
     */
    public static PolicySource parsePolicySource(Element policySourceElem) {
		String ln = policySourceElem.getLocalName();

		// Null-safe check of the local name; an element without one, or with another name, throws
		// IllegalArgumentException with a localized message.
		if (ln == null || !ln.equals("PolicySource")) {
		    String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages", 
		                       "PARSE_ERROR_UNKNOWN_ELEM",
                               new Object[] {"PolicySource", policySourceElem.getLocalName()});
			throw new IllegalArgumentException(error);
		}

		PolicySource retps = new PolicySource();
		List<String> protocols = new ArrayList<String>();
		// Assigned only when a conversion succeeds, so it stays null if no EndpointReference child
		// is present or the only one fails.
		EndpointReference epr = null;

		NodeList nodeList = policySourceElem.getChildNodes();
		// Element children only, in document order; elements with other names, or with no local
		// name, are ignored.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node thisNode = nodeList.item(i);
			if (thisNode.getNodeType() == Node.ELEMENT_NODE) {
				ln = thisNode.getLocalName();
				if (ln != null) {
					// With several EndpointReference children the last successful conversion wins:
					// a later failure leaves the earlier reference in place, since the assignment
					// below never runs.
					if (ln.equals("EndpointReference")) {
						try {
							SOAPFactory soapFactory;
							// Cast to the implementation type, which provides
							// createElementFromDOMElement. That call turns the DOM element into
							// the SOAPElement that EndpointReferenceManager accepts.
							soapFactory = (SOAPFactory)IBMSOAPFactory.newInstance();
							SOAPElement e = soapFactory.createElementFromDOMElement((Element)thisNode, SOAPElement.class);
							// Either exception is logged at SEVERE and parsing continues without a
							// reference from this child, so a bad reference surfaces only as null
							// on the returned source.
							epr = EndpointReferenceManager.createEndpointReference(e);
		                } catch (EndpointReferenceCreationException e) {
		                    String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages", 
		                                                     "PARSE_ERROR_GENERIC", 
		                                                     new Object[]{ln});
		                    _logger.log(Level.SEVERE, error, e);
                        } catch (SOAPException e) {
                            String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages", 
                                                             "PARSE_ERROR_GENERIC",
                                                             new Object[]{ln});
                            _logger.log(Level.SEVERE, error, e);
                        }		            
                        
						// Guarded so the message string, with the reference's toString, is only
						// built when FINEST logging is on.
						if (_logger.isLoggable(Level.FINEST)) {
						    _logger.log(Level.FINEST, "Parsed EndpointReference: " + epr);
						}
					} else if (ln.equals("Protocol")) {
						String protocol = ParseUtils.getTextContent(thisNode);
						// Protocols are kept in order, duplicates included.
						protocols.add(protocol);
						if (_logger.isLoggable(Level.FINEST)) {
						    _logger.log(Level.FINEST, "Parsed Protocol: " + protocol);
						}
					}
				}
			}
		}
		// Protocols is always a non-null list, empty when no Protocol children were found;
		// serializePolicySource calls size on it.
		retps.setEndpointReference(epr);
		retps.setProtocols(protocols);
		return retps;
	}
    
    /**
     * Serializes a PolicySource into an element of the given document.
     * @param d
     * @param ps
     * @return the created element
     */
	public static Element serializePolicySource(Document d, PolicySource ps) {
		// Created without a namespace declaration of its own; when written under an update
		// element, that parent's default namespace declaration already matches.
		Element retVal = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "PolicySource");
		
		// EPR
		EndpointReference epr = ps.getEndpointReference();
		
		// Build EPR XML structure
		
		// EPR Top Level Element
		Element EPR_Elem = d.createElementNS("http://schemas.xmlsoap.org/ws/2004/08/addressing", "EndpointReference");
		// Redeclares the default namespace to WS-Addressing, so the Address and
		// ReferenceParameters children created below serialize unprefixed in that namespace.
		EPR_Elem.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
		retVal.appendChild(EPR_Elem);
		
		// EPR Address element
		Element EPR_Address = d.createElementNS("http://schemas.xmlsoap.org/ws/2004/08/addressing", "Address");
		// Requires a source whose endpoint reference and address are set; both are dereferenced
		// here.
		AttributedURI uri = epr.getAddress();
		EPR_Address.appendChild(d.createTextNode(uri.getURI().toString()));
		EPR_Elem.appendChild(EPR_Address);
		
		// Reference Parameters
		Element RefParms_Elem = d.createElementNS("http://schemas.xmlsoap.org/ws/2004/08/addressing", "ReferenceParameters");
		Element RefParms;
		
		// ContextId, Version, Type and Category are written, then Origin, Application and
		// Instance, which the update parser reads. Any failure here is logged and
		// swallowed. ReferenceParameters is then left out, but the address and protocols are still
		// written.
		try {
			// Each parameter is looked up by QName in the policy distribution namespace and
			// written only when non-null, so absent parameters produce no element.
			QName qn = new QName("http://security.tivoli.ibm.com/policy/distribution", "ContextId");
			String ContextId = (String) epr.getReferenceParameter(qn);
			if (ContextId != null) {
				RefParms = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "ContextId");
				// The policy namespace is redeclared as default here because the enclosing
				// ReferenceParameters element set the WS-Addressing default.
				RefParms.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://security.tivoli.ibm.com/policy/distribution");
				RefParms.appendChild(d.createTextNode(ContextId.toString()));
				RefParms_Elem.appendChild(RefParms);
			}
			
			qn = new QName("http://security.tivoli.ibm.com/policy/distribution", "Version");
			String Version = (String) epr.getReferenceParameter(qn);
			if (Version != null) {
				RefParms = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Version");
				RefParms.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://security.tivoli.ibm.com/policy/distribution");
				RefParms.appendChild(d.createTextNode(Version.toString()));
				RefParms_Elem.appendChild(RefParms);
			}
			
			qn = new QName("http://security.tivoli.ibm.com/policy/distribution", "Type");
			String Type = (String) epr.getReferenceParameter(qn);
			if (Type != null) {
				RefParms = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Type");
				RefParms.appendChild(d.createTextNode(Type.toString()));
				RefParms_Elem.appendChild(RefParms);
			}
			
			qn = new QName("http://security.tivoli.ibm.com/policy/distribution", "Category");
			String Category = (String) epr.getReferenceParameter(qn);
			if (Category != null) {
				RefParms = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Category");
				RefParms.appendChild(d.createTextNode(Category.toString()));
				RefParms_Elem.appendChild(RefParms);
			}
			
			for (String name : new String[] {"Origin", "Application", "Instance"}) {
				// Each lookup result is cast to String; a non-String value throws
				// ClassCastException, which the catch below turns into a logged error.
				String value = (String) epr.getReferenceParameter(new QName("http://security.tivoli.ibm.com/policy/distribution", name));
				if (value != null) {
					RefParms = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", name);
					RefParms.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://security.tivoli.ibm.com/policy/distribution");
					RefParms.appendChild(d.createTextNode(value));
					RefParms_Elem.appendChild(RefParms);
				}
			}
			
			// Appended after all the lookups, so an empty ReferenceParameters element is still
			// written when none are set.
			EPR_Elem.appendChild(RefParms_Elem);
		} catch (Exception e) {
	        // The message key takes no arguments, so the log names no parameter; the exception is
	        // attached for detail.
	        String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages",
	                                         "XML_SERIALIZE_ERROR_GENERIC");
			_logger.log(Level.SEVERE, error, e);
		}
		
		// Serialize protocols
		List prot_list = ps.getProtocols();
		Element Prot_elem = null;
		
		// One Protocol element per list entry, in list order and after EndpointReference, using
		// each entry's toString; an empty list writes none, and the list must not be null.
		for (int i=0; i < prot_list.size();i++) {
			Prot_elem = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Protocol");
			Prot_elem.appendChild(d.createTextNode(prot_list.get(i).toString()));
			retVal.appendChild(Prot_elem);
		}
		return retVal;
	}
}
