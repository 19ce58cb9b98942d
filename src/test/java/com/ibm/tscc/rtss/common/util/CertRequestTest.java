/*
 * Checks that CertRequest.genCertReq returns a Base64 PKCS#10 request whose subject is CN=
 * followed by the given name. The request's public key must be the 2048-bit RSA key of the pair
 * CertRequest keeps, and its signature must verify with that key. A second call must make a new
 * key pair.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.Test;

class CertRequestTest {

    @Test
    void requestIsSignedByTheNewKeyPair() throws Exception {
        CertRequest certRequest = new CertRequest();
        // The keystore name and the validity days are passed in, but nothing here checks their
        // effect.
        String base64 = certRequest.genCertReq("unused.jks", "alice", 365);
        KeyPair first = certRequest.getKeyPair();
        assertEquals(2048, ((RSAPublicKey) first.getPublic()).getModulus().bitLength());

        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(base64));
        assertEquals("CN=alice", request.getSubject().toString());
        // Encoded forms are compared because the request holds the key as SubjectPublicKeyInfo,
        // not as a JCA key object.
        assertArrayEquals(first.getPublic().getEncoded(), request.getSubjectPublicKeyInfo().getEncoded());
        assertTrue(request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(request.getSubjectPublicKeyInfo())));

        certRequest.genCertReq("unused.jks", "bob", 30);
        assertNotEquals(first.getPublic(), certRequest.getKeyPair().getPublic());
    }
}
