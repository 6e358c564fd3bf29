/*
 * Keeps the logged-in session as one sessionInfo row named SESSION, holding the email, the phone
 * and a Base64-encoded secret. Getters return an empty string or an empty array instead of null
 * when no session row exists.
 */
package com.prilanix.key4android.repository.dBase;

import android.util.Base64;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

public class DbMethodsSession {

    public static final String SESSION = "session";

    public static String getEmail() {

        sessionInfo sessionInfo = new Select().from(sessionInfo.class).where(sessionInfo_Table.name.eq(SESSION)).querySingle();
        String email = sessionInfo != null ? sessionInfo.email : null;
        // With no session row, callers get "" rather than null.
        return email == null ? "" : email;
    }

    public static String getPhone() {
        sessionInfo sessionInfo = new Select().from(sessionInfo.class).where(sessionInfo_Table.name.eq(SESSION)).querySingle();
        String phone = sessionInfo != null ? sessionInfo.phone : null;
        return phone == null ? "" : phone;
    }

    public static byte[] getSecret() {
        sessionInfo sessionInfo = new Select().from(sessionInfo.class).where(sessionInfo_Table.name.eq(SESSION)).querySingle();
        byte[] secret = sessionInfo != null ? Base64.decode(sessionInfo.secret, Base64.DEFAULT) : null;
        return secret == null ? new byte[0] : secret;
    }

    /**
     * Deletes all session rows first, so exactly one row named SESSION remains. The secret is
     * stored as Base64 text and decoded again by getSecret.
     */
    public static void setSession(String email, String phone, byte[] secret) {
        Delete.table(sessionInfo.class);

        sessionInfo sessionInfo = new sessionInfo();
        sessionInfo.name = SESSION;
        sessionInfo.email = email;
        sessionInfo.phone = phone;
        sessionInfo.secret = Base64.encodeToString(secret, Base64.DEFAULT);

        sessionInfo.save();

    }

    public static void cleanSession() {

        Delete.table(sessionInfo.class);

    }
}
