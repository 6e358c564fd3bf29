/*
 * Holds the server base addresses and builds each endpoint address by joining the base returned by
 * BASE_URL() with a section path (account or keys) and an action path, fixed once when the class
 * is loaded.
 */
package com.prilanix.key4android.repository.api;

@SuppressWarnings("SpellCheckingInspection")
public class Urls {
    public static final String BASE_URL_LIVE = "https://app.example/repro/api/key4friends/v2/";    //live
    public static final String BASE_URL_STAGE = "https://stage.example/k4f/";    //stage
    @SuppressWarnings("WeakerAccess")
    public static final String BASE_URL_DEFAULT = "https://stage.example/k4f/";    //default
    @SuppressWarnings("WeakerAccess")
    public static final String BASE_URL_MOCK = "https://mock.example/k4fmockup/";    //mock




    //API METHODS:

    public static String BASE_URL() {
        // Returns the same literal as BASE_URL_LIVE, so every endpoint constant below uses that
        // base; the other base constants are not referenced here.
        return "https://app.example/repro/api/key4friends/v2/";
    }

    private static final String ACCOUNT = "account/";
    private static final String KEYS = "keys/";

    /**
     * Each part ends in a slash, so the joined address ends in one too.
     */
    public static final String REGISTER = BASE_URL()+ACCOUNT+"register/";
    public static final String CONFIRM_EMAIL = BASE_URL()+ACCOUNT+"confirmemail/";
    public static final String SET_PHONE = BASE_URL()+ACCOUNT+"setphone/";
    public static final String CONFIRM_PHONE = BASE_URL()+ACCOUNT+"confirmphone/";
    public static final String LOAD_KEYS = BASE_URL()+KEYS+"loadkeys/";
    public static final String USE_KEY = BASE_URL()+KEYS+"usekey/";
    public static final String DELETE_KEY = BASE_URL()+KEYS+"deletekey/";
    @Deprecated
    public static final String VALIDATE_APP = BASE_URL()+ACCOUNT+"validate/";

}
