/*
 * Stand-in for the application server's web-services engine SOAP factory (not available outside
 * the server). It is registered as the SAAJ SOAPFactory provider in
 * META-INF/services/javax.xml.soap.SOAPFactory and hands every call on to the SOAP 1.1 factory of
 * the SAAJ implementation (saaj-impl).
 */
package com.ibm.ws.webservices.engine.xmlsoap;

import com.ibm.websphere.webservices.soap.IBMSOAPFactory;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Element;

public class SOAPFactory extends IBMSOAPFactory {

    private final javax.xml.soap.SOAPFactory delegate;

    public SOAPFactory() throws SOAPException {
        delegate = javax.xml.soap.SOAPFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL);
    }

    public SOAPElement createElementFromDOMElement(Element element, Class type) throws SOAPException {
        SOAPElement result = delegate.createElement(element);
        if (!type.isInstance(result)) {
            throw new SOAPException("Cannot create a " + type.getName() + " from a DOM element");
        }
        return result;
    }

    public SOAPElement createElement(Name name) throws SOAPException {
        return delegate.createElement(name);
    }

    public SOAPElement createElement(String localName) throws SOAPException {
        return delegate.createElement(localName);
    }

    public SOAPElement createElement(String localName, String prefix, String uri) throws SOAPException {
        return delegate.createElement(localName, prefix, uri);
    }

    public Detail createDetail() throws SOAPException {
        return delegate.createDetail();
    }

    public SOAPFault createFault(String reasonText, QName faultCode) throws SOAPException {
        return delegate.createFault(reasonText, faultCode);
    }

    public SOAPFault createFault() throws SOAPException {
        return delegate.createFault();
    }

    public Name createName(String localName, String prefix, String uri) throws SOAPException {
        return delegate.createName(localName, prefix, uri);
    }

    public Name createName(String localName) throws SOAPException {
        return delegate.createName(localName);
    }
}
