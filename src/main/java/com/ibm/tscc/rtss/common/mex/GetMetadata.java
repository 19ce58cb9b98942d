package com.ibm.tscc.rtss.common.mex;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Represents the wsx:GetMetadata element.<br>
 * 
 * Also keeps <b>other elements than dialect and Identifier</b> found under GetMetadata.  
 * 
 */
public class GetMetadata {

    private static final String sourceCodeID = 
		"$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String copyright =  
			"Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
	/**
	 * The dialect must be set before the identifier, because setIdentifier checks it.
	 */
	private String _dialect = null;
	private String _identifier = null;
	
	/**
	 * This list is never null and keeps child elements in the order they were added.
	 */
	private List<Node> _Nodes = new ArrayList<Node>();


	public void setDialect(String dialect) {
		_dialect = dialect;
	}

	public String getDialect() {
		return _dialect;
	}

	/**
	 * This throws IllegalStateException while the dialect is null. A null identifier is accepted
	 * once a dialect exists.
	 */
	public void setIdentifier(String identifier) {
		if (_dialect != null) {
			_identifier = identifier;
		} else {
			String error = "An identifer can only be set once the dialect has been specified.";
			throw new IllegalStateException (error);
		}
	}

	public String getIdentifier() {
		return _identifier;
	}
	
	/**
	 * @return List of the child elements of wsx:getMetadata other than
	 *         dialect and identifier
	 * */
	public List<Node> getNodes() {
		// This returns the live list, so changes made by the caller show up in this object.
		return _Nodes;
	}

	/**
	 * adds sub nodes (elements) to a wsx:getMetadata element such as appliesTo
	 * any element other than Dialect and Identifier
	 * */
	public void addNode(Node node) {
		_Nodes.add(node);
	}

}
