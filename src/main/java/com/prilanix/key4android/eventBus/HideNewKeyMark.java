package com.prilanix.key4android.eventBus;

/**
 * Asks the tab page at tabPosition to hide the "new" mark on its keys.
 */
public class HideNewKeyMark {

    /**
     * One of KeyMainActivity's TAB_ positions, in the adapter's order.
     */
    public int tabPosition;

    public HideNewKeyMark(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
