package com.ibm.tscc.rtss.common.mex;

import org.w3c.dom.Element;

/**
 * Wrapper class to represent a metadata section 
 * contained in a MetadataExchange
 */
public class MetadataSection {
	
	private static final String sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String copyright = 
    	    "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    
	/** Cannot be changed once set */
    private final String _dialect;
	/** Cannot be changed once set */
    private final String _identifier;
    
	/**
	 * Content is the only mutable field. It stays null until setMetadataContent is called.
	 */
	private Element _content;
	
	/**
	 * A null identifier means serializeMetadataSection writes no Identifier attribute.
	 */
	public MetadataSection(String dialect)
	{
		_dialect = dialect;
		_identifier = null;
	}
	
	public MetadataSection(String dialect, String identifier)
	{
		_dialect = dialect;
		_identifier = identifier;
	}
	
	/**
	 * @return The dialect of this metadata document
	 */
	public String getDialect()
	{
		return _dialect;
	}

	/**
	 * @return The identifier of this metadata document
	 */
	public String getIdentifier()
	{
		return _identifier;
	}

	/**
	 * @return The metadata of this metadata document
	 */
	public Element getMetadataContent()
	{
		return _content;
	}
	
	/**
	 * Sets the content of this metadata section to the supplied element
	 * @param e The element
	 */
	public void setMetadataContent(Element e)
	{
		// This stores the reference as given. Serializing later moves this same element into the
		// target document.
		_content = e;
	}	
}
