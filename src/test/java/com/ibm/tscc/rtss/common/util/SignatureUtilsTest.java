/*
 * Signs policy distribution update elements with a freshly generated RSA key and a self-signed
 * certificate. It then checks that SignatureUtils accepts intact documents, rejects altered or
 * stripped ones, and refuses signers that are missing from the key store or have expired. makeKeys
 * runs once before all tests and fills the static key pair and certificate, so certificate and
 * signedEvents only work after it has run. Signing adds one Signature element per listed ID.
 * Serialization of signed events must leave out the XML declaration and still verify after parsing
 * again.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tscc.rtss.common.policy.PolicyDistributionEventsFactory;
import com.ibm.tscc.rtss.exception.RTSSRuntimeException;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SignatureUtilsTest {

    private static final String BUNDLE = SecurityCommonMessages.class.getName();
    /**
     * Milliseconds in one day, used to place certificate validity windows relative to the current
     * time.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Two update elements whose id attributes are the references to sign; the &amp; entity checks
     * that escaping survives serialization.
     */
    private static final String EVENTS = "<tpd:PolicyDistributionEvents"
            + " xmlns:tpd='http://security.tivoli.ibm.com/policy/distribution'>"
            + "<tpd:PolicyDistributionUpdate id='tx-1'><tpd:ContextId>ctx &amp; 1</tpd:ContextId>"
            + "</tpd:PolicyDistributionUpdate><tpd:PolicyDistributionUpdate id='tx-2'>"
            + "<tpd:ContextId>ctx-2</tpd:ContextId></tpd:PolicyDistributionUpdate></tpd:PolicyDistributionEvents>";

    private static KeyPair keys;
    private static X509Certificate cert;

    @BeforeAll
    static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        // Valid from 60 days ago until 30 days ahead; the serial number lets later tests make
        // other certificates with the same subject.
        cert = certificate(new Date(System.currentTimeMillis() + 30 * DAY), BigInteger.valueOf(1001));
    }

    private static X509Certificate certificate(Date notAfter, BigInteger serial) throws Exception {
        // Issuer and subject are the same name and the shared key pair signs, so every certificate
        // made here is self-signed and carries the same public key.
        X500Name name = new X500Name("CN=policy signer,O=Example");
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, serial,
                new Date(System.currentTimeMillis() - 60 * DAY), notAfter, name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    private static KeyStore keyStore(X509Certificate... certs) throws Exception {
        // A PKCS12 store loaded with a null stream and password starts empty, and each certificate
        // becomes an entry named cert0, cert1 and so on.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        for (int i = 0; i < certs.length; i++) {
            ks.setCertificateEntry("cert" + i, certs[i]);
        }
        return ks;
    }

    private static Element signedEvents(X509Certificate signer) throws Exception {
        Element root = XMLUtil.parseString(EVENTS).getDocumentElement();
        // Signs the two elements with IDs tx-1 and tx-2 with the private key, with the given
        // certificate as signer; the parsed root is changed in place and returned.
        SignatureUtils.sign(Arrays.asList("tx-1", "tx-2"), keys.getPrivate(), root, signer, root);
        return root;
    }

    @Test
    void signedElementsVerifyAndTamperingIsFound() throws Exception {
        Element root = signedEvents(cert);
        // There is one Signature element per signed ID.
        assertEquals(2, root.getElementsByTagName("Signature").getLength());
        assertTrue(SignatureUtils.verifySignatures(root, keyStore(cert)));

        // the signature survives being written out and parsed again
        Element reparsed = XMLUtil.parseString(XMLUtil.getString(root)).getDocumentElement();
        // Writing the tree out and parsing it again must not change the signed content, so the
        // signatures still verify.
        assertTrue(SignatureUtils.verifySignatures(reparsed, keyStore(cert)));

        ((Element) reparsed.getElementsByTagNameNS("*", "ContextId").item(1)).setTextContent("changed");
        // Changing the second ContextId text breaks the signature over tx-2, so verification of
        // the whole document fails.
        assertFalse(SignatureUtils.verifySignatures(reparsed, keyStore(cert)));

        // a document that keeps the key info but lost every signature is not signed
        Element stripped = signedEvents(cert);
        // appendChild moves the first KeyInfo to the root, so the key info stays in the document
        // after every Signature element is deleted.
        stripped.appendChild(stripped.getElementsByTagName("KeyInfo").item(0));
        NodeList signatures = stripped.getElementsByTagName("Signature");
        // The NodeList is live, so removing item 0 each time shrinks it until no Signature is
        // left.
        while (signatures.getLength() > 0) {
            signatures.item(0).getParentNode().removeChild(signatures.item(0));
        }
        // With no signature left, verification returns false and does not accept the document on
        // its key info alone.
        assertFalse(SignatureUtils.verifySignatures(stripped, keyStore(cert)));
    }

    @Test
    void missingOrExpiredCertificateIsRefused() throws Exception {
        Element root = signedEvents(cert);
        String name = cert.getSubjectDN().getName();
        // Same subject name and expiry as the signer but serial 7, so a store holding only this
        // certificate does not contain the signer.
        X509Certificate other = certificate(cert.getNotAfter(), BigInteger.valueOf(7));
        RTSSRuntimeException e = assertThrows(RTSSRuntimeException.class,
                () -> SignatureUtils.verifySignatures(root, keyStore(other)));
        // The message is filled with the signer's subject name and its expiry as written by
        // Date.toString.
        assertEquals(MsgUtil.getString(BUNDLE, "CERTIFICATE_NOT_FOUND",
                new Object[] {name, cert.getNotAfter().toString()}), e.getMessage());

        // Expired one day ago; a store holding both this and the unrelated certificate finds the
        // signer but must refuse it because of its expiry.
        X509Certificate expired = certificate(new Date(System.currentTimeMillis() - DAY), BigInteger.valueOf(1002));
        Element oldRoot = signedEvents(expired);
        e = assertThrows(RTSSRuntimeException.class,
                () -> SignatureUtils.verifySignatures(oldRoot, keyStore(other, expired)));
        // The expiry error reports the signer's subject and its notAfter value.
        assertEquals(MsgUtil.getString(BUNDLE, "CERTIFICATE_HAS_EXPIRED",
                new Object[] {name, expired.getNotAfter().toString()}), e.getMessage());
    }

    @Test
    void signedEventsAreWrittenCanonicallyAndStillVerify() throws Exception {
        Element unsigned = XMLUtil.parseString(EVENTS).getDocumentElement();
        assertFalse(SignatureUtils.isSigned(unsigned));
        // An unsigned element is written with a leading XML declaration.
        assertTrue(PolicyDistributionEventsFactory.serializePolicyDistributionEventsToXML(unsigned).startsWith("<?xml"));

        Element root = signedEvents(cert);
        assertTrue(SignatureUtils.isSigned(root));
        String xml = PolicyDistributionEventsFactory.serializePolicyDistributionEventsToXML(root);
        // A signed element is written starting at its root element, with no declaration and with
        // the original prefix kept.
        assertTrue(xml.startsWith("<tpd:PolicyDistributionEvents"), xml);
        assertTrue(xml.contains("<tpd:ContextId>ctx &amp; 1</tpd:ContextId>"), xml);
        // The written text must still verify after being parsed again, so the writer does not
        // change the signed content.
        assertTrue(SignatureUtils.verifySignatures(XMLUtil.parseString(xml).getDocumentElement(), keyStore(cert)));
    }

    @Test
    void dumpXmlPrintsTheElement() throws Exception {
        Document doc = XMLUtil.parseString("<a><b>text</b></a>");
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Standard output is redirected to a buffer so the printed XML can be checked; the finally
        // block restores it even if dumpXML throws.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            SignatureUtils.dumpXML(doc.getDocumentElement());
        } finally {
            System.setOut(out);
        }
        assertTrue(buffer.toString("UTF-8").contains("<b>text</b>"));
    }
}
