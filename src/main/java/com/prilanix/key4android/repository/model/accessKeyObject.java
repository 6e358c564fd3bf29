package com.prilanix.key4android.repository.model;

/**
 * Gson target of the e-mail registration answer, kept whole by Config.setAccessKey. No field of
 * it is read by the app, so it declares none; Gson skips the members of the answer.
 */
public class accessKeyObject {
}
