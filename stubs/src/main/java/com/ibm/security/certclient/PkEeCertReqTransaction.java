/*
 * Stand-in for the server's certificate client (not available outside the server): a certificate
 * request made by PkEeCertReqFactory.
 */
package com.ibm.security.certclient;

public class PkEeCertReqTransaction {

    private final byte[] pkcs10;

    PkEeCertReqTransaction(byte[] pkcs10) {
        this.pkcs10 = pkcs10;
    }

    /**
     * @return the DER bytes of the PKCS#10 request
     */
    public byte[] getPKCS10CertReq() {
        return pkcs10.clone();
    }
}
