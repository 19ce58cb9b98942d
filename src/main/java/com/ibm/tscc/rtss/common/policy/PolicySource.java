package com.ibm.tscc.rtss.common.policy;

import com.ibm.wsspi.wsaddressing.EndpointReference;

import java.util.List;

/**
 * Holds an endpoint reference and the protocols listed for it. The setters keep the given objects
 * without copying, so callers share the list.
 */
public class PolicySource{
	private static final String PolicySource_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String PolicySource_java_copyright = "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
	private List<String> protocols_ = null;
	private EndpointReference endpointReference = null;

    /**
     * Get List of protocols
     * @return the protocols
     */
    public List<String> getProtocols() {
    	// Null until set. parsePolicySource always sets a list, which may be empty.
    	return protocols_;
    }
    
    /**
     * Set List of protocols
     * @param protocols
     */
    public void setProtocols(List<String> protocols) {
    	protocols_ = protocols;
    }

    /**
     * Get EndpointReference
     * @return the endpoint reference
     */
    public EndpointReference getEndpointReference() {
    	return endpointReference;
    }
    
    /**
     * Set endpointReference
     * @param epr
     */
    public void setEndpointReference(EndpointReference epr) {
    	this.endpointReference = epr;
    }
    
    /**
     * toString method
     *
     * @return a description of this policy source
     */
    public String toString() {
    	return "PolicySource[ " + endpointReference + ", " + protocols_ + " ]";
    }
}
