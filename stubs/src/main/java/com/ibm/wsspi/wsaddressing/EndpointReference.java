/*
 * Stand-in for the application server's WS-Addressing EndpointReference (not available outside
 * the server): an address and the text of its reference parameters by qualified name.
 */
package com.ibm.wsspi.wsaddressing;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class EndpointReference {

    private final AttributedURI address;
    private final Map<QName, String> referenceParameters;

    public EndpointReference(AttributedURI address, Map<QName, String> referenceParameters) {
        this.address = address;
        this.referenceParameters = new LinkedHashMap<QName, String>(referenceParameters);
    }

    public AttributedURI getAddress() {
        return address;
    }

    /**
     * @return the text of the reference parameter, or null when the reference has none of that name
     */
    public String getReferenceParameter(QName name) {
        return referenceParameters.get(name);
    }

    public String toString() {
        return "EndpointReference[ " + address + ", " + referenceParameters + " ]";
    }
}
