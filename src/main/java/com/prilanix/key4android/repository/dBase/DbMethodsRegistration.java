/*
 * Saves registration progress, meaning the step number plus the temporary email, phone and secret,
 * as one registrationStepInfo row. Writes take a snapshot of Config's temporary values and
 * Base64-encode the secret; reads return the stored values and decode the secret.
 */
package com.prilanix.key4android.repository.dBase;

import android.util.Base64;

import com.prilanix.key4android.app.Config;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

public class DbMethodsRegistration {
    /**
     * Returns 1 when no progress row is stored, so a fresh install starts at the first step.
     */
    public static int getCurrentStepOfRegistration() {
        registrationStepInfo registrationStepInfo = new Select().from(registrationStepInfo.class).where(tutorialShowInfo_Table.id.isNotNull()).querySingle();
        if (registrationStepInfo != null) {
            return registrationStepInfo.getCurrentStep();
        }
        return 1;
    }

    public static String getTemporaryEmail() {
        registrationStepInfo registrationStepInfo = new Select().from(registrationStepInfo.class).where(tutorialShowInfo_Table.id.isNotNull()).querySingle();
        if (registrationStepInfo != null) {
            return registrationStepInfo.getEmailTemporaryInstance();
        }
        return null;
    }

    public static String getTemporaryPhone() {
        registrationStepInfo registrationStepInfo = new Select().from(registrationStepInfo.class).where(tutorialShowInfo_Table.id.isNotNull()).querySingle();
        if (registrationStepInfo != null) {
            return registrationStepInfo.getPhoneTemporaryInstance();
        }
        return null;
    }

    /**
     * Decodes with Base64.DEFAULT, the same flag used when saving. It returns null when there is
     * no row or no secret.
     */
    public static byte[] getTemporarySecret() {
        registrationStepInfo registrationStepInfo = new Select().from(registrationStepInfo.class).where(tutorialShowInfo_Table.id.isNotNull()).querySingle();
        if (registrationStepInfo != null && registrationStepInfo.getSecretTemporaryInstance() != null) {
            return Base64.decode(registrationStepInfo.getSecretTemporaryInstance(), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Only the step comes from the caller; email, phone and secret are read from Config. Config
     * must be updated before this call. The values are captured before cleanRegistration deletes
     * the old row, which keeps a single row.
     */
    public static void setCurrentRegistrationStep(int step) {
        String emailTemp = Config.getEmailTemporaryInstance();
        String phoneTemp = Config.getPhoneTemporaryInstance();
        String secretTemp = null;
        // A null secret in Config is stored as null rather than encoded.
        if (Config.getSecretTemporaryInstance() != null) {
            secretTemp = Base64.encodeToString(Config.getSecretTemporaryInstance(), Base64.DEFAULT);
        }

        cleanRegistration();

        registrationStepInfo registrationStepInfo = new registrationStepInfo();
        registrationStepInfo.setCurrentStep(step);
        registrationStepInfo.setEmailTemporaryInstance(emailTemp);
        registrationStepInfo.setPhoneTemporaryInstance(phoneTemp);
        registrationStepInfo.setSecretTemporaryInstance(secretTemp);
        registrationStepInfo.save();
    }

    public static void cleanRegistration() {
        Delete.table(registrationStepInfo.class);
    }
}
