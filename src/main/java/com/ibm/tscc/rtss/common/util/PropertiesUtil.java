/*
 * Copies a properties file line by line into a second file, keeping comments, blank lines and
 * order. Non-comment lines containing "password" have their value replaced by an encoded form, and
 * other lines with '=' have the whitespace trimmed from their value.
 */
package com.ibm.tscc.rtss.common.util;

import com.ibm.tscc.rtss.obfuscate.DoEncodeObfuscation;
import com.ibm.ws.webservices.utils.BufferedWriter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Utility methods for rewriting properties files line by line, so that
 * comments and ordering are preserved while password values are obfuscated.
 */
public class PropertiesUtil {

  private static final String sccsDummy = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String sccsCopyRight = "Licensed Materials - Property of IBM\n"
		    + "5724-S24\n"
		    + "(C) Copyright IBM Corporation 2008. All Rights Reserved.\n"
		    + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";


  /**
   * The props argument is not read; all input comes from propFilename, and tmpfile is overwritten.
   */
  public static void preserve_comments_obfuscate(Properties props,String propFilename, String tmpfile) throws IOException {
      FileInputStream ins = null;
      DataInputStream in = null;
      BufferedReader br = null;
      BufferedWriter pw = null;
  	try{
  	    ins = new FileInputStream(propFilename);
  	    in = new DataInputStream (ins);
  	    br = new BufferedReader(new InputStreamReader(in));
  	    String strLine = null;
  	    pw = new BufferedWriter(new FileWriter(tmpfile));
  	    while ((strLine = br.readLine()) != null)
  	    {
  	    	String trimmedLine=strLine.trim();
  	    	  // A line is encoded only when its trimmed form is not a # comment, it contains
  	    	  // "password" anywhere, and it lacks the package-name string tested here.
  	    	  if( !trimmedLine.startsWith("#") && (strLine.indexOf("password") != -1) && 
  	    			  (strLine.indexOf("com.ibm.tscc.rtss.obfuscate") == -1)){
  		    	  // With no '=' the index is 0 and the whole line is encoded; otherwise everything
  		    	  // up to and including '=' is kept, so "pw.password = secret" keeps "pw.password
  		    	  // =" and encodes "secret".
  		    	  int passwordIndex=strLine.indexOf('=')+1;
  		    	 String obfpassword = DoEncodeObfuscation.encode(strLine.substring(passwordIndex).trim());
  		    	  strLine = strLine.substring(0,passwordIndex) + replaceSpecialChars(obfpassword);
  	    	  }else{
  	    		if(strLine.indexOf('=') != -1){
  	    		  int valueIndex=strLine.indexOf('=')+1;
  	    		  String value = strLine.substring(valueIndex).trim();
  	    		  // Only the value side is trimmed; spaces before '=' stay, so "a = b  " becomes
  	    		  // "a =b".
  	    		  strLine = strLine.substring(0,valueIndex) + value;
  	    		}
  	    	  }
  	          pw.write(strLine+'\n');
  	    }
      } finally{
        if(in != null) in.close();
        if(pw != null) pw.close();
        if(br != null) br.close();
        if(ins != null) ins.close();
      }
   }

  private static String replaceSpecialChars(String obfpassword) 
  {
    // Doubles each backslash so that Properties.load reads the encoded value back unchanged.
    return obfpassword.replace("\\","\\\\");
  }
  
  public static void main(String s[]) 
  {
    Properties props = null;
    try {
      preserve_comments_obfuscate(props,"c:\\build\\test.properties","c:\\build\\test1.properties");
    }catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
