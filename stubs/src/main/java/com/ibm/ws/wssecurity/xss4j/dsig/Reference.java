/*
 * Stand-in for the server's XML-security library (not available outside the server): a reference
 * of a signature template, with its transforms in order.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

import java.util.ArrayList;
import java.util.List;

public class Reference {

    private final String uri;
    private final List<String> transforms = new ArrayList<String>();

    Reference(String uri) {
        this.uri = uri;
    }

    public void addTransform(String transformUri) {
        transforms.add(transformUri);
    }

    String getURI() {
        return uri;
    }

    List<String> getTransforms() {
        return transforms;
    }
}
