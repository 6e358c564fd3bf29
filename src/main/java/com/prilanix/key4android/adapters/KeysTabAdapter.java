package com.prilanix.key4android.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prilanix.key4android.ui.keysActive.ActiveKeysFragment;
import com.prilanix.key4android.ui.keysExpired.ExpiredKeysFragment;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;
import com.prilanix.key4android.ui.keysPlanned.PlannedKeysFragment;

/**
 * The three key tabs in the order of KeyMainActivity's TAB_ constants; tab titles are its custom
 * views, so the pages have none. openKey (a key as JSON, or null) goes to the active tab.
 */
public class KeysTabAdapter extends FragmentPagerAdapter {

    private final String openKey;

    public KeysTabAdapter(FragmentManager fm, Context context, String openKey) {
        // Only the visible page is resumed. The other pages stop at started, so work done in
        // onResume runs just for the tab on screen.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.openKey = openKey;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case KeyMainActivity.TAB_EXPIRED_KEY:
                return new ExpiredKeysFragment();
            case KeyMainActivity.TAB_PLANNED_KEY:
                return new PlannedKeysFragment();
            default:
                // Any position other than the expired and planned tabs gets the active page. This
                // is the only page that receives openKey.
                return ActiveKeysFragment.getInstance(openKey);
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of tabs. A position at or past this is never asked for.
        return 3;
    }
}
