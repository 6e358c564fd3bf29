/*
 * Adds a success callback carrying a string to the shared error callbacks.
 */
package com.prilanix.key4android.repository.api.callbacks;

public interface IStringObject extends IAbstractObject{
    void success(String string);
}
