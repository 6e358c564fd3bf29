package com.prilanix.key4android.repository.api.requests;

import com.android.volley.toolbox.JsonRequest;
import com.prilanix.key4android.utils.JWTUtils;

/**
 * Holds the last request together with the email and JWT mode it was made with
 *
 * @param <T> response type of the request
 */
public class RepeatRequestBundle<T> {

    /**
     * Kept unchanged so the same request can be sent again as the same user.
     */
    private String email;
    private JWTUtils.JwtMode jwtMode;
    private JsonRequest<T> lastRequest;

    /**
     * Only email and mode are set here; the last request stays null until setLastRequest is
     * called.
     */
    @SuppressWarnings("unchecked")
    public RepeatRequestBundle(String email, JWTUtils.JwtMode jwtMode) {
        this.email = email;
        this.jwtMode = jwtMode;
    }

    /**
     * Sets last request instance
     */
    public void setLastRequest(JsonRequest<T> lastRequest) {
        // Holds one request only; each call replaces the previous one.
        this.lastRequest = lastRequest;
    }

    /**
     * Returns last request instance
     */
    public JsonRequest<T> getLastRequest() {
        // Null if setLastRequest has not been called.
        return lastRequest;
    }

    /**
     * Returns email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Returns mode of JWT token
     */
    public JWTUtils.JwtMode getJwtMode() {
        return jwtMode;
    }
}
