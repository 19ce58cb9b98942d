/*
 * Stand-in for the application server's SOAP factory type (not available outside the server).
 * The implementation is com.ibm.ws.webservices.engine.xmlsoap.SOAPFactory, which hands the SOAP
 * work on to the SAAJ implementation (saaj-impl).
 */
package com.ibm.websphere.webservices.soap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;

public abstract class IBMSOAPFactory extends SOAPFactory {

    /**
     * Turns a DOM element, with its attributes and children, into a SOAP element.
     */
    public abstract SOAPElement createElementFromDOMElement(Element element, Class type)
            throws SOAPException;
}
