/*
 * Static holder for app-wide timing constants, Prefser-backed storage of the access key object and
 * an HS384 signing key, and cached registration and session values read from the database helpers.
 * The temporary registration getters fill their static field from DbMethodsRegistration on the
 * first null read and then return the cached value. The session getters re-read DbMethodsSession
 * on every call, and setSessionInstance updates the cached secret and email and persists secret,
 * email and phone through DbMethodsSession.
 */
package com.prilanix.key4android.app;

import android.util.Base64;

import com.github.pwittchen.prefser.library.Prefser;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.repository.dBase.DbMethodsSession;
import com.prilanix.key4android.repository.model.accessKeyObject;

import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.security.Key;

public class Config {

    /**
     * Preference key under which the accessKeyObject is stored.
     */
    public static final String ACCESS_KEY = "access_key";

    /**
     * Preference key holding the Base64 text of the HMAC signing key.
     */
    public static final String KEY_HS384 = "KEY_HS384";

    //Temporary instances for registration
    public static String emailTemporaryInstance;
    public static String phoneTemporaryInstance;
    public static byte[] secretTemporaryInstance;

    //Instances
    public static byte[] secretInstance;
    public static String emailInstance;

    //Timeout and delays
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    /**
     * Milliseconds the key adapter waits, through Handler.postDelayed, before showing results and
     * removing deleted cards.
     */
    public static final int DEFAULT_SUCCESS_DELAY = 600;
    public static final int DEFAULT_SUCCESS_SMALL_DELAY = 300;
    //Tutorial delay
    public static final int DEFAULT_TUTORIAL_SHOW_DELAY = 2000;

    public static final int EMPTY_FAID_DURATION_MILLIS = 500;

    //Lock times for swipe and orientation change
    public final static int SWIPE_LOCK_TIME_LONG = 6700;
    public final static int SWIPE_LOCK_TIME_SHORT = 3000;
    public final static int ORIENTATION_CHANGE_LOCK = 10000;

    //Store/read access key object
    public static void setAccessKey(accessKeyObject key) {
        // A new Prefser over the application instance is built on each call, so nothing is cached
        // between calls.
        Prefser prefser = new Prefser(SimonsVossApplication.getInstance());
        prefser.put(ACCESS_KEY, key);
    }

    public static accessKeyObject getAccessKey() {
        Prefser prefser = new Prefser(SimonsVossApplication.getInstance());
        // Returns null when no access key has been stored yet.
        return prefser.get(ACCESS_KEY, accessKeyObject.class, null);
    }

    public static Key getSecretKey(){
        Prefser prefser = new Prefser(SimonsVossApplication.getInstance());

        //Generate secret token at first launch
        String secretString = prefser.get(KEY_HS384, String.class, null);
        if(secretString==null) {
            // Keys.secretKeyFor generates a fresh random key sized for HS384 on the first call
            // only.
            Key key = Keys.secretKeyFor(SignatureAlgorithm.HS384);
            // The key bytes are stored as Base64 text and rebuilt into the same key on later calls.
            prefser.put(KEY_HS384, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            return key;
        }

        // hmacShaKeyFor rebuilds the key from the decoded bytes, so every later call returns an
        // equal key.
        return Keys.hmacShaKeyFor(Base64.decode(secretString, Base64.NO_WRAP));
    }

    public static String getEmailTemporaryInstance() {
        // If the database also returns null, the field stays null and the database is queried
        // again on the next call.
        if(emailTemporaryInstance==null){
            setEmailTemporaryInstance(DbMethodsRegistration.getTemporaryEmail());
            return DbMethodsRegistration.getTemporaryEmail();
        }
        return emailTemporaryInstance;
    }

    public static void setEmailTemporaryInstance(String email) {
        emailTemporaryInstance = email;
    }

    public static String getPhoneTemporaryInstance() {
        if(phoneTemporaryInstance==null){
            setPhoneTemporaryInstance(DbMethodsRegistration.getTemporaryPhone());
            return DbMethodsRegistration.getTemporaryPhone();
        }
        return phoneTemporaryInstance;
    }

    public static void setPhoneTemporaryInstance(String phoneNumber) {
        phoneTemporaryInstance = phoneNumber;
    }

    public static byte[] getSecretTemporaryInstance() {
        if(secretTemporaryInstance==null){
            setSecretTemporaryInstance(DbMethodsRegistration.getTemporarySecret());
            return DbMethodsRegistration.getTemporarySecret();
        }
        return secretTemporaryInstance;
    }

    public static void setSecretTemporaryInstance(byte[] secret) {
        secretTemporaryInstance = secret;
    }


    public static byte[] getSecretInstance() {
        // Always re-reads the database, overwriting the cached field even when a value is already
        // set.
        secretInstance = DbMethodsSession.getSecret();
        return secretInstance;
    }

    public static String getEmailInstance() {
        emailInstance = DbMethodsSession.getEmail();
        return emailInstance;
    }

    /**
     * The phone number is not cached in a field and is read from the database on each call.
     */
    public static String getPhoneInstance() {

        return DbMethodsSession.getPhone();
    }

    /**
     * The phone is only persisted to the database; no static phone field is updated.
     */
    public static void setSessionInstance(byte[] secret, String email, String phone) {
        Config.secretInstance = secret;
        Config.emailInstance = email;

        DbMethodsSession.setSession(email, phone, secret);
    }
}
