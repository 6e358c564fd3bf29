/*
 * Persisted flag record: an auto-keyed row whose boolean says whether the tutorial was shown.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class tutorialShowInfo extends BaseModel {
    public long id;

    public boolean tutorialIsShowed;

    public boolean isTutorialIsShowed() {
        return tutorialIsShowed;
    }

    public void setTutorialIsShowed(boolean tutorialIsShowed) {
        this.tutorialIsShowed = tutorialIsShowed;
    }
}
