/*
 * Converts between a PolicyDistributionEvents DOM element and a PolicyDistributionEvents list,
 * handing each PolicyDistributionUpdate child to the update factory in both directions. A third
 * method renders a built element as a string, and uses the unchanged rendering when the element is
 * signed.
 */
package com.ibm.tscc.rtss.common.policy;

import com.ibm.tscc.rtss.common.util.SignatureUtils;
import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PolicyDistributionEventsFactory {
	private static final String PolicyDistributionEventsFactory_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String PolicyDistributionEventsFactory_java_copyright = "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
	
    public static PolicyDistributionEvents parsePolicyDistributionEvents(Element PolicyDistributionUpdateEventsElem) {
    	PolicyDistributionEvents pdevts = null;
		
		// Only the local name is compared, so any prefix or namespace is accepted; a mismatch
		// throws IllegalArgumentException with a localized message.
		if (!PolicyDistributionUpdateEventsElem.getLocalName().equals("PolicyDistributionEvents")) {
		    String error = MsgUtil.getString("com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages", 
		                                     "PARSE_ERROR_UNKNOWN_ELEM",
		                                     new Object[] {"PolicyDistributionEvents", 
		                                                   PolicyDistributionUpdateEventsElem.getLocalName()});    	
			throw new IllegalArgumentException(error);
		}

		// iterate over the PolicyDistributionUpdate children
		pdevts = new PolicyDistributionEvents();

		NodeList nodeList = PolicyDistributionUpdateEventsElem.getChildNodes();
		// Text, comment and other non-element children, and elements with other local names, are
		// skipped, so an element with no update children yields an empty list; list order follows
		// document order, and a parse failure in any child propagates unchanged.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node thisNode = nodeList.item(i);
			if (thisNode.getNodeType() == Node.ELEMENT_NODE && thisNode.getLocalName().equals("PolicyDistributionUpdate")) {
				pdevts.add(PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate((Element)thisNode));
			}
		}
		return pdevts;
    }
    
    public static Element serializePolicyDistributionEvents(Document d, PolicyDistributionEvents pdevts) {
    	// The root gets the tpd prefix and declares it, while each update child declares the same
    	// namespace as its default.
    	Element retVal = d.createElementNS("http://security.tivoli.ibm.com/policy/distribution", "tpd:PolicyDistributionEvents");
		retVal.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tpd", "http://security.tivoli.ibm.com/policy/distribution");
		
		Iterator pdevtsIterator = pdevts.iterator();
		while (pdevtsIterator.hasNext()) {
			BaseUpdate bu = (BaseUpdate)pdevtsIterator.next();
			// Only items whose runtime class is exactly PolicyDistributionUpdate are written; any
			// other BaseUpdate, including a subclass, is dropped without notice.
			if (bu.getClass().equals(PolicyDistributionUpdate.class)) {
				retVal.appendChild(PolicyDistributionUpdateFactory.serializePolicyDistributionUpdate(d, (PolicyDistributionUpdate)bu));
			}
		}
		return retVal;
    }
    
    /**
     * Serializes the events element to a string, leaving signed content unchanged.
     * @param pdevts
     * @return the XML string
     */
    public static String serializePolicyDistributionEventsToXML(Element pdevts) {
        if (SignatureUtils.isSigned(pdevts)){
            return XMLUtil.getStringUnchanged(pdevts);
        } else {
            return XMLUtil.getString(pdevts);
        }
    }    
}
