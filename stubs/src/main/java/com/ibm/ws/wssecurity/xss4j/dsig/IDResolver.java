/*
 * Stand-in for the server's XML-security library (not available outside the server): finds the
 * element that a same-document reference "#id" names.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDResolver {

    Element resolveID(Document doc, String id);
}
