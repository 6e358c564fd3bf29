/*
 * DBFlow row for the keys table. It stores a keyObject with its nested description and issuer as
 * flat columns. keyObject.toDBType fills these rows in DbMethodsKeys.saveKeysList, and toLocalType
 * rebuilds the nested objects when rows are read back.
 */
package com.prilanix.key4android.repository.dBase;

import com.prilanix.key4android.repository.model.issuerObject;
import com.prilanix.key4android.repository.model.keyDescriptionObject;
import com.prilanix.key4android.repository.model.keyObject;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = DataBase.class, name = "keys", useBooleanGetterSetters = false)
public class dbKeyObject extends BaseModel {

    /**
     * Assigned by the database on save and unrelated to Code. Rows are found by Code in queries,
     * and nothing here makes Code unique.
     */
    @PrimaryKey(autoincrement = true)
    public long id;

    @Column
    public String __type;

    @Column
    public String Code;

    @Column
    public String State;

    @Column
    public String NameIssuer;

    @Column
    public String EmailIssuer;

    /**
     * May hold a user-chosen display name instead of the server name, because saveKeysList and
     * renameKey overwrite it from keyDisplayedName.
     */
    @Column
    public String NameKeyDescription;

    @Column
    public String NotesKeyDescription;

    @Column
    public String ValidFromKeyDescription;

    @Column
    public String ValidToKeyDescription;

    /**
     * Cleared by the DbMethodsKeys unMark methods and copied into keyObject.setNewKey by
     * toLocalType.
     */
    @Column
    public boolean isNew;

    /**
     * Builds new issuer, description and key objects on every call and copies each column into the
     * matching setter.
     */
    public keyObject toLocalType() {
        issuerObject issuerObject = new issuerObject();
        issuerObject.setName(this.NameIssuer);
        issuerObject.setEmail(this.EmailIssuer);

        keyDescriptionObject keyDescriptionObject = new keyDescriptionObject();
        keyDescriptionObject.setName(this.NameKeyDescription);
        keyDescriptionObject.setNotes(this.NotesKeyDescription);
        keyDescriptionObject.setValidFrom(this.ValidFromKeyDescription);
        keyDescriptionObject.setValidTo(this.ValidToKeyDescription);
        keyDescriptionObject.setIssuer(issuerObject);

        keyObject keyObject = new keyObject();
        keyObject.set__type(this.__type);
        keyObject.setCode(this.Code);
        keyObject.setKeyDescription(keyDescriptionObject);
        keyObject.setState(this.State);
        keyObject.setNewKey(this.isNew);
        return keyObject;
    }
}
