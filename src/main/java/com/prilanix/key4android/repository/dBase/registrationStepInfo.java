/*
 * Holds one row of registration progress for DBFlow: an auto-assigned numeric key, a step number
 * and three text values. Each value is reachable both as a public field and through a getter and
 * setter pair, and registrationStepInfo_Table reads and writes the fields directly.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class registrationStepInfo extends BaseModel {

    /**
     * Row key. It stays 0 until a stored row supplies one, and the adapter's exists check treats 0
     * as never stored.
     */
    public long id;

    public int currentStep;
    public String emailTemporaryInstance;
    public String phoneTemporaryInstance;
    public String secretTemporaryInstance;

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public String getEmailTemporaryInstance() {
        return emailTemporaryInstance;
    }

    public void setEmailTemporaryInstance(String emailTemporaryInstance) {
        this.emailTemporaryInstance = emailTemporaryInstance;
    }

    public String getPhoneTemporaryInstance() {
        return phoneTemporaryInstance;
    }

    public void setPhoneTemporaryInstance(String phoneTemporaryInstance) {
        this.phoneTemporaryInstance = phoneTemporaryInstance;
    }

    public String getSecretTemporaryInstance() {
        return secretTemporaryInstance;
    }

    public void setSecretTemporaryInstance(String secretTemporaryInstance) {
        this.secretTemporaryInstance = secretTemporaryInstance;
    }
}
