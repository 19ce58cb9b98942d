package com.ibm.tscc.rtss.common.productinfo;

public class CopyrightInfo
{
    public static final String CopyrightInfo_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    /**
     * The copyright notice.
     */
    public static final String CopyrightInfo_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008, 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private static final String PRODUCT_CODE = "5724-S24";
    private static final String LATEST_RELEASE = "2008";
    
    /**
     * Every operand is a constant, so the whole notice is a compile-time constant that Java
     * inlines into each class that reads it. After changing PRODUCT_CODE or LATEST_RELEASE, those
     * classes must be recompiled too.
     */
    public static final String FULL_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"
        + PRODUCT_CODE
        + "\n"
        + "(C) Copyright IBM Corporation 2008, "
        + LATEST_RELEASE
        + ". All Rights Reserved.\nU.S. Government Users Restricted Rights - "
        + "Use, duplication or disclosure\n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String SHORT_COPYRIGHT = 
        "(C) Copyright IBM Corporation 2008, " + LATEST_RELEASE + ".\n";
}
