/*
 * Actions the main keys view invokes on its presenter, including clearing a tab's new-key marks.
 */
package com.prilanix.key4android.ui.keysMain;

public interface KeyMainPresenter {

    void fillMenuHeader();

    void getKeys(boolean showProgress);

    void logout();

    void onDestroy();

    void updateNewKeysBubleInDb(int tabPosition);
}
