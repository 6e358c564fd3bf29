package com.prilanix.key4android.repository.model;

import com.prilanix.key4android.repository.dBase.dbKeyObject;

/**
 * One key as the server sends it (Gson reads "__type", "code", "keyDescription" and "state"; a
 * numeric "code" arrives as its text). newKey and testKey are set by the app only.
 */
public class keyObject {

    /**
     * Named to match the JSON member "__type", which Gson maps by field name.
     */
    private String __type;
    private String code;
    private keyDescriptionObject keyDescription;
    private String state;
    /**
     * Absent from the server's JSON, so both stay false after parsing.
     */
    private boolean newKey;
    private boolean testKey;

    /**
     * Flattens the key into a database row; the mirror of dbKeyObject.toLocalType().
     */
    public dbKeyObject toDBType() {
        dbKeyObject dbKeyObject = new dbKeyObject();
        dbKeyObject.__type = this.__type;
        dbKeyObject.Code = this.code;
        dbKeyObject.State = this.state;
        // keyDescription and its issuer must be present, or this throws NullPointerException.
        dbKeyObject.NameIssuer = this.keyDescription.getIssuer().getName();
        dbKeyObject.EmailIssuer = this.keyDescription.getIssuer().getEmail();
        dbKeyObject.NameKeyDescription = this.keyDescription.getName();
        dbKeyObject.NotesKeyDescription = this.keyDescription.getNotes();
        dbKeyObject.ValidFromKeyDescription = this.keyDescription.getValidFrom();
        dbKeyObject.ValidToKeyDescription = this.keyDescription.getValidTo();
        // testKey is not copied, so it is lost on a trip through the database.
        dbKeyObject.isNew = this.newKey;
        return dbKeyObject;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public keyDescriptionObject getKeyDescription() {
        return keyDescription;
    }

    public void setKeyDescription(keyDescriptionObject keyDescription) {
        this.keyDescription = keyDescription;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isNewKey() {
        return newKey;
    }

    public void setNewKey(boolean newKey) {
        this.newKey = newKey;
    }

    public boolean isTestKey() {
        return testKey;
    }

    public void setTestKey(boolean testKey) {
        this.testKey = testKey;
    }
}
