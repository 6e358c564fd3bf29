/*
 * Adds a success callback carrying a JSON object to the shared error callbacks.
 */
package com.prilanix.key4android.repository.api.callbacks;

import org.json.JSONObject;

public interface IJsonObject extends IAbstractObject{
    void success(JSONObject json);
}
