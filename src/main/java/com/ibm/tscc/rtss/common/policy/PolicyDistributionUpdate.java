/*
 * Policy update event that adds a policy source to the shared fields of BaseUpdate; the update
 * factory fills it from XML, copying origin, application and instance out of the source's endpoint
 * reference.
 */
package com.ibm.tscc.rtss.common.policy;

public class PolicyDistributionUpdate extends BaseUpdate {
	
	private static final String PolicyDistributionUpdate_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String PolicyDistributionUpdate_java_copyright = "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    /**
     * Stays null unless a PolicySource child is parsed or set; the serializer then omits the
     * PolicySource element.
     */
    private PolicySource policySource = null;


    /**
     * Getter for Policy Source
     * @return the policy source
     */
    public PolicySource getPolicySource() {
    	return policySource;
    }
    
    /**
     * Setter for Policy Source
     * @param policySource
     *
     */
    public void setPolicySource(PolicySource policySource) {
    	this.policySource = policySource;
    }
     
    /**
     * Method toString
     *
     * @return a description of this update
     */
    public String toString() {
    	// Event type, origin, application and instance are not printed.
    	return "PolicyDistributionUpdate[ ContextId: " + getContextId() +
    	"; Dialect: " + getDialect() + 
    	"; TransactionID: " + getTransactionID() + 
    	"; " + policySource + " ]";
    }    
}
