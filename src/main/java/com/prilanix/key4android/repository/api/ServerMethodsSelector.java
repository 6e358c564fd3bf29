/*
 * Routes six server calls. Each method passes its arguments and callback unchanged to the
 * same-named method of MockServerMethods or ServerMethods. Because the choice is made anew on
 * every call, saving a new debug state affects the next call without a restart, while a request
 * already sent stays with the backend it was sent to.
 */
package com.prilanix.key4android.repository.api;

import com.prilanix.key4android.repository.api.callbacks.IBooleanObject;
import com.prilanix.key4android.repository.api.callbacks.IByteObject;
import com.prilanix.key4android.repository.api.callbacks.IJsonObject;
import com.prilanix.key4android.repository.api.mock.MockServerMethods;
import com.prilanix.key4android.repository.api.server.ServerMethods;
import com.prilanix.key4android.repository.dBase.debug.DbMethodsDebug;

/**
 * Hands each server call to the mock methods on stage and to the real server on live, by the
 * stored debug flag read at call time.
 */
public class ServerMethodsSelector {

    public static void registerEmail(String email, IJsonObject callback) {
        // isStage runs a database query on the calling thread each time; when no row is stored it
        // reports stage, so a fresh install talks to the mock methods.
        if (DbMethodsDebug.isStage()) MockServerMethods.registerEmail(email, callback);
        else ServerMethods.registerEmail(email, callback);
    }

    public static void confirmEmail(String email, String code, IByteObject callback) {
        if (DbMethodsDebug.isStage()) MockServerMethods.confirmEmail(email, code, callback);
        else ServerMethods.confirmEmail(email, code, callback);
    }

    /**
     * The callback type differs per call (JSON, bytes or boolean); each callback is handed on as
     * is, so a caller must supply the type that both targets accept.
     */
    public static void registerPhone(String email, String phone, IBooleanObject callback) {
        if (DbMethodsDebug.isStage()) MockServerMethods.registerPhone(email, phone, callback);
        else ServerMethods.registerPhone(email, phone, callback);
    }

    public static void confirmPhone(String email, String code, IByteObject callback) {
        if (DbMethodsDebug.isStage()) MockServerMethods.confirmPhone(email, code, callback);
        else ServerMethods.confirmPhone(email, code, callback);
    }

    public static void openKey(String email, String keyCode, IBooleanObject callback) {
        if (DbMethodsDebug.isStage()) MockServerMethods.openKey(email, keyCode, callback);
        else ServerMethods.openKey(email, keyCode, callback);
    }

    public static void deleteKey(String email, String keyCode, IBooleanObject callback) {
        if (DbMethodsDebug.isStage()) MockServerMethods.deleteKey(email, keyCode, callback);
        else ServerMethods.deleteKey(email, keyCode, callback);
    }
}
