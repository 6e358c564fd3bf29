package com.prilanix.key4android.repository.api;

import com.prilanix.key4android.repository.api.base.OnGetListener;
import com.prilanix.key4android.repository.api.mock.MockRepository;
import com.prilanix.key4android.repository.api.server.Repository;
import com.prilanix.key4android.repository.dBase.debug.DbMethodsDebug;

/**
 * Loads the keys from the mock repository on stage and from the server repository on live.
 */
public class RepositorySelector {

    public static void getKeysFromRepo(OnGetListener listener) {
        // The flag is read from the database on every call, so a switch applies to the next load.
        if (DbMethodsDebug.isStage()) MockRepository.getKeysFromRepo(listener);
        else Repository.getKeysFromRepo(listener);
    }
}
