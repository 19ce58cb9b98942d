/*
 * Stand-in for the application server's WS-Addressing AttributedURI (not available outside the
 * server): the address of an endpoint reference.
 */
package com.ibm.wsspi.wsaddressing;

import java.net.URI;

public class AttributedURI {

    private final URI uri;

    public AttributedURI(URI uri) {
        this.uri = uri;
    }

    public URI getURI() {
        return uri;
    }

    public String toString() {
        return uri.toString();
    }
}
