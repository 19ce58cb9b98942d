package com.ibm.tscc.rtss.common.util;

import com.ibm.ws.wssecurity.xss4j.dsig.IDResolver;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Resolves element IDs by searching for an element with a matching id
 * attribute in the document of a given element.
 */
public class Idresolver implements IDResolver {

  private static final String sccsDummy = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String sccsCopyRight = "Licensed Materials - Property of IBM\n"
		    + "5724-S24\n"
		    + "(C) Copyright IBM Corporation 2008. All Rights Reserved.\n"
		    + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  private Element _searchElement = null;

  public Idresolver(Element searchElement) {
    _searchElement = searchElement;
  }

  /**
   * The doc argument is not used. "//" searches the whole document owning _searchElement. Returns
   * the first element in document order whose id attribute equals id, or null. A null id searches
   * for the text "null".
   */
  public Element resolveID(Document doc, String id) 
  {
    Element result = null;
    NodeList nl = null;
    String literal = toXPathLiteral(String.valueOf(id));
    if (literal != null)
    {
      try 
      {
        nl = XPathAPI.selectNodeList(_searchElement, "//*[@id=" + literal + "]");
      } catch (TransformerException e){
      	e.printStackTrace ();
      }
    }
    if(nl != null) result = (Element)nl.item(0);
    return result;
  }

  // Quotes the value as an XPath string literal; null if it holds both quote kinds.
  private static String toXPathLiteral(String value)
  {
    // XPath 1.0 literals have no escape, so the value is wrapped in whichever quote it lacks. For
    // example, ab'c becomes "ab'c".
    if (value.indexOf('\'') == -1) return "'" + value + "'";
    if (value.indexOf('"') == -1) return "\"" + value + "\"";
    return null;
  }
}
