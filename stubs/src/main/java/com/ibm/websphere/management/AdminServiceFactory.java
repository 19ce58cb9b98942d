/*
 * Stand-in for the application server's admin service factory (a host, not rebuilt): gives the
 * admin service that the server, or a test, set up; null where none was.
 */
package com.ibm.websphere.management;

public class AdminServiceFactory {

    private static AdminService adminService;

    public static void setAdminService(AdminService service) {
        adminService = service;
    }

    public static AdminService getAdminService() {
        return adminService;
    }
}
