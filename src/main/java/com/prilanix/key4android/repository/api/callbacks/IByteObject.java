/*
 * Adds a success callback carrying a byte array to the shared error callbacks.
 */
package com.prilanix.key4android.repository.api.callbacks;

public interface IByteObject extends IAbstractObject{
    void success(byte[] array);
}
