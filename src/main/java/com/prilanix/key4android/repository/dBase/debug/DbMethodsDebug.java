package com.prilanix.key4android.repository.dBase.debug;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

public class DbMethodsDebug {

    /**
     * True for the stage backend, false for live. Stage when nothing is stored, as
     * Urls.BASE_URL_DEFAULT names the stage address.
     */
    public static boolean isStage() {
        // saveDebugState keeps at most one row, so querySingle reads that one.
        baseUrl baseUrl = new Select().from(baseUrl.class).where(baseUrl_Table.id.isNotNull()).querySingle();
        if (baseUrl != null) {
            return baseUrl.isDebugState();
        }
        return true;
    }

    /**
     * Replaces any earlier row, so only one flag exists; true selects stage.
     */
    public static void saveDebugState(boolean b) {
        // Delete comes before insert. A failure between the two leaves no row, which reads as
        // stage.
        Delete.table(baseUrl.class);
        baseUrl baseUrl = new baseUrl();
        baseUrl.setDebugState(b);
        baseUrl.save();
    }
}
