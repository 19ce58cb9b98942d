/*
 * Stand-in for the server's XML-security library (not available outside the server): inclusive
 * canonical XML through Apache Santuario's Canonicalizer.
 */
package com.ibm.ws.wssecurity.xss4j.domutil;

import java.io.ByteArrayOutputStream;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XPathCanonicalizer {

    static {
        Init.init();
    }

    public static byte[] serializeSubset(Element element, boolean withComments) {
        return canonicalize(inclusiveAlgorithm(withComments), element, null);
    }

    public static byte[] serializeAll(Document document, boolean withComments) {
        return canonicalize(inclusiveAlgorithm(withComments), document, null);
    }

    private static String inclusiveAlgorithm(boolean withComments) {
        return withComments ? Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS : Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS;
    }

    /**
     * Canonical bytes of node by the given algorithm; inclusiveNamespaces is given to the exclusive
     * algorithms only, and null for the inclusive ones.
     */
    static byte[] canonicalize(String algorithm, Node node, String inclusiveNamespaces) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Canonicalizer canonicalizer = Canonicalizer.getInstance(algorithm);
            if (inclusiveNamespaces == null) {
                canonicalizer.canonicalizeSubtree(node, out);
            } else {
                canonicalizer.canonicalizeSubtree(node, inclusiveNamespaces, out);
            }
            return out.toByteArray();
        } catch (XMLSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
