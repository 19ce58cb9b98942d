/*
 * Stand-in for the server's certificate client (not available outside the server): holds the
 * distinguished name of the certificate authority that requests are meant for.
 */
package com.ibm.security.certclient;

public class PkEeFactory {

    private static String caDN;

    public static void setCA_DN(String dn) {
        caDN = dn;
    }
}
