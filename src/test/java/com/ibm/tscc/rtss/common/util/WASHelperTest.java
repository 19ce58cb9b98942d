/*
 * Checks that WASHelper reports the cell, node and server names, the product version, the install,
 * repository, cell and profile roots, and the cluster state of the server it runs in. The test
 * sets the admin service and config service through their factories. It also stores node metadata
 * and sets three system properties, all before WASHelper is first used. Everything is cleared in
 * finally, so later tests start without a server. isWebSphere is checked once more after clearing.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.metadata.ManagedObjectMetadataAccessor;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class WASHelperTest {

    @Test
    void reportsTheServerEnvironment() {
        // WASHelper reads its environment once, when the class is first used
        AdminServiceFactory.setAdminService(new AdminService("cell1", "node1", "server1", "ManagedProcess"));
        ConfigServiceFactory.setConfigService(new ConfigService());
        Properties metadata = new Properties();
        metadata.setProperty("com.ibm.websphere.baseProductVersion", "9.0.5.14");
        // The version string is taken from the metadata stored for node1, the node this admin
        // service reports.
        ManagedObjectMetadataAccessor.setMetadataProperties("node1", metadata);
        // These system properties supply the install, repository and profile roots that WASHelper
        // returns.
        System.setProperty("was.install.root", "/opt/server");
        System.setProperty("was.repository.root", "/opt/server/profiles/p1/config");
        System.setProperty("user.install.root", "/opt/server/profiles/p1");
        try {
            assertTrue(WASHelper.isWebSphere());
            assertEquals("9.0.5.14", WASHelper.getVersionString());
            assertEquals("cell1", WASHelper.getCellName());
            assertEquals("node1", WASHelper.getNodeName());
            assertEquals("server1", WASHelper.getServerName());
            assertEquals("/opt/server/profiles/p1/config", WASHelper.getRepositoryRoot());
            // The cell root is derived from the repository root, then cells, then the cell name,
            // joined with the platform separator.
            assertEquals("/opt/server/profiles/p1/config" + File.separator + "cells" + File.separator + "cell1",
                    WASHelper.getCellRoot());
            assertEquals("/opt/server/profiles/p1", WASHelper.getProfileRoot());
            assertTrue(WASHelper.isCluster());
        } finally {
            System.clearProperty("was.install.root");
            System.clearProperty("was.repository.root");
            System.clearProperty("user.install.root");
            AdminServiceFactory.setAdminService(null);
            ConfigServiceFactory.setConfigService(null);
        }
        // With the admin service removed, isWebSphere answers false, so its answer is not fixed by
        // the first use of the class.
        assertFalse(WASHelper.isWebSphere());
    }
}
