/*
 * Builds and removes launcher shortcuts through ShortcutManager, which exists from API 25, hence
 * the annotation. addDynamicShortcut turns the whole key into Gson JSON inside the intent, so each
 * shortcut carries a snapshot of the key as it was when added. clearDynamicShortcuts drops all of
 * the app's dynamic shortcuts at once.
 */
package com.prilanix.key4android.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.prilanix.key4android.R;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.keysActive.ActiveKeysFragment;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;

import java.util.Collections;

/**
 * Launcher shortcuts that open one key: KeyMainActivity gets the OPEN_KEY action and the key as
 * JSON in the "openKey" extra.
 */
@RequiresApi(api = Build.VERSION_CODES.N_MR1)
public class ShortCutUtils {

    private static final String ACTION_OPEN_KEY = "com.prilanix.key4android.OPEN_KEY";

    /**
     * Does nothing once the launcher's limit of shortcuts is reached, since adding past it throws.
     */
    public static void addDynamicShortcut(Context context, keyObject key) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // With a limit of 4 and 4 shortcuts present, the method returns; this also skips re-adding
        // a key that already has a shortcut while the limit is reached.
        if (shortcutManager.getDynamicShortcuts().size() >= shortcutManager.getMaxShortcutCountPerActivity()) {
            return;
        }

        Intent intent = new Intent(context, KeyMainActivity.class);
        intent.setAction(ACTION_OPEN_KEY);
        intent.putExtra(ActiveKeysFragment.OPEN_KEY, new Gson().toJson(key));

        // The key's code is the shortcut id; adding an id that already exists updates that
        // shortcut instead of creating a second one.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, key.getCode())
                .setShortLabel(key.getKeyDescription().getName())
                .setIcon(Icon.createWithResource(context, R.drawable.keys_closed))
                .setIntent(intent)
                .build();
        shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }

    public static void clearDynamicShortcuts(Context context) {
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }
}
