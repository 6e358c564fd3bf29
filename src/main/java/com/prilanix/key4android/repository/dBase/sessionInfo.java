package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.structure.BaseModel;

// Here is all info about current user session.
public class sessionInfo extends BaseModel {
    /**
     * Zero until the row is first inserted; the auto-increment saver then writes the generated key
     * back here.
     */
    public long id;

    public String name;
    public String email;
    public String phone;
    public String secret;
}
