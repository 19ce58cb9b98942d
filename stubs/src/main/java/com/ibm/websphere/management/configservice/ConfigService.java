/*
 * Stand-in for the application server's configuration service (a host, not rebuilt): holds the
 * VariableSubstitutionEntry objects that the server, or a test, adds, each with its symbolicName,
 * value and scope (cell; node or none; server or none), named by javax.management.ObjectName.
 */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class ConfigService {

    private final Map<ObjectName, Map<String, Object>> objects =
            new LinkedHashMap<ObjectName, Map<String, Object>>();

    /**
     * Adds a variable of the given scope; node and server may be null.
     */
    public ObjectName addVariable(String symbolicName, String value, String cell, String node, String server)
            throws MalformedObjectNameException {
        StringBuilder name = new StringBuilder(ConfigServiceHelper.DOMAIN)
                .append(":type=VariableSubstitutionEntry,id=").append(objects.size() + 1);
        appendScope(name, "cell", cell);
        appendScope(name, "node", node);
        appendScope(name, "server", server);
        ObjectName objectName = new ObjectName(name.toString());
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("symbolicName", symbolicName);
        attributes.put("value", value);
        objects.put(objectName, attributes);
        return objectName;
    }

    private static void appendScope(StringBuilder name, String key, String value) {
        if (value != null) {
            name.append(',').append(key).append('=').append(ObjectName.quote(value));
        }
    }

    /**
     * Resolves a containment path such as "Cell=myCell" or "Cell=myCell:Node=myNode" to its scope.
     */
    public ObjectName[] resolve(Session session, String containmentPath) throws MalformedObjectNameException {
        StringBuilder name = new StringBuilder(ConfigServiceHelper.DOMAIN).append(":type=");
        String type = null;
        StringBuilder scope = new StringBuilder();
        for (String part : containmentPath.split(":")) {
            String[] typeAndName = part.split("=", 2);
            type = typeAndName[0];
            appendScope(scope, type.toLowerCase(), typeAndName[1]);
        }
        return new ObjectName[] {new ObjectName(name.append(type).append(scope).toString())};
    }

    /**
     * @return the objects that match pattern and lie within scope (all of them for a null scope)
     */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) {
        List<ObjectName> found = new ArrayList<ObjectName>();
        for (ObjectName objectName : objects.keySet()) {
            if (pattern.apply(objectName) && withinScope(objectName, scope)) {
                found.add(objectName);
            }
        }
        return found.toArray(new ObjectName[found.size()]);
    }

    private static boolean withinScope(ObjectName objectName, ObjectName scope) {
        if (scope == null) {
            return true;
        }
        for (String key : ConfigServiceHelper.SCOPE_KEYS) {
            String scopeValue = scope.getKeyProperty(key);
            if (scopeValue != null && !scopeValue.equals(objectName.getKeyProperty(key))) {
                return false;
            }
        }
        return true;
    }

    public Object getAttribute(Session session, ObjectName objectName, String attributeName) {
        Map<String, Object> attributes = objects.get(objectName);
        return attributes == null ? null : attributes.get(attributeName);
    }
}
