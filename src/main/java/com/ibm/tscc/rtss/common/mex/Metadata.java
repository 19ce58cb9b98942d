package com.ibm.tscc.rtss.common.mex;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class to represent the metadata document 
 * contained in a MetadataExchange envelope
 */
public class Metadata {

	private static final String sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String copyright = 
    	    "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    /** The metadata sections contained within this element*/
	private List<MetadataSection> _sections = new ArrayList<MetadataSection>();
		
	/**
	 * @return The live list of all of the metadata sections 
	 * contained within this element
	 */
	public List<MetadataSection> getMetadataSections()
	{
		// Changes to the returned list change this element directly, since no copy is made.
		return _sections;
	}
	
	/**
	 * Adds a metadata section to this element
	 * @param section The section to add
	 */
	public void addMetadataSection(MetadataSection section)
	{
		// There is no null or duplicate check. Order is kept, and serializeMetadata writes
		// sections in this order.
		_sections.add(section);
	}
}
