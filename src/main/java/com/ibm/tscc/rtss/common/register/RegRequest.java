/*
 * Carries one registration request as plain string fields, all null until set.
 * RegRequestFactory.parseRegRequest fills an instance from a RegistrationRequest element, and
 * serializeRegRequest reads one back into such an element. A field added here needs a matching
 * branch in both methods to survive a round trip.
 */
package com.ibm.tscc.rtss.common.register;

import java.util.logging.Logger;

public class RegRequest {

    final String RegRequest_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    public static final String RegRequest_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public final static Logger _logger = Logger
    .getLogger(RegRequest.class.getName());


   
    /**
     * Every value, ports and day counts included, stays as the raw element text. Nothing here
     * checks format or range, so callers that need numbers must parse them and handle bad input
     * themselves.
     */
    private  String _operation= null;
    private String _registrationID     = null;
    private String _name = null;
    private String _host               = null;
    private String _port               = null;
    private String _https_port         = null;
    /**
     * Two different request element names both reach this field through setPluginId, so when both
     * appear, the one later in the document wins.
     */
    private String _pdtPluginId        = null;
    private String _pdtPluginExt       = null;
    private String _regPDT             = null;
    private String _Administrator_id   = null;
    private String _Admin_pw           = null;
    /**
     * Kept as text, so a value such as "365" is stored and serialized exactly as given, with no
     * numeric check.
     */
    private String _valid_days         = null;
    private String _cert_sign_req      = null;
    private String _reg_ver     = null;
    

    
    public String get_reg_ver(){
    	return _reg_ver;
    }
    public void set_reg_ver(String _reg_ver){
    	this._reg_ver=_reg_ver;
    }
    public void setRegistrationID(String id){
    	this._registrationID = id;
    }
    public String getRegistrationID(){
    	return _registrationID;
    }
    public String getHost(){
    	return _host;
    }
    public void setHost(String host){
    	this._host = host;
    }
    public String getPdtPluginId(){
    	return _pdtPluginId;
    }
    /**
     * Writes _pdtPluginId even though its name does not follow getPdtPluginId; this class has no
     * setPdtPluginId.
     */
    public void setPluginId(String registrationPluginId){
    	this._pdtPluginId = registrationPluginId;
    }
    public String getPort(){
    	return _port;
    }
    public void setPort(String port){
    	this._port = port;
    }
    
    public String get_Admin_pw() {
		return _Admin_pw;
	}
	public void set_Admin_pw(String admin_pw) {
		_Admin_pw = admin_pw;
	}
	public String get_Administrator_id() {
		return _Administrator_id;
	}
	public void set_Administrator_id(String administrator_id) {
		_Administrator_id = administrator_id;
	}

    
    public String get_cert_sign_req() {
		return _cert_sign_req;
	}
	public void set_cert_sign_req(String _cert_sign_req) {
		this._cert_sign_req = _cert_sign_req;
	}
	
    public String get_valid_days() {
		return _valid_days;
	}
	public void set_valid_days(String _valid_days) {
		this._valid_days = _valid_days;
	}

   


	public String get_operation() {
		return _operation;
	}
	public void set_operation(String _operation) {
		this._operation = _operation;
	}
	
    public String get_https_port() {
		return _https_port;
	}
	/**
	 * When this is null or empty, serializeRegRequest still writes the RegistrationHTTPSPort
	 * element, but with no text in it.
	 */
	public void set_https_port(String _https_port) {
		this._https_port = _https_port;
	}
	 public String get_name() {
			return _name;
		}
		public void set_name(String _name) {
			this._name = _name;
		}
		
	 public String get_pdtPluginExt() {
			return _pdtPluginExt;
		}
		public void set_pdtPluginExt(String pluginExt) {
			_pdtPluginExt = pluginExt;
		}
		 public String get_regPDT() {
				return _regPDT;
			}
			public void set_regPDT(String _regpdt) {
				_regPDT= _regpdt ;
			}
	
		
}
