package com.prilanix.key4android.utils;

import com.prilanix.key4android.app.Config;

import java.util.Date;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;

/**
 * Builds the signed token the server calls carry in their authorization header.
 */
public class JWTUtils {

    /**
     * Sent as the "mode" claim by constant name, so renaming a constant changes what the server
     * receives.
     */
    public enum JwtMode {
        registration, normal
    }

    /**
     * A compact JWS signed with Config.getSecretKey(): the user's e-mail as subject, the mode, the
     * issue time and, when the server sent one (not 0), its nonce for a repeated request.
     */
    public static String getJws(String email, JwtMode mode, long serverNonce) {
        JwtBuilder builder = Jwts.builder()
                .setSubject(email)
                .claim("mode", mode.name())
                .setIssuedAt(new Date());
        // 0 stands for "no nonce", so a nonce of 0 is never sent.
        if (serverNonce != 0) builder.claim("nonce", serverNonce);
        return builder.signWith(Config.getSecretKey()).compact();
    }
}
