/*
 * Stand-in for the server's XML-security library (not available outside the server): signs a
 * template and verifies a signature with Apache Santuario. References "#id" are resolved through
 * the IDResolver that the context was given.
 */
package com.ibm.ws.wssecurity.xss4j.dsig;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.utils.resolver.ResourceResolverContext;
import org.apache.xml.security.utils.resolver.ResourceResolverException;
import org.apache.xml.security.utils.resolver.ResourceResolverSpi;
import org.w3c.dom.Element;

public class SignatureContext {

    static {
        Init.init();
    }

    private IDResolver idResolver;

    public void setIDResolver(IDResolver resolver) {
        idResolver = resolver;
    }

    /**
     * Computes the digests and the signature value of a template made by TemplateGenerator.
     */
    public void sign(Element signatureElement, PrivateKey key) throws XSignatureException {
        Object signature = signatureElement.getUserData(TemplateGenerator.SIGNATURE_KEY);
        if (!(signature instanceof XMLSignature)) {
            throw new XSignatureException("The element is not a signature template");
        }
        try {
            ((XMLSignature) signature).addResourceResolver(new IdResolverSpi());
            ((XMLSignature) signature).sign(key);
        } catch (XMLSecurityException e) {
            throw new XSignatureException(e.getMessage(), e);
        }
    }

    /**
     * @return a Validity that is false when the signature value or a reference digest does not
     *         verify, or when the signature can't be read
     */
    public Validity verify(Element signatureElement, PublicKey key) {
        try {
            XMLSignature signature = new XMLSignature(signatureElement, "");
            signature.addResourceResolver(new IdResolverSpi());
            return new Validity(signature.checkSignatureValue(key));
        } catch (XMLSecurityException e) {
            return new Validity(false);
        }
    }

    private class IdResolverSpi extends ResourceResolverSpi {

        public boolean engineCanResolveURI(ResourceResolverContext context) {
            return idResolver != null && context.uriToResolve != null
                    && context.uriToResolve.startsWith("#");
        }

        public XMLSignatureInput engineResolveURI(ResourceResolverContext context)
                throws ResourceResolverException {
            String id = context.uriToResolve.substring(1);
            Element element = idResolver.resolveID(context.attr.getOwnerDocument(), id);
            if (element == null) {
                throw new ResourceResolverException("Cannot resolve element with ID " + id,
                        context.uriToResolve, context.baseUri);
            }
            XMLSignatureInput input = new XMLSignatureInput(element);
            input.setExcludeComments(true);
            return input;
        }
    }
}
