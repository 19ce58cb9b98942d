/*
 * Stand-in for the server's certificate client (not available outside the server): makes a PKCS#10
 * certificate request with BouncyCastle, signed with the private key of the given pair.
 */
package com.ibm.security.certclient;

import com.ibm.security.certclient.base.PkException;
import com.ibm.security.certclient.base.PkRejectionException;

import java.io.IOException;
import java.security.KeyPair;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class PkEeCertReqFactory {

    /**
     * Makes a request for subject, signed with SHA256withRSA by keyPair. The key size, validity
     * and flags are what the authority is asked for and are not part of the PKCS#10 request; the
     * six object arguments are not used.
     */
    public static PkEeCertReqTransaction newCertRequest(int keySize, String subject, int validDays,
            boolean flag1, boolean flag2, Object unused1, Object unused2, Object unused3,
            Object unused4, Object unused5, Object unused6, KeyPair keyPair)
            throws PkException, PkRejectionException {
        X500Name name;
        try {
            name = new X500Name(subject);
        } catch (IllegalArgumentException e) {
            throw new PkRejectionException("The subject is no distinguished name: " + subject, e);
        }
        try {
            return new PkEeCertReqTransaction(new JcaPKCS10CertificationRequestBuilder(name, keyPair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate()))
                    .getEncoded());
        } catch (OperatorCreationException | IOException e) {
            throw new PkException("The certificate request could not be made", e);
        }
    }
}
