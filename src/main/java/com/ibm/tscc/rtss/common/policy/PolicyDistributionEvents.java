/*
 * Holds an ordered list of policy distribution updates; the events factory fills it from the
 * children of a PolicyDistributionEvents element and writes it back out.
 */
package com.ibm.tscc.rtss.common.policy;

import java.util.ArrayList;

public class PolicyDistributionEvents extends ArrayList<BaseUpdate> {
	
	private static final String PolicyDistributionEvents_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String PolicyDistributionEvents_java_copyright = "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
}
