/*
 * Generates a fresh RSA key pair and wraps its public key in a Base64-encoded PKCS#10 certificate
 * request, keeping the pair on the instance. genCertReq must run before getKeyPair returns
 * anything but null, and each call replaces the stored pair, so one instance holds only the latest
 * request's keys.
 */
package com.ibm.tscc.rtss.common.util;

import com.ibm.security.certclient.PkEeCertReqFactory;
import com.ibm.security.certclient.PkEeCertReqTransaction;
import com.ibm.security.certclient.PkEeFactory;
import com.ibm.security.certclient.base.PkException;
import com.ibm.security.certclient.base.PkRejectionException;
import com.ibm.tscc.rtss.common.b64.BASE64Utility;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class CertRequest {

	private static final String sccsDummy = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String sccsCopyRight = "Licensed Materials - Property of IBM\n"
		    + "5724-S24\n"
		    + "(C) Copyright IBM Corporation 2008. All Rights Reserved.\n"
		    + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	/**
	 * Set only inside genCertReq; if RSA key generation is unavailable, it keeps whatever an
	 * earlier call stored.
	 */
	private KeyPair kp=null;

	/**
	 * Makes a new 2048-bit RSA key pair, keeps it for getKeyPair, and returns a Base64 PKCS#10
	 * request for subject "cn=" + name. The keystore parameter is not read. Returns null when
	 * Base64 encoding throws IOException.
	 */
	public String genCertReq(String keystore,String name,int valid_days)
	{
		// Sets the CA distinguished name on PkEeFactory before the request is built.
		PkEeFactory.setCA_DN("o=IBM,c=US");
		String subject="cn="+name;
		PkEeCertReqTransaction crt=null;
		byte[] pkcs10req= null;
		try{
			KeyPairGenerator generator = null;
	        try {
	            generator = KeyPairGenerator.getInstance("RSA");
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        if(generator != null) {
	            generator.initialize(2048);
	             kp = generator.generateKeyPair();
	        }		
			if( kp != null) crt = PkEeCertReqFactory.newCertRequest(2048, subject,
				valid_days, true, false, null, null, null, null, null, null, kp);
			// Stays null if the request factory returned null or threw a PkException.
			if(crt!=null)  pkcs10req=crt.getPKCS10CertReq();
		}catch(PkRejectionException e)
		{
			e.printStackTrace();
		}catch(PkException e)
		{
			e.printStackTrace();
		}
		try {
			return BASE64Utility.encode(pkcs10req);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns the pair whose public key went into the latest request, or null before the first
	 * genCertReq.
	 */
	public KeyPair getKeyPair()
	{
		return kp;
	}
}
