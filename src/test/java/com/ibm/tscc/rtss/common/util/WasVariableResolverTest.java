/*
 * Checks how WasVariableResolver looks up server variables by scope and expands ${name} references
 * in their values. Before each test, a config service holding variables at cell, node and server
 * scope is installed. An admin service placing the process at cell1, node1, server1 is installed
 * with it. After each test both are removed together with the was.variable.map property, so each
 * test builds its own resolver against a fresh setup. A properties file named by was.variable.map
 * takes precedence over the config service.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.management.ObjectName;
import javax.management.QueryExp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WasVariableResolverTest {

    @BeforeEach
    void setUpServer() throws Exception {
        ConfigService config = new ConfigService();
        // LOG_ROOT exists at cell scope, node scope and two server scopes, added in mixed order,
        // so the result cannot come from insertion order.
        config.addVariable("LOG_ROOT", "/cell/logs", "cell1", null, null);
        config.addVariable("LOG_ROOT", "/other-server/logs", "cell1", "node1", "server2");
        config.addVariable("LOG_ROOT", "/node/logs", "cell1", "node1", null);
        config.addVariable("LOG_ROOT", "/server/logs", "cell1", "node1", "server1");
        // APP_ROOT has no server entry; the node1 value must beat both the cell value and the
        // value for node2.
        config.addVariable("APP_ROOT", "/other-node/apps", "cell1", "node2", null);
        config.addVariable("APP_ROOT", "/node/apps", "cell1", "node1", null);
        config.addVariable("APP_ROOT", "/cell/apps", "cell1", null, null);
        config.addVariable("ROOT", "/opt", "cell1", null, null);
        config.addVariable("HOME", "${ROOT}/home", "cell1", null, null);
        config.addVariable("MIDDLE", "a${ROOT}b", "cell1", null, null);
        config.addVariable("END", "x:${ROOT}", "cell1", null, null);
        // NESTED holds three references, and HOME and MIDDLE themselves refer to ROOT.
        config.addVariable("NESTED", "${HOME}|${MIDDLE}|${ROOT}", "cell1", null, null);
        // A and B refer to each other, which forms a cycle that expansion has to end.
        config.addVariable("A", "${B}", "cell1", null, null);
        config.addVariable("B", "${A}", "cell1", null, null);
        // NOPE is defined nowhere.
        config.addVariable("DANGLING", "${NOPE}/${ROOT}", "cell1", null, null);
        // This variable is defined only for cell2, so a process in cell1 cannot see it.
        config.addVariable("ELSEWHERE", "v", "cell2", null, null);
        ConfigServiceFactory.setConfigService(config);
        AdminServiceFactory.setAdminService(new AdminService("cell1", "node1", "server1", "ManagedProcess"));
    }

    @AfterEach
    void tearDownServer() {
        ConfigServiceFactory.setConfigService(null);
        AdminServiceFactory.setAdminService(null);
        System.clearProperty("was.variable.map");
    }

    @Test
    void bestScopeMatchWins() throws Exception {
        WasVariableResolver resolver = new WasVariableResolver();
        // Server scope beats node and cell scope, and the value for server2 belongs to another
        // process and is ignored.
        assertEquals("/server/logs", resolver.getVariableValue("LOG_ROOT"));
        // Without a server entry, the entry for the process's own node beats the cell entry.
        assertEquals("/node/apps", resolver.getVariableValue("APP_ROOT"));
        assertEquals("/opt", resolver.getVariableValue("ROOT"));
        assertNull(resolver.getVariableValue("ELSEWHERE"));
        assertNull(resolver.getVariableValue("UNKNOWN"));
        assertEquals("cell1", resolver.getCellName());
    }

    @Test
    void referencesAreSubstituted() throws Exception {
        WasVariableResolver resolver = new WasVariableResolver();
        assertEquals("/opt/home", resolver.getVariableValue("HOME"));
        assertEquals("a/optb", resolver.getVariableValue("MIDDLE"));
        assertEquals("x:/opt", resolver.getVariableValue("END"));
        assertEquals("/opt/home|a/optb|/opt", resolver.getVariableValue("NESTED"));
        // An undefined reference stays as written, while the defined reference after it is still
        // expanded.
        assertEquals("${NOPE}//opt", resolver.getVariableValue("DANGLING"));
        // For the cycle A to B to A, expansion stops after one step: A gives B's value ${A}
        // unexpanded, and B gives ${B} the same way.
        assertEquals("${A}", resolver.getVariableValue("A"));
        assertEquals("${B}", resolver.getVariableValue("B"));
    }

    @Test
    void variableMapFileComesFirst(@TempDir Path dir) throws Exception {
        Path map = dir.resolve("vars.properties");
        // ROOT here overrides the cell value /opt, and EXTRA refers back to a variable of the
        // config service.
        Files.write(map, Arrays.asList("ROOT=/srv", "EXTRA=${LOG_ROOT}/extra"));
        System.setProperty("was.variable.map", map.toString());
        WasVariableResolver resolver = new WasVariableResolver();
        // HOME comes from the config service, but its ${ROOT} is expanded with the file's value
        // /srv.
        assertEquals("/srv/home", resolver.getVariableValue("HOME"));
        // Values from the file are expanded too, and their references resolve through the config
        // service with the usual scope rules.
        assertEquals("/server/logs/extra", resolver.getVariableValue("EXTRA"));
    }

    @Test
    void withoutAWorkingServerNothingResolves() throws Exception {
        // With no config service, lookups return null instead of throwing.
        ConfigServiceFactory.setConfigService(null);
        assertNull(new WasVariableResolver().getVariableValue("ROOT"));

        // A config service whose queries throw also results in null.
        ConfigServiceFactory.setConfigService(new ConfigService() {
            public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) {
                throw new IllegalStateException("repository offline");
            }
        });
        assertNull(new WasVariableResolver().getVariableValue("ROOT"));
    }
}
