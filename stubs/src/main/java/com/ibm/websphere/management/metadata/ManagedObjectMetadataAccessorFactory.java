/*
 * Stand-in for the application server's managed-object metadata (a host, not rebuilt).
 */
package com.ibm.websphere.management.metadata;

import java.util.Properties;

public class ManagedObjectMetadataAccessorFactory {

    public static ManagedObjectMetadataAccessor createAccessor(Properties properties) {
        return new ManagedObjectMetadataAccessor();
    }
}
