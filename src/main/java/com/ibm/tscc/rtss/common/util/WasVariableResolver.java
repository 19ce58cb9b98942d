/*
 * Resolves WebSphere configuration variable names to their values. The constructor runs as the
 * system identity: it records the cell, node and server names, queries every
 * VariableSubstitutionEntry config object, and optionally loads a properties file named by the
 * was.variable.map system property. getVariableValue checks that file first, then picks the config
 * entry whose scope best fits this server, then expands ${...} references recursively. If the
 * constructor's privileged block throws, configService is set to null and every lookup returns
 * null.
 */
package com.ibm.tscc.rtss.common.util;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.io.FileInputStream;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;

public class WasVariableResolver {
	private static final String sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String copyright =
		"Licensed Materials - Property of Example Corp\n" +
		"5724-S24\n" +
		"(C) Copyright Example Corporation 2008. All Rights Reserved.\n" +    
    	"U.S. Government Users Restricted Rights - Use, duplication or disclosure\n" +
    	"restricted by GSA ADP Schedule Contract with Example Corp.\n";
		
    /**
     * Filled by the constructor's privileged block and only read by lookups, except cellName,
     * which a lookup may fill later.
     */
    ConfigService configService;
    AdminService adminService;
    Session session;
    ObjectName[] variables;
    Properties otherVariables;
    String nodeName = null;
    String serverName = null;
    String cellName = null;
    
    public WasVariableResolver() throws Exception {     
    	
    	// EXECUTE AS SYSTEM USER - BEGIN
    	
        try {
        // privileged operation 
		ContextManagerFactory.getInstance().
			runAsSystem(new PrivilegedExceptionAction() {
    			// Its return value is ignored; the work is done through the fields it assigns.
    			public Object run() throws Exception {
    			    adminService = AdminServiceFactory.getAdminService();
    			    if (adminService!=null) {
    			        cellName = adminService.getCellName();
    			        nodeName = adminService.getNodeName();
    			        serverName = adminService.getProcessName();
    			    }
    			    else {
                        // Without an admin service, the node and server names stay null, and the
                        // scope matching below then treats them as wildcards.
                        cellName = System.getProperty("local.cell");
    			    }

                    configService = ConfigServiceFactory.getConfigService();
                    if (configService != null) {
                        session = new Session();
                        ObjectName[] scopes = null;
                        if (adminService!=null) {
                            scopes = configService.resolve(session, "Cell=" + adminService.getCellName());
                        }
                        ObjectName pattern = ConfigServiceHelper.createObjectName(null, "VariableSubstitutionEntry");
                        // With a cell scope the query is limited to that cell's entries; otherwise
                        // the scope is null.
                        if (scopes != null) {
                            variables = configService.queryConfigObjects(session, scopes[0], pattern, null);
                        } else {
                        	variables = configService.queryConfigObjects(session, null, pattern, null);
                        }
                        
                        //
                        // load additional variable mapping from external file - resolved by system property
                        //
                        
                        String externalMap = System.getProperty("was.variable.map");
                        // The file is optional; because it is consulted before the config entries,
                        // its values win for any name present in both.
                        if (externalMap!=null) {
                        	FileInputStream f = null;
                        	try {
                        	 f = new FileInputStream(externalMap);
                        	 otherVariables = new Properties();
                        	 otherVariables.load(f);
                        	}
                        	finally {
                        		if (f!=null) {
                        			// Close failures are swallowed so they cannot replace the
                        			// result of loading the properties.
                        			try { f.close(); } catch (Exception e) { }
                        		}
                        	}
                        }
                    }
                    return configService;
    			}
    		});
        }
        catch (Exception e) {
                 // ignore, the resolver stays without configuration
                 configService = null;
        }
    	
    	// EXECUTE AS SYSTEM USER - END
    }
    
    public String getVariableValue(String variablename) throws Exception {
    	  return (getVariableValue(variablename, null));
    }

