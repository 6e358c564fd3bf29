/*
 * Defines what a key item's view must render for its presenter. It has one method per visual
 * state, each in a collapsed and an expanded variant. Further calls cover editing the name, the
 * delete dialog, the new-key marker, the calendar colour, enabling the controls, and collapsing or
 * expanding the item.
 */
package com.prilanix.key4android.ui.keyView;

public interface IKeyView {
    void normalState();

    void normalExpandedState();

    void pressedState();

    void pressedExpandedState();

    void openingProgressState();

    void openingProgressExpandedState();

    void openedState();

    void openedExpandedState();

    void errorState();

    void errorExpandedState();

    void closeProgressState();

    void closeProgressExpandedState();

    void expiredState();

    void expiredExpandedState();

    void plannedState();

    void plannedExpandedState();

    void pressedExpiredState();

    void pressedExpiredExpandedState();

    void changeKeyName(String name);

    void showDeleteDialog();

    void showEditState();

    void hideEditState();

    void hideKeyboard();

    /**
     * Receives texts already formatted by the presenter, where each date line carries its label
     * prefix, plus whether the key is planned.
     */
    void fillView(String name, String notes, String notesAlt, String renter, String expireDate, String expireDateLong, String startDateLong, boolean isPlanned);

    void setControlButtonsEnabledStates(boolean enabled);

    void hideIndicatorNew();

    void showIndicatorNew();

    void setExpireSoonState(int colorResId, int drawableResId);

    void collapse(boolean flush);

    void expand(boolean flush);

}
