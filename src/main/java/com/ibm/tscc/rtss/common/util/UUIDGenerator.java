/*
 * Supplies random identifier strings, each a fresh type 4 UUID from java.util.UUID in its
 * 36-character hyphenated text form.
 */
package com.ibm.tscc.rtss.common.util;

import java.util.UUID;
import java.util.logging.Logger;

public class UUIDGenerator {
    private final String UUIDGenerator_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
    private static final String UUIDGenerator_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n"; //$NON-NLS-1$
    
    public final static Logger _logger = Logger.getLogger(UUIDGenerator.class.getName());
    
	/**
	 * Holds no state; each call returns a new value unrelated to earlier ones.
	 */
	public static String generateUUID() {
    	return UUID.randomUUID().toString();
    }
}