    private String getVariableValue(String variablename, Set<String> variablesInUse) throws Exception {
    	if (configService==null)
    	 return null;
    	
        String variablevalue = null;
        if (variablesInUse==null) {
        	variablesInUse = new HashSet<String>();
        }
        // The name is already being expanded higher up the recursion, so null is returned and the
        // reference stays literal; for example A = "${B}" and B = "${A}" leaves one reference
        // unexpanded instead of looping.
        if (variablesInUse.contains(variablename)) {
        	// recursive variable definitions
        	return (null);
        }
        
        // lookup the external variable map 
        if (otherVariables!=null) {
        	variablevalue = otherVariables.getProperty(variablename);
        }
        
        // lookup WAS admin variable map 
        if (variablevalue==null) {
	        ObjectName bestMatch = null;
	        // 0 means no match, 1 a cell-level entry and 2 a node-level entry; a server-level
	        // match ends the loop at once.
	        int matchQuality = 0;
	        for(int i=0; i<variables.length; i++) {
	            if (configService.getAttribute(session, variables[i], "symbolicName").equals(variablename)) {
	            	
	            	//
	            	// Match location (target scope) - at least on (cell) level.
	            	// If multiple variable definitions for same symbolicName are present,
	            	// the best fit node/server name will be selected. 
	            	//
	            	
	            	Properties loc = ConfigServiceHelper.getObjectLocation(variables[i]);
	            	if (cellName==null) {
	            		// When the cell is still unknown, it is taken from the location of the
	            		// first entry with a matching name.
	            		cellName = loc.getProperty("cell");
	            	}
	            	String node = loc.getProperty("node");
	            	// An entry with no node, or an unknown local node, counts as matching at this
	            	// level.
	            	if (node==null || nodeName==null || node.equals(nodeName)) {
	            		String server = loc.getProperty("server");
	            		if (server==null || serverName==null || server.equals(serverName)) {
	            			if (server!=null) {
	            				// exact target match found
	            				bestMatch = variables[i];
	            				break;
	            			}
	            			// match target quality
	            			// if server not matching, we need a match on "node" level or as default "cell" level
	            			if (matchQuality<2) {
		            			// Example: a cell entry sets quality 1, a later node entry raises
		            			// it to 2, and after that further cell or node entries are
		            			// skipped, so the first node entry is kept.
		            			if (node!=null) {
		                			matchQuality = 2;
		            				bestMatch = variables[i];
		            			}
		            			if (matchQuality<1) {
		                			matchQuality = 1;
			            			bestMatch = variables[i];
		            			}
	            			}
	            		}
	            	}
	            }
	        }
	        if (bestMatch!=null) {
	        	variablevalue = (String) configService.getAttribute(session, bestMatch, "value");
	        }
        }
        
        // String substitution
        if (variablevalue!=null) {
	        int anchor = 0;
	        variablesInUse.add(variablename);
	        for(int idx; (idx = variablevalue.indexOf("${", anchor))>=0; ) {
	        	int end = variablevalue.indexOf("}", idx + 2);
	        	// indexOf returns -1 when no closing brace follows, which makes end smaller than
	        	// idx and stops scanning.
	        	if (end<idx)
	        		break;
	        	// Nested lookups share variablesInUse, which is how cycles across several names
	        	// are detected.
	        	String subValue = getVariableValue(variablevalue.substring(idx + 2, end), variablesInUse);
	        	if (subValue!=null) {
	        		char[] oldValue = variablevalue.toCharArray();
	        		StringBuffer newValue = new StringBuffer();
	        		if (idx>0) {
	        			newValue.append(oldValue, 0, idx);
	        		}
	        		newValue.append(subValue);
	        		if (end<oldValue.length-1) {
	        			// For "a${X}b", idx is 1 and end is 4; "a" is copied, then the substitute,
	        			// then one character from index 5, giving "b".
	        			newValue.append(oldValue, end + 1, oldValue.length-1-end);
	        		}
	        		variablevalue = newValue.toString();
	        		// Rescanning from idx covers the substituted text; since it has already been
	        		// expanded, any ${ left in it fails to resolve and is skipped.
	        		anchor = idx;
	        	}
	        	else {
	        		// An unresolved reference is left as is, and scanning resumes at its closing
	        		// brace.
	        		anchor = end;
	        	}
	        }
	        // Removing the name lets the same variable appear again in sibling references, as in
	        // "${A}${A}", without being mistaken for a cycle.
	        variablesInUse.remove(variablename);       	        	
        }
        
        return variablevalue;
    }

	public String getCellName() {
		// May be null if neither the admin service, the local.cell property nor a matched entry
		// provided it.
		return cellName;
	}
	
	public String getNodeName() {
		// Null when the constructor found no admin service.
		return nodeName;
	}
	
	public String getServerName() {
		return serverName;
	}	
}
