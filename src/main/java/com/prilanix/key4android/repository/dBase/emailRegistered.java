/*
 * Holds one stored email entry: an auto-increment id key and a tempEmail string that is read and
 * written through plain accessors.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class emailRegistered extends BaseModel {
    @PrimaryKey (autoincrement = true)
    public long id;
    public String tempEmail;

    public String getTempEmail() {
        return tempEmail;
    }

    public void setTempEmail(String tempEmail) {
        this.tempEmail = tempEmail;
    }
}
