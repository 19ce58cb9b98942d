/*
 * Stand-in for the server's XML-security library (not available outside the server): builds a
 * signature template with Apache Santuario. The Signature elements are written without a prefix.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

import java.util.ArrayList;
import java.util.List;

import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.ElementProxy;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TemplateGenerator {

    static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    /** User-data key under which the template element keeps its Santuario signature. */
    static final String SIGNATURE_KEY = XMLSignature.class.getName();

    static {
        Init.init();
        try {
            ElementProxy.setDefaultPrefix(DSIG_NS, "");
        } catch (XMLSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Document doc;
    private final String digestMethod;
    private final String canonicalizationMethod;
    private final String signatureMethod;
    private final List<Reference> references = new ArrayList<Reference>();
    private boolean indentation = true;

    public TemplateGenerator(Document doc, String digestMethod, String canonicalizationMethod,
            String signatureMethod) {
        this.doc = doc;
        this.digestMethod = digestMethod;
        this.canonicalizationMethod = canonicalizationMethod;
        this.signatureMethod = signatureMethod;
    }

    /**
     * With false, the template holds no white space between its elements.
     */
    public void setIndentation(boolean indentation) {
        this.indentation = indentation;
    }

    /**
     * The indentation unit; the template is indented by line breaks only, so it is not used.
     */
    public void setUnit(int unit) {
    }

    public Reference createReference(String uri) {
        return new Reference(uri);
    }

    public void addReference(Reference reference) {
        references.add(reference);
    }

    /**
     * Builds the Signature element, not yet signed and not yet in the document.
     */
    public Element getSignatureElement() {
        try {
            XMLSignature signature = new XMLSignature(doc, "", signatureMethod, canonicalizationMethod);
            for (Reference reference : references) {
                Transforms transforms = new Transforms(doc);
                for (String transform : reference.getTransforms()) {
                    transforms.addTransform(transform);
                }
                signature.addDocument(reference.getURI(), transforms, digestMethod);
            }
            Element element = signature.getElement();
            if (!indentation) {
                removeWhiteSpace(element);
            }
            element.setUserData(SIGNATURE_KEY, signature, null);
            return element;
        } catch (XMLSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void removeWhiteSpace(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0) {
                node.removeChild(child);
            } else {
                removeWhiteSpace(child);
            }
            child = next;
        }
    }
}
