/*
 * Stand-in for the application server's managed-object metadata (a host, not rebuilt).
 */
package com.ibm.websphere.management.metadata;

public class ManagedObjectMetadataHelper {

    private final ManagedObjectMetadataAccessor accessor;

    public ManagedObjectMetadataHelper(ManagedObjectMetadataAccessor accessor) {
        this.accessor = accessor;
    }

    public ManagedObjectMetadataAccessor getAccessor() {
        return accessor;
    }
}
