/*
 * Adds two URI constants to those of TrustUris, so any type using Uris sees these and every
 * TrustUris value unqualified. ITFIM_IVCRED equals TrustUris.VT_PROFILE_TOKEN_TYPE_IVCRED.
 */
package com.ibm.tscc.rtss.common.constants;

/**
 * Interface to define common used URIs.
 */
public interface Uris extends TrustUris{

	public static final String Uris_java_sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String Uris_java_copyright = 
        "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
    
	/**
	 * URI for IVCRED
	 */
	public static final String ITFIM_IVCRED="http://ibm.com/2004/01/itfim/ivcred";
	
	/**
    * WSS Base64Encode URI
    */
   public static final String WSS_BASE64ENCODE = "http://ibm.com/2004/01/itfim/base64encode";

}
