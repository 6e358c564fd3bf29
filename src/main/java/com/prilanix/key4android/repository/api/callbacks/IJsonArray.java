/*
 * Adds a success callback carrying a JSON array to the shared error callbacks.
 */
package com.prilanix.key4android.repository.api.callbacks;

import org.json.JSONArray;

public interface IJsonArray extends IAbstractObject{
    void success(JSONArray array);
}
