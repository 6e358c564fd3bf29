/*
 * Adds a success callback carrying a boolean to the shared error callbacks.
 */
package com.prilanix.key4android.repository.api.callbacks;

public interface IBooleanObject extends IAbstractObject{
    void success(boolean b);
}
