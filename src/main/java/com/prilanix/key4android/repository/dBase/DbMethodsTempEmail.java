/*
 * Stores one temporary email in the emailRegistered table; setting it replaces any earlier value,
 * and reading it returns null when none is stored.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

public class DbMethodsTempEmail {

    public static String getTempEmail() {
        emailRegistered emailRegistered = new Select().from(emailRegistered.class).where(emailRegistered_Table.id.isNotNull()).querySingle();
        if (emailRegistered != null) {
            return emailRegistered.getTempEmail();
        }
        return null;
    }

    /**
     * Clears the table before saving, so getTempEmail's single-row query sees only the latest
     * email.
     */
    public static void setTempEmail(String tempEmail) {
        cleanTempEmail();

        emailRegistered emailRegistered = new emailRegistered();
        emailRegistered.setTempEmail(tempEmail);
        emailRegistered.save();
    }

    public static void cleanTempEmail() {
        Delete.table(emailRegistered.class);
    }
}
