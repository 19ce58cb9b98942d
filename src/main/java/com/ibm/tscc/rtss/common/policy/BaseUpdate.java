package com.ibm.tscc.rtss.common.policy;

/**
 *
 * Common fields of a policy distribution event.
 *
 */

public abstract class BaseUpdate {

    private static final String  BaseUpdate_java_sourceCodeID = 
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String  BaseUpdate_java_copyright    = 
        "Licensed Materials - Property of Example Corp\n5724-S24\n(C) Copyright Example Corp 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String EVENT_TYPE_COMMIT = "commit";
    public static final String EVENT_TYPE_APPLY = "apply";
    public static final String EVENT_TYPE_REVERT = "revert";
    public static final String EVENT_TYPE_REMOVE = "remove";
    
    /**
     * Protected, unlike the other fields, so subclasses can read and write it directly.
     */
    protected  String _contextId;

    /**
     * A new event is a commit until setEventType is called. Parsing replaces this only when an
     * EventType element is present.
     */
    private String _eventType = EVENT_TYPE_COMMIT;
    private String _dialect;
    private String _transactionId;

    private String _application;
    private String _instance;
    private String _origin;


    /**
     * Getter for Context ID
     * @return the context ID
     */
    public String getContextId() {
        return _contextId;
    }

    /**
     * Setter for Context ID
     * @param contextId
     */
    public void setContextId(String contextId){
        this._contextId = contextId;
    }

    /**
     * Getter for Dialect
     * @return the policy dialect
     */
    public String getDialect() {
        return _dialect;
    }

    /**
     * Setter for Dialect
     * @param dialect
     */
    public void setDialect(String dialect){
        this._dialect = dialect;
    }


    /**
     * Getter for event type.  Supported event types are commit (default), apply, revert, remove
     * @see #setEventType(String)
     * @return the event type
     */
    public String getEventType() {
        return _eventType;
    }

    /**
     * Setter for event type.  Supported event types are commit (default), apply, revert, remove
     * 
     * @param eventtype
     */
    public void setEventType(String eventtype){
        // Stored as given. Nothing checks the value against the four EVENT_TYPE constants, so any
        // string, including null, ends up in the serialized EventType.
        this._eventType = eventtype;
    }



    /**
     * Getter for transaction ID
     * @return the transaction ID
     */
    public String getTransactionID() {
        return _transactionId;
    }

    /**
     * Setter for transaction ID
     * @param taId
     */
    public void setTransactionID(String taId){
        this._transactionId = taId;
    }

    /**
     * Getter for application
     * @return the application
     */
    public String getApplication() {
        return _application;
    }

    /**
     * Setter for application
     * @param application
     */
    public void setApplication(String application){
        this._application = application;
    }

    /**
     * Getter for instance
     * @return the instance
     */
    public String getInstance() {
        return _instance;
    }

    /**
     * Setter for instance
     * @param instance
     */
    public void setInstance(String instance){
        this._instance = instance;
    }

    /**
     * Getter for origin
     * @return the origin
     */
    public String getOrigin() {
        return _origin;
    }

    /**
     * Setter for origin
     * @param origin
     */
    public void setOrigin(String origin){
        this._origin = origin;
    }

}
