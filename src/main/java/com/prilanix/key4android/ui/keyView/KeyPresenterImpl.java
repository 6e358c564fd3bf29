/*
 * Drives one key item's on-screen state machine. setView loads a key, fills the view and picks the
 * expired, planned or normal state from the key's state text. Taps and server responses then move
 * the item through opening, opened, closing and error states, each stored in currentStateOfControl
 * so that a collapse or expand can redraw the same state in the other layout. Every state change
 * passes through saveKeyCurrentState, which also sets the calendar colour and enables or disables
 * the control buttons. Timed transitions run on Handlers. setView must run before any method that
 * reads mCurrentKey or iCallback.
 */
package com.prilanix.key4android.ui.keyView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.prilanix.key4android.R;
import com.prilanix.key4android.app.SimonsVossApplication;
import com.prilanix.key4android.eventBus.LockRefreshPermanent;
import com.prilanix.key4android.eventBus.UnlockRefreshPermanent;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.model.keyDescriptionObject;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.utils.VibrateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class KeyPresenterImpl implements KeyPresenter, KeyInteractor.onRenameListener {

    /**
     * Compared ignoring case with the key's state text in setView; a state matching neither
     * PLANNED nor EXPIRED is handled as active.
     */
    public static final String PLANNED = "Inactive";
    public static final String ACTIVE = "Active";
    public static final String EXPIRED = "Expired";

    /**
     * The short format prints day and month only, so 5 March gives 05/03, and the full one adds
     * the time, as in 05/03 14:30; both use the default locale and time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");
    private static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("dd/MM HH:mm");
    /**
     * Timings of the post-open sequence in ms: opened lasts 5000 before closing progress, which
     * lasts 1500 before normal, 6500 in all, while an error shows for 2000.
     */
    private static final int KEY_CLOSE_PERIOD = 1500;
    private static final int KEY_OPEN_STATE_PERIOD = 5000;
    private static final int KEY_ERROR_PERIOD = 2000;
    /**
     * Days left below this, meaning 0 or 1 after truncation, turn the calendar yellow in
     * checkExpiredSoon.
     */
    private static final int KEY_EXPIRE_DAY_ALERT_PATTERN = 2;

    /**
     * Each visual state has a collapsed and an expanded code; the values only need to be distinct,
     * since they are compared in switch cases and equality checks and never ordered.
     */
    public class EStates {
        public static final int NORMAL = 1;
        public static final int NORMAL_EXPANDED = 2;
        public static final int PRESSED = 3;
        public static final int PRESSED_EXPANDED = 4;
        public static final int OPENING_PROGRESS = 5;
        public static final int OPENING_PROGRESS_EXPANDED = 6;
        public static final int OPENED = 7;
        public static final int OPENED_EXPANDED = 8;
        public static final int ERROR = 9;
        public static final int ERROR_EXPANDED = 10;
        public static final int CLOSE_PROGRESS = 15;
        public static final int CLOSE_PROGRESS_EXPANDED = 16;
        public static final int EXPIRED_NEED_DELETE = 11;
        public static final int EXPIRED_NEED_DELETE_EXPANDED = 12;
        public static final int PLANNED = 13;
        public static final int PLANNED_EXPANDED = 14;
        public static final int PRESSED_EXPIRED = 17;
        public static final int PRESSED_EXPIRED_EXPANDED = 18;
    }

    private IKeyView keyView;
    private keyObject mCurrentKey;
    private ICallback iCallback;
    /**
     * isExpired and isPlanned are set only in setView; they decide what a lock tap does, where an
     * error returns to, and whether the expire-soon colour applies.
     */
    private boolean isExpired = false;
    private boolean isPlanned = false;
    /**
     * Tells every state setter which layout variant to draw; set by itemClicked and
     * updateViewStateToCollapsedOrExpanded.
     */
    private boolean isExpanded = false;
    private KeyInteractor keyInteractor;

    /**
     * The last state drawn, which updateViewStateToCollapsedOrExpanded replays in the other
     * layout.
     */
    private int currentStateOfControl = EStates.NORMAL;
    /**
     * Only feeds the drawable passed to setExpireSoonState.
     */
    private int previousState = EStates.NORMAL;

    /**
     * Used for vibration feedback; setView reads its strings through the application instance
     * instead.
     */
    private Context context;

    /**
     * The presenter builds its own KeyInteractorImpl, which this class uses only for renaming.
     */
    KeyPresenterImpl(IKeyView view, Context context) {
        this.keyView = view;
        this.context = context;
        this.keyInteractor = new KeyInteractorImpl();
    }

    @Override
    public void editShow(int editLayoutVisibility) {
        // An edit layout already on screen is left as it is.
        if (keyView != null && editLayoutVisibility != View.VISIBLE) {
            // Permanent refresh stays locked while editing; editCancel and a non-empty editOk post
            // the matching unlock.
            EventBus.getDefault().post(new LockRefreshPermanent());
            keyView.showEditState();
        }
    }

    @Override
    public void editCancel() {
        if (keyView != null) {
            EventBus.getDefault().post(new UnlockRefreshPermanent());
            keyView.hideEditState();
        }
    }

    @Override
    public void editOk(String newName) {
        if (keyView != null) {
            // A null name throws here; a whitespace-only name counts as non-empty and is accepted.
            // An empty name leaves the edit layout open and refresh still locked.
            if (!newName.isEmpty()) {
                // After 600 ms the edit layout closes and the rename runs; changeName writes the
                // database and calls onRenamed synchronously, which updates the label.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new UnlockRefreshPermanent());
                    keyView.hideEditState();
                    keyInteractor.changeName(mCurrentKey, newName, KeyPresenterImpl.this);
                }, 600);
            } else {
                iCallback.showEmptyNameError();
                keyView.hideKeyboard();
            }
        }
    }

    @Override
    public void deleteDialogShow() {
        if (keyView != null) {
            keyView.showDeleteDialog();
        }
    }

    @Override
    public void delete() {
        if (keyView != null) {
            // The opening-progress state disables the controls while the callback's owner deletes;
            // it holds until one of the on...ResponseFromServer methods replaces it.
            showOpenProgressState();
            iCallback.needDelete();
        }
    }

    @Override
    public void itemClicked(int detailsVisibility) {
        if (keyView != null) {

            // Any interaction clears the new marker both on screen and on the in-memory key.
            if (mCurrentKey.isNewKey()) {
                keyView.hideIndicatorNew();
                mCurrentKey.setNewKey(false);
            }

            // Visible details mean currently expanded, so the item collapses and the flag reads as
            // expanded until updateViewStateToCollapsedOrExpanded corrects it.
            isExpanded = (detailsVisibility == View.VISIBLE);
            if (isExpanded) {
                keyView.collapse(isExpanded);
            } else {
                keyView.expand(isExpanded);
            }
        }
    }

    public void onLockButtonClicked() {
        if (keyView != null) {

            if (mCurrentKey.isNewKey()) {
                keyView.hideIndicatorNew();
                mCurrentKey.setNewKey(false);
            }

            // An expired key is not opened: the tap offers deletion instead.
            if (isExpired) {
                keyView.showDeleteDialog();
            } else {
                showOpenProgressState();
                iCallback.needOpen();
            }
        }
    }

    @Override
    public void setView(keyObject key, ICallback callback) {
        // Shadows the context field.
        Context context = SimonsVossApplication.getInstance();
        mCurrentKey = key;
        iCallback = callback;

        String name = mCurrentKey.getKeyDescription().getName();
        String notes = mCurrentKey.getKeyDescription().getNotes();
        String notesAlt = mCurrentKey.getKeyDescription().getNotes();
        String renter = mCurrentKey.getKeyDescription().getIssuer().getName();
        // Each date line is a prefix resource, a space and the formatted timestamp, as in the
        // prefix followed by 05/03 for the short expiry.
        String expireDateShort = context.getString(R.string.date_expire_holder) + " " + DATE_FORMAT.format(mCurrentKey.getKeyDescription().validToDateLong());
        String expireDateFull = context.getString(R.string.date_expire_holder) + " " + FULL_DATE_FORMAT.format(mCurrentKey.getKeyDescription().validToDateLong());
        String startDateFull = context.getString(R.string.date_start_holder) + " " + FULL_DATE_FORMAT.format(mCurrentKey.getKeyDescription().validFromDateLong());

        if (keyView != null) {
            keyView.fillView(name, notes, notesAlt, renter, expireDateShort, expireDateFull, startDateFull, key.getState().equalsIgnoreCase(KeyPresenterImpl.PLANNED));
            if (key.isNewKey()) {
                // The new marker appears 600 ms later, after the view is filled.
                new Handler().postDelayed(() -> keyView.showIndicatorNew(), 600);
            }
        }

        // Expired is tested before planned, and each branch sets both flags, so a second setView
        // overwrites the values left from the previous key.
        if (key.getState().equalsIgnoreCase(EXPIRED)) {
            isExpired = true;
            isPlanned = false;
            setExpiredState();
        } else if (key.getState().equalsIgnoreCase(PLANNED)) {
            isExpired = false;
            isPlanned = true;
            setPlannedState();
        } else {
            isExpired = false;
            isPlanned = false;
            setNormalState();
        }
    }

    @Override
    public void checkExpiredSoon() {
        int color, drawable;
        long validToDateLong = mCurrentKey.getKeyDescription().validToDateLong();
        long currentDate = new Date().getTime();
        long diffInMillies = validToDateLong - currentDate;
        // TimeUnit truncates toward zero: 36 h left (129,600,000 ms) gives 1 day and yellow, 50 h
        // gives 2 and gray, and a deadline less than a day past also gives 0. Expired or planned
        // keys stay gray.
        long days = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
        if (days < KEY_EXPIRE_DAY_ALERT_PATTERN && days >= 0 && !isExpired && !isPlanned) {
            color = R.color.yellow;
            drawable = R.drawable.calendar_yellow;
        } else {
            color = R.color.grayMedium595959;
            drawable = R.drawable.calendar_gray;
        }

        if (keyView != null) {
            keyView.setExpireSoonState(color, drawable);
        }
    }

    @Override
    public void updateViewStateToCollapsedOrExpanded(boolean isExpandedState) {
        isExpanded = isExpandedState;
        if (keyView != null) {
            // Redraws the stored state in the layout that matches the new flag; the
            // pressed-expired codes have no case, so nothing is redrawn for them here.
            switch (currentStateOfControl) {
                case EStates.NORMAL:
                case EStates.NORMAL_EXPANDED:
                    setNormalState();
                    break;
                case EStates.PRESSED:
                case EStates.PRESSED_EXPANDED:
                    showPressedProgressState();
                    break;
                case EStates.OPENING_PROGRESS:
                case EStates.OPENING_PROGRESS_EXPANDED:
                    showOpenProgressState();
                    break;
                case EStates.OPENED:
                case EStates.OPENED_EXPANDED:
                    showOpenedState();
                    break;
                case EStates.ERROR:
                case EStates.ERROR_EXPANDED:
                    showErrorState();
                    break;
                case EStates.EXPIRED_NEED_DELETE:
                case EStates.EXPIRED_NEED_DELETE_EXPANDED:
                    setExpiredState();
                    break;
                case EStates.PLANNED:
                case EStates.PLANNED_EXPANDED:
                    setPlannedState();
                    break;
                case EStates.CLOSE_PROGRESS:
                case EStates.CLOSE_PROGRESS_EXPANDED:
                    showCloseProgressState();
                    break;
            }

            // After a collapse the calendar colour is recomputed, so the expire-soon colour
            // replaces the one saveKeyCurrentState just set.
            if (!isExpandedState) {
                checkExpiredSoon();
            }
        }
    }

    @Override
    public void onGetOpenResponseFromServer() {
        if (keyView != null) {
            // The sequence is opened now, closing progress 5000 ms later, then normal 1500 ms
            // after that; the controls stay disabled until normal is reached.
            showOpenedState();
            VibrateUtils.vibrateSuccess(context);
            showClosingAfterDelay();
        }
    }

    /**
     * This sequence ends in the normal state whatever isExpired or isPlanned hold.
     */
    public void showClosingAfterDelay() {
        new Handler().postDelayed(() -> {
            showCloseProgressState();
            showNormalAfterDelay();
        }, KEY_OPEN_STATE_PERIOD);
    }

    public void showNormalAfterDelay() {
        // Runs setNormalState on the Handler's Looper thread after 1500 ms.
        new Handler().postDelayed(this::setNormalState, KEY_CLOSE_PERIOD);
    }

    @Override
    public void onGetErrorResponseFromServer() {
        // Shows the error for 2000 ms, then returns to the expired, planned or normal state.
        showErrorState();
        VibrateUtils.vibrateError(context);
        new Handler().postDelayed(() -> {
            if (isExpired) {
                setExpiredState();
            } else if (isPlanned) {
                setPlannedState();
            } else {
                setNormalState();
            }
        }, KEY_ERROR_PERIOD);
    }

    @Override
    public void onGetDeleteResponseFromServer() {
        // Only the display changes; isExpired and isPlanned keep the values setView gave them.
        setExpiredState();
    }

    @Override
    public void unMarkKey() {
        // Only the database record is changed; mCurrentKey is not touched here.
        DbMethodsKeys.unMarkKey(mCurrentKey);
    }

    /**
     * Like each state setter below, this picks the expanded or collapsed variant from isExpanded
     * and records it through saveKeyCurrentState before drawing, so the stored state matches what
     * is shown.
     */
    private void setNormalState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.NORMAL_EXPANDED);
                keyView.normalExpandedState();
            } else {
                saveKeyCurrentState(EStates.NORMAL);
                keyView.normalState();
                // Runs after saveKeyCurrentState so the expire-soon colour replaces the black set
                // there; the expanded branch keeps white.
                checkExpiredSoon();
            }
        }
    }

    private void showOpenProgressState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.OPENING_PROGRESS_EXPANDED);
                keyView.openingProgressExpandedState();
            } else {
                saveKeyCurrentState(EStates.OPENING_PROGRESS);
                keyView.openingProgressState();
            }
        }
    }

    private void setPlannedState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.PLANNED_EXPANDED);
                keyView.plannedExpandedState();
            } else {
                saveKeyCurrentState(EStates.PLANNED);
                keyView.plannedState();
            }
        }
    }

    private void setExpiredState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.EXPIRED_NEED_DELETE_EXPANDED);
                keyView.expiredExpandedState();
            } else {
                saveKeyCurrentState(EStates.EXPIRED_NEED_DELETE);
                keyView.expiredState();
            }
        }
    }

    private void showOpenedState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.OPENED_EXPANDED);
                keyView.openedExpandedState();
            } else {
                saveKeyCurrentState(EStates.OPENED);
                keyView.openedState();
            }
        }
    }

    private void showCloseProgressState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.CLOSE_PROGRESS_EXPANDED);
                keyView.closeProgressExpandedState();
            } else {
                saveKeyCurrentState(EStates.CLOSE_PROGRESS);
                keyView.closeProgressState();
            }
        }
    }

    private void showPressedProgressState() {
        if (keyView != null) {
            // The expired flag selects the pressed-expired layouts instead of the plain pressed
            // ones.
            if (!isExpired) {
                if (isExpanded) {
                    saveKeyCurrentState(EStates.PRESSED_EXPANDED);
                    keyView.pressedExpandedState();
                } else {
                    saveKeyCurrentState(EStates.PRESSED);
                    keyView.pressedState();
                }
            } else {
                if (isExpanded) {
                    saveKeyCurrentState(EStates.PRESSED_EXPIRED_EXPANDED);
                    keyView.pressedExpiredExpandedState();
                } else {
                    saveKeyCurrentState(EStates.PRESSED_EXPIRED);
                    keyView.pressedExpiredState();
                }
            }
        }
    }

    private void showErrorState() {
        if (keyView != null) {
            if (isExpanded) {
                saveKeyCurrentState(EStates.ERROR_EXPANDED);
                keyView.errorExpandedState();
            } else {
                saveKeyCurrentState(EStates.ERROR);
                keyView.errorState();
            }
        }
    }

    @Override
    public void onRenamed(String newName) {
        if (keyView != null) {
            // The database already holds the new name; this brings the in-memory key and the label
            // in line with it.
            keyDescriptionObject keyDescriptionObject = mCurrentKey.getKeyDescription();
            keyDescriptionObject.setName(newName);
            mCurrentKey.setKeyDescription(keyDescriptionObject);

            keyView.changeKeyName(newName);
        }
    }

    /**
     * The colour comes from the state being entered, so the calendar matches the new layout.
     */
    private void saveKeyCurrentState(int nextState) {
        // Every state setter passes through here, so currentStateOfControl names the last state
        // drawn and previousState the one before it.
        previousState = currentStateOfControl;
        currentStateOfControl = nextState;
        if (keyView != null) {
            int color = getCurrentColor(nextState);
            int drawable = getCurrentDrawable(previousState);
            keyView.setExpireSoonState(color, drawable);
            // controls stay disabled while an open/close cycle or an error is shown
            if (nextState == EStates.OPENED ||
                    nextState == EStates.OPENED_EXPANDED ||
                    nextState == EStates.ERROR ||
                    nextState == EStates.ERROR_EXPANDED ||
                    nextState == EStates.OPENING_PROGRESS ||
                    nextState == EStates.OPENING_PROGRESS_EXPANDED ||
                    nextState == EStates.CLOSE_PROGRESS ||
                    nextState == EStates.CLOSE_PROGRESS_EXPANDED) {
                keyView.setControlButtonsEnabledStates(false);
            } else {
                keyView.setControlButtonsEnabledStates(true);
            }
        }
    }

    private int getCurrentColor(int state) {
        // Collapsed codes give black and expanded codes white, except both pressed-expired codes
        // and any unknown code, which give black.
        switch (state) {
            case EStates.NORMAL:
                return R.color.black;
            case EStates.NORMAL_EXPANDED:
                return R.color.white;
            case EStates.PRESSED:
                return R.color.black;
            case EStates.PRESSED_EXPANDED:
                return R.color.white;
            case EStates.ERROR:
                return R.color.black;
            case EStates.ERROR_EXPANDED:
                return R.color.white;
            case EStates.OPENED:
                return R.color.black;
            case EStates.OPENED_EXPANDED:
                return R.color.white;
            case EStates.OPENING_PROGRESS:
                return R.color.black;
            case EStates.OPENING_PROGRESS_EXPANDED:
                return R.color.white;
            case EStates.EXPIRED_NEED_DELETE:
                return R.color.black;
            case EStates.EXPIRED_NEED_DELETE_EXPANDED:
                return R.color.white;
            case EStates.PLANNED:
                return R.color.black;
            case EStates.PLANNED_EXPANDED:
                return R.color.white;
            case EStates.CLOSE_PROGRESS:
                return R.color.black;
            case EStates.CLOSE_PROGRESS_EXPANDED:
                return R.color.white;
            case EStates.PRESSED_EXPIRED:
                return R.color.black;
            case EStates.PRESSED_EXPIRED_EXPANDED:
                return R.color.black;
        }
        return R.color.black;
    }

    private int getCurrentDrawable(int previousState) {
        return 0;
    }
}
