/*
 * Reads and writes a single PolicyDistributionUpdate element. Parsing walks the child elements
 * once, filling the update fields, delegating PolicySource to PolicySourceFactory and copying
 * origin, application and instance from the resulting endpoint reference; Category and Type only
 * produce warnings, apart from one migrated Type value. Serializing writes the fields as children
 * in a fixed order, with the policy source last.
 */
package com.ibm.tscc.rtss.common.policy;

import com.ibm.tscc.rtss.common.util.ParseUtils;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PolicyDistributionUpdateFactory  {
    
    private static final String  PolicyDistributionUpdateFactory_java_sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String  PolicyDistributionUpdateFactory_java_copyright    = 
        "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    private static final Logger _logger = Logger.getLogger(PolicyDistributionUpdateFactory.class.getName());

    /**
     * Parses a PolicyDistributionUpdate element.
     * @param PolicyDistributionUpdateElem
     * @return the parsed update
     */
    public static PolicyDistributionUpdate parsePolicyDistributionUpdate(Element PolicyDistributionUpdateElem) {
    	PolicyDistributionUpdate pdup = null;
		
		String nodeContent;
		// Only the local name is compared, so the element's namespace is not checked; a mismatch
		// throws IllegalArgumentException.
		if (!PolicyDistributionUpdateElem.getLocalName().equals("PolicyDistributionUpdate")) {
		    String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages", 
		                                     "PARSE_ERROR_UNKNOWN_ELEM",
		                                     new Object[] {"PolicyDistributionUpdate", 
		                                                   PolicyDistributionUpdateElem.getLocalName()});
			throw new IllegalArgumentException(error);
		}
		
		pdup = new PolicyDistributionUpdate();

		NodeList nodeList = PolicyDistributionUpdateElem.getChildNodes();
		// Children are handled one at a time in document order, and unknown element names are
		// ignored; if a field appears twice, the later value replaces the earlier one.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node thisNode = nodeList.item(i);
			if (thisNode.getNodeType() == Node.ELEMENT_NODE) {
				if (thisNode.getLocalName().equals("ContextId")){
					pdup.setContextId(ParseUtils.getTextContent(thisNode));
				} else if (thisNode.getLocalName().equals("Category")){
				    _logger.log(Level.WARNING, "Deprecated field 'Category' found when processing policy update.");
				} else if (thisNode.getLocalName().equals("PolicyDialect")){
					pdup.setDialect(ParseUtils.getTextContent(thisNode));
				} else if (thisNode.getLocalName().equals("TransactionId")){
					pdup.setTransactionID(ParseUtils.getTextContent(thisNode));
				} else if (thisNode.getLocalName().equals("EventType")){
					// The text replaces the commit default as is; it is not checked against the
					// four event type constants.
					pdup.setEventType(ParseUtils.getTextContent(thisNode));
				} else if (thisNode.getNodeName().endsWith("PolicySource")) {
					PolicySource ps = PolicySourceFactory.parsePolicySource((Element)thisNode);
					pdup.setPolicySource(ps);

			        //Origin, application and instance are taken from the
			        //reference parameters of the policy source's endpoint reference, if it has one.
					if (ps.getEndpointReference() == null) {
						// With no endpoint reference, for example when PolicySourceFactory failed
						// to build one, origin, application and instance keep their current
						// values, null on a fresh update.
						continue;
					}
					QName qnO = new QName("http://security.tivoli.ibm.com/policy/distribution","Origin");
					// The three lookups use the same namespace as the update elements;
					// PolicySourceFactory writes these same three names back as reference
					// parameters.
					pdup.setOrigin((String)ps.getEndpointReference().getReferenceParameter(qnO));

					QName qnA = new QName("http://security.tivoli.ibm.com/policy/distribution","Application");
					pdup.setApplication((String)ps.getEndpointReference().getReferenceParameter(qnA));

					QName qnI = new QName("http://security.tivoli.ibm.com/policy/distribution","Instance");
					pdup.setInstance((String)ps.getEndpointReference().getReferenceParameter(qnI));
                    
				} else if (thisNode.getLocalName().equals("Type")) {
				    _logger.log(Level.WARNING, "Deprecated field 'Type' found when processing policy update.");
				    nodeContent = ParseUtils.getTextContent(thisNode);
				    
				    // Only the exact value Authz is migrated to the XACML 2.0 dialect; other
				    // values are just warned about. Order matters: with Type=Authz before
				    // PolicyDialect the explicit dialect wins, and with it after, the migrated
				    // dialect overwrites it.
				    if ("Authz".equals(nodeContent)) {
				        _logger.log(Level.INFO, "Automatically migrated deprecated field 'Type=Authz' to 'Dialect=urn:oasis:names:tc:xacml:2.0:policy:schema:os'");
				        pdup.setDialect("urn:oasis:names:tc:xacml:2.0:policy:schema:os");
				    }
				    
				}
			}
		}
		return pdup;
    }
    
    /**
     * Serializes a PolicyDistributionUpdate into an element of the given document.
     * @param d
     * @param pdup
     * @return the created element
     */
	public static Element serializePolicyDistributionUpdate(Document d, PolicyDistributionUpdate pdup) {
		// The element has no prefix and declares the namespace as its default, so the unprefixed
		// children created below in the same namespace need no declaration of their own.
		Element retVal = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "PolicyDistributionUpdate");
		retVal.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://security.tivoli.ibm.com/policy/distribution");
		// The transaction ID is written twice, as this id attribute and as the TransactionId
		// child; the parser reads only the child.
		retVal.setAttribute("id", pdup.getTransactionID());
		
		Element contextChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "ContextId");
		contextChild.appendChild(d.createTextNode(pdup.getContextId()));
		retVal.appendChild(contextChild);
		
		Element policyDialectChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "PolicyDialect");
		policyDialectChild.appendChild(d.createTextNode(pdup.getDialect()));
		retVal.appendChild(policyDialectChild);

		Element eventTypeChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "EventType");
		eventTypeChild.appendChild(d.createTextNode(pdup.getEventType()));
		retVal.appendChild(eventTypeChild);

		Element TransIDNameChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "TransactionId");
		TransIDNameChild.appendChild(d.createTextNode(pdup.getTransactionID()));
		retVal.appendChild(TransIDNameChild);
		
		// Origin and Instance are written as children, but parsing ignores them and reads them,
		// and Application, from the policy source's reference parameters.
		Element originNameChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Origin"); 
		originNameChild.appendChild(d.createTextNode(pdup.getOrigin())); 
		retVal.appendChild(originNameChild); 		
		
		Element instanceNameChild = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "Instance"); 
		instanceNameChild.appendChild(d.createTextNode(pdup.getInstance())); 
		retVal.appendChild(instanceNameChild); 

		// Without a policy source no PolicySource child is written, and parsing the result gives
		// an update with null source, origin, application and instance.
		if (pdup.getPolicySource() != null) {
			retVal.appendChild(PolicySourceFactory.serializePolicySource(d, pdup.getPolicySource()));
		}
		return retVal;
	}
}
