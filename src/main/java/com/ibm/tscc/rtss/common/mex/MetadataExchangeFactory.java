package com.ibm.tscc.rtss.common.mex;

import com.ibm.tscc.rtss.common.util.ParseUtils;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Factory used to provide methods to serialize and parse the elements contained in metadata
 * exchange.
 */
public class MetadataExchangeFactory {

	private static final String sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String copyright = 
    	    "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	public static final String MEX_NS = 
		"http://schemas.xmlsoap.org/ws/2004/09/mex";
	/**
	 * Message bundle for Error String
	 */
	private static String _messageBundle =
		SecurityCommonMessages.class.getName();
    
	/**
	 * Parse the Metadata element.
	 * @param metadataElem The Metadata element
	 * @return The parsed <code>Metadata</code> instance
	 */
	public static Metadata parseMetadata(Element metadataElem)
	{
		// Only the local name is compared, so a Metadata element in any namespace is accepted.
		if (!metadataElem.getLocalName().equals("Metadata")) {
			String error = MsgUtil.getString(_messageBundle
					,"MISSING_METADATA"
					,new Object[] {metadataElem.getLocalName()});
				throw new IllegalArgumentException(error);
		}
		
		Metadata retVal = new Metadata();
		NodeList nodeList = metadataElem.getChildNodes();
		
		for (int i=0; i<nodeList.getLength(); i++)
		{
			Node thisNode = nodeList.item(i);
			// Text and comment children are skipped. Every element child must be a
			// MetadataSection, or the whole parse throws IllegalArgumentException.
			if ((thisNode.getNodeType()==Node.ELEMENT_NODE))
			{
				MetadataSection thisSection = parseMetadataSection((Element)thisNode);
				retVal.addMetadataSection(thisSection);
			}
		}
		return retVal;
	}
	
	public static MetadataSection parseMetadataSection(Element metadataElem)
	{
		if (!metadataElem.getLocalName().equals("MetadataSection")) {
			String error = MsgUtil.getString(_messageBundle
					,"MISSING_METADATASECTION"
					,new Object[] {metadataElem.getLocalName()});
				throw new IllegalArgumentException(error);
		}
		
		String dialect = metadataElem.getAttribute("Dialect");
		if (!metadataElem.hasAttribute("Dialect")){
			String error = MsgUtil.getString(_messageBundle
					,"MISSING_DIALECT");
				throw new IllegalArgumentException (error);
		}
		
		String identifier = metadataElem.getAttribute("Identifier");
		
		MetadataSection retVal = new MetadataSection(dialect,
				identifier);

		// With no element child the content stays null.
		NodeList nodes = metadataElem.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node thisNode = nodes.item(i);
			if (thisNode.getNodeType() == Node.ELEMENT_NODE) {
				// only the first element child is used as the content
				retVal.setMetadataContent((Element) thisNode);
				break;
			}
		}

		return retVal;
	}
	
	/**
     * Parse the GetMetadata element.
	 * 
	 * @param getMetadataEle
	 *            The GetMetadata element
	 * @return The constructed <code>GetMetadata</code> instance. 
	 */
	public static GetMetadata parseGetMetadata (Element getMetadataEle) {
	    GetMetadata gmex = new GetMetadata();
	    if(!getMetadataEle.getLocalName().equals("GetMetadata")) {
			String error = MsgUtil.getString(_messageBundle
					,"MISSING_GETMETADATA"
					,new Object[] {getMetadataEle.getLocalName()});
			throw new IllegalArgumentException(error);
		}
	    
		NodeList nodeList = getMetadataEle.getChildNodes();
		// An Identifier child that comes before any Dialect child makes setIdentifier throw
		// IllegalStateException. A repeated Dialect overwrites the earlier one.
		for (int i=0; i<nodeList.getLength(); i++)
		{
			Node thisNode = nodeList.item(i);
			if ((thisNode.getNodeType()==Node.ELEMENT_NODE))
			{
				// Any element other than Dialect or Identifier is kept in document order through
				// addNode.
				if (thisNode.getLocalName().equals("Dialect")) {
					gmex.setDialect(ParseUtils.getTextContent(thisNode));
				} else if (thisNode.getLocalName().equals("Identifier")){
					gmex.setIdentifier(ParseUtils.getTextContent(thisNode));
				} else{
					gmex.addNode(thisNode);
				}
			}
		}
	    
	    return gmex;
	}
	
	/**
	 * Each section is created in d and appended in list order.
	 */
	public static Element serializeMetadata(Document d, Metadata metadata){
		Element retVal = d.createElementNS(MEX_NS,
				"Metadata");
		for (MetadataSection thisSection: metadata.getMetadataSections()) {
			Element childElem = serializeMetadataSection(d, thisSection);
			retVal.appendChild(childElem);
		}
		return retVal;
	}
	public static Element serializeMetadataSection(Document d,
			MetadataSection metadataSection) {
		Element retVal = d.createElementNS(MEX_NS,
				"MetadataSection");
		// The attribute is set without a namespace, so it is written unprefixed.
		retVal.setAttribute("Dialect",metadataSection.getDialect());
		String identifier = metadataSection.getIdentifier();
		if (identifier!=null){
			retVal.setAttribute("Identifier", identifier);
			
		}
		// adoptNode moves the content element into d and detaches it from its former parent. The
		// section keeps referring to the moved node. A section without content is written empty.
		if (metadataSection.getMetadataContent() != null) {
			retVal.appendChild(d.adoptNode(metadataSection.getMetadataContent()));
		}
		return retVal;
	}
	
	public static Element serializeGetMetadata(Document d, GetMetadata getMetadata_) {
        
	    Element retVal = d.createElementNS (MEX_NS, "GetMetadata");
	    // Identifier is written only when a Dialect is present, matching the rule in
	    // GetMetadata.setIdentifier.
	    if (getMetadata_.getDialect() != null) {
            Element dialect = d.createElementNS (MEX_NS, "Dialect");
            dialect.appendChild (d.createTextNode (getMetadata_.getDialect()));
            retVal.appendChild (dialect);
            if (getMetadata_.getIdentifier() != null) {
            Element id = d.createElementNS (MEX_NS, "Identifier");
            id.appendChild (d.createTextNode (getMetadata_.getIdentifier()));
            retVal.appendChild (id);
            }
        }
        // The other child elements, such as appliesTo, follow as copies.
        for (Node node : getMetadata_.getNodes()) {
            retVal.appendChild (d.importNode (node, true));
        }
        return retVal;
	}
}
