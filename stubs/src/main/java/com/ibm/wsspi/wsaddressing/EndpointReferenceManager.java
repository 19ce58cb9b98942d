/*
 * Stand-in for the application server's WS-Addressing EndpointReferenceManager (not available
 * outside the server): reads an EndpointReference element of the 2004/08 addressing namespace.
 */
package com.ibm.wsspi.wsaddressing;

import com.ibm.websphere.wsaddressing.EndpointReferenceCreationException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds an EndpointReference from children in the 2004/08 addressing namespace: the trimmed
 * Address text becomes the URI, each element inside ReferenceParameters is kept untrimmed by
 * qualified name, and a missing or unparsable Address throws.
 */
public class EndpointReferenceManager {

    private static final String WSA_NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

    /**
     * Reads the Address and each child of ReferenceParameters, by qualified name, with its text.
     */
    public static EndpointReference createEndpointReference(SOAPElement element)
            throws EndpointReferenceCreationException {
        String address = null;
        Map<QName, String> parameters = new LinkedHashMap<QName, String>();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE || !WSA_NS.equals(child.getNamespaceURI())) {
                continue;
            }
            if ("Address".equals(child.getLocalName())) {
                address = child.getTextContent().trim();
            } else if ("ReferenceParameters".equals(child.getLocalName())) {
                NodeList params = child.getChildNodes();
                for (int j = 0; j < params.getLength(); j++) {
                    Node param = params.item(j);
                    if (param.getNodeType() == Node.ELEMENT_NODE) {
                        parameters.put(new QName(param.getNamespaceURI(), param.getLocalName()),
                                ((Element) param).getTextContent());
                    }
                }
            }
        }
        if (address == null) {
            throw new EndpointReferenceCreationException("The endpoint reference has no Address");
        }
        try {
            return new EndpointReference(new AttributedURI(new URI(address)), parameters);
        } catch (URISyntaxException e) {
            throw new EndpointReferenceCreationException("The Address is not a URI: " + address, e);
        }
    }
}
