/*
 * Stand-in for the application server's managed-object metadata (a host, not rebuilt): the
 * metadata properties of each node, such as com.ibm.websphere.baseProductVersion, as the server,
 * or a test, sets them.
 */
package com.ibm.websphere.management.metadata;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ManagedObjectMetadataAccessor {

    private static final Map<String, Properties> nodeMetadata = new HashMap<String, Properties>();

    public static void setMetadataProperties(String nodeName, Properties properties) {
        nodeMetadata.put(nodeName, properties);
    }

    /**
     * @return the metadata of the node; empty for a node that has none
     */
    public Properties getMetadataProperties(String nodeName) {
        Properties properties = nodeMetadata.get(nodeName);
        return properties == null ? new Properties() : properties;
    }
}
