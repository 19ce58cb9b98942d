/*
 * Stand-in for the application server's configuration service factory (a host, not rebuilt):
 * gives the configuration service that the server, or a test, set up; null where none was.
 */
package com.ibm.websphere.management.configservice;

public class ConfigServiceFactory {

    private static ConfigService configService;

    public static void setConfigService(ConfigService service) {
        configService = service;
    }

    public static ConfigService getConfigService() {
        return configService;
    }
}
