/*
 * Shared helpers for server calls: failCallbacks routes an error code array to the matching
 * recovery callback of an IAbstractObject and then reports the error, and Signature builds request
 * headers carrying a JWS bearer token from JWTUtils.
 */
package com.prilanix.key4android.repository.api.base;

import com.prilanix.key4android.repository.api.callbacks.IAbstractObject;
import com.prilanix.key4android.utils.JWTUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseServerMethods {

    public static void failCallbacks(int []errorCode, String message, Long serverTimeStamp, IAbstractObject callback) {


        // Only the first code matters: 8195 calls repeatProcess, 4097 failProcess, 4098
        // repeatRequest and 61441 appUpdateRequest; other codes get no recovery callback.
        if (errorCode.length > 0) {
            if (errorCode[0] == 8195) {
                callback.repeatProcess();
            } else if (errorCode[0] == 4097) {
                callback.failProcess();
            } else if (errorCode[0] == 4098) {
                callback.repeatRequest();
            } else if (errorCode[0] == 61441) {
                callback.appUpdateRequest();
            }
        }
        if (errorCode.length > 0) {
            // For 4097 error is not called; every other case reaches error, with code 0 when the
            // array is empty.
            if (errorCode[0] == 4097) return;
        }

        callback.error(message, errorCode.length > 0 ? errorCode[0] : 0, serverTimeStamp);
    }

    public static class Signature {

        /**
         * Generate header with for specified mode with timestamp argument
         */
        public static Map<String, String> getJwtHeader(String email, JWTUtils.JwtMode mode, long serverTimeStamp) {
            return craftJwtHeader(email, mode, serverTimeStamp);
        }

        /**
         * Generate header with for specified mode without timestamp argument
         */
        public static Map<String, String> getJwtHeader(String email, JWTUtils.JwtMode mode) {
            // Passes 0 as the timestamp to the shared builder.
            return craftJwtHeader(email, mode, 0);
        }

        private static Map<String, String> craftJwtHeader(String email, JWTUtils.JwtMode mode, long serverTimeStamp) {
            Map<String, String> headerJwt = new HashMap<>();
            // Header names are lowercase and the token follows the prefix "bearer ".
            headerJwt.put("content-type", "application/json");
            headerJwt.put("authorization", "bearer " + JWTUtils.getJws(email, mode, serverTimeStamp));
            return headerJwt;
        }

    }

}
