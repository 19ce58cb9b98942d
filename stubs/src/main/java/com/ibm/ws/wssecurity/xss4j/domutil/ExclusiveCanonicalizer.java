/*
 * Stand-in for the server's XML-security library (not available outside the server): exclusive
 * canonical XML through Apache Santuario's Canonicalizer. The keys of the mapping are the prefixes
 * kept as inclusive namespaces; the empty prefix stands for the default namespace.
 */
package com.ibm.ws.wssecurity.xss4j.domutil;

import java.util.Hashtable;

import org.apache.xml.security.c14n.Canonicalizer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExclusiveCanonicalizer {

    public static byte[] serializeSubset(Hashtable prefixMappings, Element element, boolean withComments) {
        return canonicalize(prefixMappings, element, withComments);
    }

    public static byte[] serializeAll(Hashtable prefixMappings, Document document, boolean withComments) {
        return canonicalize(prefixMappings, document, withComments);
    }

    private static byte[] canonicalize(Hashtable prefixMappings, Node node, boolean withComments) {
        StringBuilder prefixes = new StringBuilder();
        for (Object prefix : prefixMappings.keySet()) {
            prefixes.append(prefix.toString().length() == 0 ? "#default" : prefix).append(' ');
        }
        return XPathCanonicalizer.canonicalize(withComments ? Canonicalizer.ALGO_ID_C14N_EXCL_WITH_COMMENTS
                : Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS, node, prefixes.toString().trim());
    }
}
