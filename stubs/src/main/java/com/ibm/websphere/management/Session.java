/*
 * Stand-in for the application server's configuration session (a host, not rebuilt).
 */
package com.ibm.websphere.management;

public class Session {
}
