package com.prilanix.key4android.repository.dBase.debug;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Which backend the app talks to; the adapter stores the flag as an INTEGER column holding 0 or 1.
 */
public class baseUrl extends BaseModel {
    /**
     * Zero until saved; after the insert the adapter writes the generated id back.
     */
    public long id;

    /**
     * True for the stage backend, false for live.
     */
    public boolean debugState;

    public boolean isDebugState() {
        return debugState;
    }

    public void setDebugState(boolean debugState) {
        this.debugState = debugState;
    }
}
