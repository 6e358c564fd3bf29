/*
 * Contract for a screen that shows a list of keys, two tutorial overlays and an empty-list
 * placeholder.
 */
package com.prilanix.key4android.ui;

import com.prilanix.key4android.repository.model.keyObject;

import java.util.List;

public interface IKeysGeneralView {
    void showTutorial();
    void hideTutorial();
    void showTutorial2();
    void hideTutorial2();
    void showKeys(List<keyObject> keys);
    void showEmptyHolder();
    void hideEmptyHolder();
}
