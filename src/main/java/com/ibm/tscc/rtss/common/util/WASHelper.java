/*
 * Gathers facts about the hosting WebSphere server once and serves them through static getters.
 * The single instance is built eagerly when the class loads, and it always creates a
 * WasVariableResolver. Only when the was.install.root system property is set does it run
 * collectWebSphereInfo under the system identity to fill in the version, the roots and the cluster
 * flag. Outside WebSphere those fields keep their defaults: an empty version, null roots and
 * false. Cell, node and server names are fetched from the resolver on every call rather than
 * cached.
 */
package com.ibm.tscc.rtss.common.util;

import com.ibm.tscc.rtss.exception.RTSSRuntimeException;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.metadata.ManagedObjectMetadataAccessorFactory;
import com.ibm.websphere.management.metadata.ManagedObjectMetadataHelper;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.io.File;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WASHelper {
    public static final String WasUtils_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
    public static final String WASHelper_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n"; //$NON-NLS-1$
    
    public final static Logger _logger = Logger.getLogger(WASHelper.class.getName()); 
    
    private WasVariableResolver _wasVars;
    private String _versionString = "";
    private Properties _wasInfo;
    private String _profileRoot;
    private String _repositoryRoot;
    private String _cellRoot;
    private boolean _isCluster;
   
    /**
     * This instance is created during class initialization, so any exception thrown by initialize
     * appears as ExceptionInInitializerError when the class is first used.
     */
    public static WASHelper INSTANCE = new WASHelper();
    
    private WASHelper() {
        initialize(); 
    }
    
    private void initialize() {
        try {
            _wasVars = new WasVariableResolver();
            if (isWebSphere()) {
               collectInfo();
            }
        }
        catch (Exception ex) {
            // Every failure, including the PrivilegedActionException rethrown by collectInfo, is
            // wrapped in an RTSSRuntimeException.
            throw new RTSSRuntimeException(ex);
        }
    }
    
    private void collectInfo() throws PrivilegedActionException {
        PrivilegedExceptionAction<Object> action = new PrivilegedExceptionAction<Object>(){
            public Object run() throws Exception
            {
               return collectWebSphereInfo();
            }
        };
        try {
            // Runs the collection as the system identity. The returned version string is
            // discarded, because collectWebSphereInfo has already stored it in the fields.
            ContextManagerFactory.getInstance().runAsSystem(action);
        }
        catch (PrivilegedActionException ae) {
            // Logs the cause's message when there is one, since that is the exception thrown
            // inside run, then rethrows the wrapper unchanged.
            String msg;
            if(ae.getCause() != null)
                msg = ae.getCause().getLocalizedMessage();
            else
                msg = ae.getLocalizedMessage();
            _logger.log(Level.SEVERE, msg);
            throw ae;
        }
    }
    
    private String collectWebSphereInfo() throws Exception {
        _repositoryRoot = System.getProperty("was.repository.root"); //$NON-NLS-1$
        _profileRoot = System.getProperty("user.install.root"); //$NON-NLS-1$
        String cellName = _wasVars.getCellName();
        String nodeName = _wasVars.getNodeName();
        
        Properties inProps = new Properties();
        
        // local.cell is given to the metadata accessor only when a non-empty cell name is known.
        if(!isEmpty(cellName)) {
           inProps.setProperty("local.cell",cellName); //$NON-NLS-1$
        }

        ManagedObjectMetadataHelper	helper = new ManagedObjectMetadataHelper(ManagedObjectMetadataAccessorFactory.createAccessor(inProps));
        
        _wasInfo = helper.getAccessor().getMetadataProperties(nodeName);
        
        _versionString = _wasInfo.getProperty("com.ibm.websphere.baseProductVersion"); //$NON-NLS-1$
        // For repository root /cfg and cell c1 on a system whose separator is /, this gives
        // /cfg/cells/c1.
        _cellRoot = _repositoryRoot + File.separator + "cells" + File.separator + cellName; //$NON-NLS-1$
        AdminService adminService = AdminServiceFactory.getAdminService();
        String processType = adminService.getProcessType();
        _logger.finest("The detected process type is: " + processType); //$NON-NLS-1$
        // Any process type other than UnManagedProcess sets the cluster flag.
        _isCluster = !"UnManagedProcess".equals(processType); //$NON-NLS-1$
        
        
        
        return _versionString;
    }
    
    private boolean isEmpty(String cellName) {
        if((cellName == null) || (cellName.length()==0)) {
           return true;
        }
        return false;
    }

    public static boolean isWebSphere() {
        if(System.getProperty("was.install.root")!=null){ //$NON-NLS-1$
            return true;
        }
        return false;
    }
    
    public static String getVersionString() {
        return INSTANCE._versionString;
    }
    
    public static String getCellName() { 
        return INSTANCE._wasVars.getCellName();
    }

    public static String getNodeName() { 
        return INSTANCE._wasVars.getNodeName();
    }

    public static String getServerName() { 
        return INSTANCE._wasVars.getServerName();
    }
    
    public static String getCellRoot() {
        return INSTANCE._cellRoot;
    }
    
    public static String getRepositoryRoot() {
        return INSTANCE._repositoryRoot;
    }

    public static String getProfileRoot() {
        return INSTANCE._profileRoot;
    }
    
    public static boolean isCluster() {
        return INSTANCE._isCluster;
    }
}
