/*
 * Checks the key, registration and debug storage through the same static calls the screens make,
 * and reads each result back from storage rather than from the objects passed in. Keys are built
 * from server-shaped JSON and saved as a list, then filtered by state, renamed, unmarked and
 * deleted. The registration test clears Config's cached temporary values between steps, so each
 * read must come from storage.
 */
package com.prilanix.key4android;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DataBase;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.debug.DbMethodsDebug;
import com.prilanix.key4android.repository.model.keyObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The database jobs of repository/dBase as the screens use them. */
public class StorageTest extends AppTest {

    /** A key as the server sends it, marked new as parseResult marks it. */
    static keyObject key(String code, String state) {
        // The state field decides which list a key lands in, and every key gets the same issuer
        // and validity, so only code, name and state differ.
        keyObject k = new Gson().fromJson("{\"__type\":\"t\",\"code\":\"" + code + "\",\"keyDescription\":"
                + "{\"name\":\"server " + code + "\",\"issuer\":{\"name\":\"I\",\"email\":\"i@x.example\"},"
                + "\"validFrom\":\"2020-01-14T18:32:24Z\",\"validTo\":\"2030-01-14T18:32:24Z\"},"
                + "\"state\":\"" + state + "\"}", keyObject.class);
        k.setNewKey(true);
        return k;
    }

    static List<String> codes(List<keyObject> keys) {
        List<String> codes = new ArrayList<>();
        for (keyObject k : keys) codes.add(k.getCode());
        return codes;
    }

    /**
     * Searches the full stored list rather than the state lists, so it finds a key whatever its
     * state; a missing code fails the test.
     */
    static keyObject find(String code) {
        for (keyObject k : DbMethodsKeys.getKeysList()) if (code.equals(k.getCode())) return k;
        throw new AssertionError("no stored key " + code);
    }

    /**
     * Two Active, two Inactive and one Expired key give each state filter a distinct, ordered
     * expectation.
     */
    private final List<keyObject> answer = Arrays.asList(key("1", "Active"), key("2", "Active"),
            key("3", "Inactive"), key("4", "Inactive"), key("5", "Expired"));

    @Test
    public void stateListsAndRenameSurvivingTheNextServerList() {
        DbMethodsKeys.saveKeysList(answer);
        // The rows sit in the table that dbKeyObject declares, where an installed app keeps them.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(DataBase.NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(5, DatabaseUtils.queryNumEntries(file, "keys"));
        assertEquals(Arrays.asList("1", "2"), codes(DbMethodsKeys.getActiveKeysList()));
        // Inactive keys come back as the planned list.
        assertEquals(Arrays.asList("3", "4"), codes(DbMethodsKeys.getPlannedKeysList()));
        assertEquals(Arrays.asList("5"), codes(DbMethodsKeys.getExpiredKeysList()));

        DbMethodsKeys.renameKey(answer.get(0), "Front door");
        assertEquals("Front door", find("1").getKeyDescription().getName());
        // Saving the unchanged server list after a rename must keep the local name, while the
        // other fields still match the server copy.
        DbMethodsKeys.renameKey(answer.get(0), "Back door");
        DbMethodsKeys.saveKeysList(answer);
        // Still 5 rows, because resaving updates the existing rows instead of adding duplicates.
        assertEquals(5, DbMethodsKeys.getKeysList().size());
        assertEquals("Back door", find("1").getKeyDescription().getName());
        assertEquals("server 2", find("2").getKeyDescription().getName());
        assertEquals("i@x.example", find("2").getKeyDescription().getIssuer().getEmail());
    }

    @Test
    public void unMarkByStateAndByKeyThenDelete() {
        DbMethodsKeys.saveKeysList(answer);
        DbMethodsKeys.unMarkActiveKeys();
        assertFalse(find("1").isNewKey());
        assertFalse(find("2").isNewKey());
        // Clearing the flag on the active keys leaves keys of the other states marked.
        assertTrue(find("3").isNewKey() && find("5").isNewKey());

        DbMethodsKeys.unMarkExpiredKeys();
        assertFalse(find("5").isNewKey());
        assertTrue(find("3").isNewKey());

        // Unmarking by key touches only key 3, so the other Inactive key 4 stays marked until the
        // state-wide call.
        DbMethodsKeys.unMarkKey(answer.get(2));
        assertFalse(find("3").isNewKey());
        assertTrue(find("4").isNewKey());
        DbMethodsKeys.unMarkPlannedKeys();
        assertFalse(find("4").isNewKey());

        // Deleting the only Expired key empties that list and leaves the rest in code order.
        DbMethodsKeys.deleteKey(answer.get(4));
        assertTrue(DbMethodsKeys.getExpiredKeysList().isEmpty());
        assertEquals(Arrays.asList("1", "2", "3", "4"), codes(DbMethodsKeys.getKeysList()));
    }

    @Test
    public void registrationStepKeepsTemporaryValues() {
        assertEquals(1, DbMethodsRegistration.getCurrentStepOfRegistration());
        assertNull(Config.getEmailTemporaryInstance());
        assertNull(Config.getSecretTemporaryInstance());

        // Includes 0xff, which is a negative byte in Java, so the stored form must keep the full
        // byte range.
        byte[] secret = {1, 2, 3, (byte) 0xff};
        Config.setEmailTemporaryInstance("user@mail.example");
        Config.setPhoneTemporaryInstance("+4915123456789");
        Config.setSecretTemporaryInstance(secret);
        DbMethodsRegistration.setCurrentRegistrationStep(2);
        // Nulling the cached values forces the next reads to come from the database.
        clearCaches();
        // The next step is stored from what Config reads back from the database.
        DbMethodsRegistration.setCurrentRegistrationStep(3);
        clearCaches();

        assertEquals(3, DbMethodsRegistration.getCurrentStepOfRegistration());
        assertEquals("user@mail.example", Config.getEmailTemporaryInstance());
        assertEquals("+4915123456789", Config.getPhoneTemporaryInstance());
        assertArrayEquals(secret, Config.getSecretTemporaryInstance());

        DbMethodsRegistration.cleanRegistration();
        // cleanRegistration returns the step to its starting value of 1.
        assertEquals(1, DbMethodsRegistration.getCurrentStepOfRegistration());
    }

    /**
     * Writes Config's static fields directly so that its getters have nothing cached.
     */
    private static void clearCaches() {
        Config.emailTemporaryInstance = null;
        Config.phoneTemporaryInstance = null;
        Config.secretTemporaryInstance = null;
    }

    @Test
    public void debugFlagIsStageUntilLiveIsSaved() {
        // Stage is the reading before anything is saved, and each saveDebugState call switches it.
        assertTrue(DbMethodsDebug.isStage());
        DbMethodsDebug.saveDebugState(false);
        assertFalse(DbMethodsDebug.isStage());
        DbMethodsDebug.saveDebugState(true);
        assertTrue(DbMethodsDebug.isStage());
    }
}
