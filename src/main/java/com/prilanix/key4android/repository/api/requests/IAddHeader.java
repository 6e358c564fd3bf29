package com.prilanix.key4android.repository.api.requests;

import java.util.Map;

/**
 * Lets a request's headers be swapped out after the request has been built.
 */
public interface IAddHeader {

    /**
     * Replaces the request headers
     *
     * @param headers items to install
     */
    void overrideRequestHeaders(Map<String, String> headers);


}
