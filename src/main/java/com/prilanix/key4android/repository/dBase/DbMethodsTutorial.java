/*
 * Stores whether the tutorial was shown as one tutorialShowInfo row. Reading returns false when no
 * row exists.
 */
package com.prilanix.key4android.repository.dBase;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

public class DbMethodsTutorial {

    public DbMethodsTutorial() {

    }

    public static boolean isTutorialShowed() {
        tutorialShowInfo tutorialShowInfo = new Select().from(tutorialShowInfo.class).where(tutorialShowInfo_Table.id.isNotNull()).querySingle();
        if (tutorialShowInfo != null) {
            return tutorialShowInfo.isTutorialIsShowed();
        }
        return false;
    }

    /**
     * Deletes any existing row before saving the new flag, so at most one row is left for
     * isTutorialShowed to read.
     */
    public static void setTutorial(boolean b) {
        cleanTutorial();
        tutorialShowInfo tutorialShowInfo = new tutorialShowInfo();
        tutorialShowInfo.setTutorialIsShowed(b);
        tutorialShowInfo.save();
    }

    public static void cleanTutorial() {
        Delete.table(tutorialShowInfo.class);
    }
}
