/*
 * Stand-in for the application server's configuration helper (a host, not rebuilt): names and
 * locations of the objects of ConfigService.
 */
package com.ibm.websphere.management.configservice;

import java.util.Properties;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper {

    static final String DOMAIN = "Config";

    /** The keys of an object name that give its scope. */
    static final String[] SCOPE_KEYS = {"cell", "node", "server"};

    /**
     * @return the name of the object of that id and type; with a null id, a pattern matching
     *         every object of the type
     */
    public static ObjectName createObjectName(String id, String type) throws MalformedObjectNameException {
        return new ObjectName(DOMAIN + ":type=" + type + (id == null ? "" : ",id=" + id) + ",*");
    }

    /**
     * @return the cell, node and server of the object, each only where the object has one
     */
    public static Properties getObjectLocation(ObjectName objectName) {
        Properties location = new Properties();
        for (String key : SCOPE_KEYS) {
            String value = objectName.getKeyProperty(key);
            if (value != null) {
                location.setProperty(key, ObjectName.unquote(value));
            }
        }
        return location;
    }
}
