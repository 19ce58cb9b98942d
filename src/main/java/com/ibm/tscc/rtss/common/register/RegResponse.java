/*
 * Carries the outcome of a registration as strings: a status, a status message and a signed
 * certificate, each null until set. RegResponseFactory.parseRegResponse fills it from metadata
 * sections, and serializeRegResponse writes it back out.
 */
package com.ibm.tscc.rtss.common.register;

import java.util.logging.Logger;

public class RegResponse {

    final String RegResponse_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    public static final String RegResponse_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public final static Logger _logger = Logger
    .getLogger(RegResponse.class.getName());
    /**
     * A field stays null when its metadata section's content element has no child nodes, because
     * parseRegResponse then never calls the setter.
     */
    private String status = null;
    private String StatusMsg = null;
    private String rtssSignedCert   = null;
    private String tspmID   = null;
    private String rtss_password = null;
    
    public RegResponse() {
    	
    }
    
    public void setSignedCert(String signedCert){
    	this.rtssSignedCert = signedCert;
    }
    
    public String getSignedCert(){
    	return rtssSignedCert;
    }
    
    public String getStatusMsg(){
    	return StatusMsg;
    }
    
    public void setStatusMsg(String StatusMsg){
    	this.StatusMsg = StatusMsg;
    }
    
    public String getStatus(){
    	return status;
    }
    
    public void setStatus(String status){
    	this.status = status;
    }
    
}
