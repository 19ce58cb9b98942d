/*
 * Stand-in for the server's XML-security library (not available outside the server): a KeyInfo
 * holding one KeyName per name, in order, with no white space between them.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class KeyInfo {

    private String[] keyNames = new String[0];

    public void setKeyNames(String[] names) {
        keyNames = names;
    }

    /**
     * Appends the KeyInfo element to a Signature element, after its SignatureValue.
     */
    public void insertTo(Element signature) throws SignatureStructureException {
        if (!TemplateGenerator.DSIG_NS.equals(signature.getNamespaceURI())
                || !"Signature".equals(signature.getLocalName())) {
            throw new SignatureStructureException("Not a Signature element: " + signature.getNodeName());
        }
        Document doc = signature.getOwnerDocument();
        Element keyInfo = doc.createElementNS(TemplateGenerator.DSIG_NS, "KeyInfo");
        for (String name : keyNames) {
            Element keyName = doc.createElementNS(TemplateGenerator.DSIG_NS, "KeyName");
            keyName.appendChild(doc.createTextNode(name));
            keyInfo.appendChild(keyName);
        }
        Node next = null;
        for (Node n = signature.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("SignatureValue".equals(n.getLocalName())) {
                next = n.getNextSibling();
                break;
            }
        }
        signature.insertBefore(keyInfo, next);
    }
}
