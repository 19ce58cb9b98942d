/*
 * Stand-in for the application server's admin service (a host, not rebuilt): the names of the
 * cell, node and process this code runs in, as the server, or a test, fills them.
 */
package com.ibm.websphere.management;

public class AdminService {

    private final String cellName;
    private final String nodeName;
    private final String processName;
    private final String processType;

    public AdminService(String cellName, String nodeName, String processName, String processType) {
        this.cellName = cellName;
        this.nodeName = nodeName;
        this.processName = processName;
        this.processType = processType;
    }

    public String getCellName() {
        return cellName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessType() {
        return processType;
    }
}
