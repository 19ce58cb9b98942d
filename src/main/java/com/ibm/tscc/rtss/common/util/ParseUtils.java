/*
 * Joins the values of a DOM node's direct text-node children, so for <a>x<b>y</b>z</a> it returns
 * "xz".
 */
package com.ibm.tscc.rtss.common.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseUtils {

  private static final String sccsDummy = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String sccsCopyRight = "Licensed Materials - Property of IBM\n"
		    + "5724-S24\n"
		    + "(C) Copyright IBM Corporation 2008. All Rights Reserved.\n"
		    + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static String getTextContent(Node node) 
  {
    if (node == null) return null;

    // A node with no text children yields the empty string, unlike the null returned for a null
    // node.
    String retVal = "";

    NodeList childNodes = node.getChildNodes();
    int count = childNodes.getLength();
    
    for (int i=0;i<count;i++) 
    {
      Node thisChild = childNodes.item(i);

      // CDATA sections and entity references have other node types and are skipped.
      if (thisChild.getNodeType() == Node.TEXT_NODE) 
        retVal += thisChild.getNodeValue();
    }

    return retVal;
  }
}
