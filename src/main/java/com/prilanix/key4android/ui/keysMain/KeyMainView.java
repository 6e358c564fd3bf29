/*
 * UI operations the main keys presenter drives: filling the menu header and key lists, ending the
 * session, reporting failed validation, and showing a new-key badge on one of three tabs.
 */
package com.prilanix.key4android.ui.keysMain;

import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IGeneralView;

import java.util.List;

public interface KeyMainView extends IGeneralView {

    void validationFailed();

    void fillMenuHeader(String email, String phone);

    void fillKeysLists(List<keyObject> keyList);

    void logout();

    void showActiveBuble();

    void showPlannedBuble();

    void showExpiredBuble();
}
