/*
 * Receives results of loading keys: the list, failure, error and update signals, and a call for
 * each key state whose keys changed.
 */
package com.prilanix.key4android.repository.api.base;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface OnGetListener {

    void onSuccess(List<keyObject> keys);

    void onFail();

    void onError(String message, int errorCode, Long... serverTimeStamp);

    void onAppUpdate();

    void onNewActive();

    void onNewPlanned();

    void onNewExpired();
}
