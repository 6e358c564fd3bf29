/*
 * Pairs a displayName with a Code string, keyed by an auto-increment id.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class keyDisplayedName extends BaseModel {

    @PrimaryKey (autoincrement = true)
    public long id;
    public String displayName;
    public String Code;

    }
