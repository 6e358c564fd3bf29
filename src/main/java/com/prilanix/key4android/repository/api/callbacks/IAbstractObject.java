/*
 * Recovery and error callbacks that failCallbacks chooses among by the server error code.
 */
package com.prilanix.key4android.repository.api.callbacks;

public interface IAbstractObject {
    void error(String message, int code, Long... serverTimeStamp);

    void repeatRequest();

    void failProcess();

    void repeatProcess();

    void appUpdateRequest();
}
