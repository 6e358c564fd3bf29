/*
 * One key item in a list: it inflates its layout, binds its child views and sends every click to a
 * KeyPresenter, which calls back into the public state methods to restyle the item. Each state
 * method pairs a collapsed look with an Expanded variant: the expanded one puts black text on a
 * white panel. Expanding and collapsing run a parent-layout animation whose listener swaps the
 * address and expire lines for three rows of details that fade in one after another. Two fields
 * remember the last background colour and button drawable applied, so each restyle animates from
 * the previous look. setTextContent must be called before the presenter has a key to work with.
 */
package com.prilanix.key4android.ui.keyView;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilanix.key4android.R;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.animations.ExpandAnimation;
import com.prilanix.key4android.ui.animations.SlideAnimation;

public class KeyView extends RelativeLayout implements View.OnClickListener, IKeyView {
    public static final String COLOR_YELLOW ="#fbf315";
    public static final String COLOR_GRAY ="#595959";

    //logic
    //------------------------------------
    private KeyPresenter presenter;
    //------------------------------------

    //animation durations & offsets
    //------------------------------------
    public static final int DURATION_PARENT_VIEW = 2;
    /**
     * Passed to ExpandAnimation, for inner lines, next to DURATION_PARENT_VIEW for the details
     * layout.
     */
    public static final int DURATION_INTERNAL_VIEW = 8;
    /**
     * Start offsets are in milliseconds, as Animation.setStartOffset takes them: the second
     * details row starts at once and the third 100 ms later.
     */
    public static final int SECOND_RAW_FADE_START_OFFSET = 0;
    public static final int THIRD_RAW_FADE_START_OFFSET = 100;

    /**
     * Used for the delete dialog and for the input-method system service.
     */
    Context mContext;
    //------------------------------------


    private int currentBackgroundColor = R.color.black;
    /**
     * Drawable resource ID of the lock button's current background, used as the starting layer of
     * the next cross-fade.
     */
    private int currentButtonBackgroundDrawable = R.drawable.button_normal;

    @BindView(R.id.lay_key_root)
    RelativeLayout mKeyRootLay;
    @BindView(R.id.lay_key)
    RelativeLayout mLockButton;
    @BindView(R.id.lay_key_details)
    RelativeLayout mDetailsLay;
    @BindView(R.id.lay_edit)
    RelativeLayout mEditLayout;
    @BindView(R.id.progress_open)
    ProgressBar mBackgroundFillProgress;
    @BindView(R.id.progress_btn)
    ProgressBar mOpeningProgress;
    @BindView(R.id.lay_colored_bgr)
    RelativeLayout mColorLay;
    @BindView(R.id.img_key)
    ImageView mKeyImg;
    @BindView(R.id.img_edit_cancel)
    ImageView mEditCancelImg;
    @BindView(R.id.img_edit)
    ImageView mEditImg;
    @BindView(R.id.img_edit_ok)
    ImageView mEditOkImg;
    @BindView(R.id.img_delete)
    ImageView mDeleteImg;
    @BindView(R.id.img_new_key_indicator)
    ImageView mNewKeyIndicator;
    @BindView(R.id.text_key_address)
    TextViewWithFont mAddressText;
    @BindView(R.id.text_key_mame)
    TextViewWithFont mNameText;
    @BindView(R.id.edit_name)
    EditText mNameEdit;
    @BindView(R.id.text_key_details)
    TextViewWithFont mDetailsText;
    @BindView(R.id.text_key_owner)
    TextViewWithFont mOwnerText;
    @BindView(R.id.text_key_expire)
    TextViewWithFont mExpireText;
    @BindView(R.id.text_key_date_start)
    TextViewWithFont mDateStartText;
    @BindView(R.id.text_key_date_end)
    TextViewWithFont mDateEndText;


    /**
     * Chains to the three-argument constructor, so every creation path builds the presenter and
     * binds views.
     */
    public KeyView(Context context) {
        this(context, null);
    }

    public KeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter is created before the layout exists. Inflation attaches the layout to this
     * view, and only after that can ButterKnife find the IDs, so bind must follow inflate.
     */
    public KeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        presenter = new KeyPresenterImpl(this, context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_key, this);

        ButterKnife.bind(this);
        // Six views share this one listener and are told apart in onClick by view ID.
        mLockButton.setOnClickListener(this);
        mKeyRootLay.setOnClickListener(this);
        mEditImg.setOnClickListener(this);
        mEditCancelImg.setOnClickListener(this);
        mEditOkImg.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
    }

    /**
     * The presenter must receive the key and callback before checkExpiredSoon runs, since that
     * check works on the key just set.
     */
    public void setTextContent(keyObject key, KeyPresenter.ICallback iCallback) {
        presenter.setView(key, iCallback);
        presenter.checkExpiredSoon();
    }

    /**
     * Entry points for the caller to pass the result of a server request on to the presenter.
     */
    public void successOpen() {
        presenter.onGetOpenResponseFromServer();
    }

    public void successDelete() {
        presenter.onGetDeleteResponseFromServer();
    }

    public void errorOpen() {
        presenter.onGetErrorResponseFromServer();
    }

    @Override
    public void onClick(View v) {

        // Only the six IDs registered in the constructor reach here; any other ID is ignored.
        switch (v.getId()) {
            case R.id.lay_key:
                presenter.onLockButtonClicked();
                break;

            case R.id.lay_key_root:
                // The presenter gets the details layout's current visibility and decides from it
                // whether to expand or collapse.
                presenter.itemClicked(mDetailsLay.getVisibility());
                break;

            case R.id.img_edit:
                presenter.editShow(mEditLayout.getVisibility());
                break;

            case R.id.img_delete:
                presenter.deleteDialogShow();
                break;

            case R.id.img_edit_ok:
                // Sends the text typed in the edit field, not the name shown in mNameText.
                presenter.editOk(mNameEdit.getText().toString());
                break;

            case R.id.img_edit_cancel:
                presenter.editCancel();
                break;
        }
    }

    //presenter callbacks
    //------------------------------------
    void styleTopPanel(int colorBackgroundFromResources, int colorNameFromResources, int drawableButtonFromResources, int drawableKeyImageFromResources) {
        // The colour layer and the lock button fade over 150 ms from their previous look, while
        // the name colour and key image change at once.
        changeBackgroundColor(150, colorBackgroundFromResources, mColorLay);
        mNameText.setTextColor(getResources().getColor(colorNameFromResources));
        changeBackgroundResource(150, drawableButtonFromResources, mLockButton);
        mKeyImg.setImageResource(drawableKeyImageFromResources);
    }

    /**
     * Applied at once with no animation; the calendar icon goes on the left of the expire text.
     */
    void styleTopAddressBlock(int colorAddressFromResources, int colorExpireFromResources, int drawableCalendarFromResources) {
        mAddressText.setTextColor(getResources().getColor(colorAddressFromResources));
        mExpireText.setTextColor(getResources().getColor(colorExpireFromResources));
        mExpireText.setCompoundDrawablesWithIntrinsicBounds(drawableCalendarFromResources, 0, 0, 0);
    }

    /**
     * Shrinks the lock button to zero size instead of changing its visibility. No other method in
     * this class sets these layout params back.
     */
    public void plannedState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_normal, R.drawable.keys_closed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mLockButton.getLayoutParams().height = 0;
        mLockButton.getLayoutParams().width = 0;
        mLockButton.requestLayout();
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }
    public void plannedExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_closed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mLockButton.getLayoutParams().height = 0;
        mLockButton.getLayoutParams().width = 0;
        mLockButton.requestLayout();
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }

    /**
     * Unlike the planned, opened, close and error states, this state shows the fill bar without
     * resetting it, so it keeps whatever progress it last had.
     */
    public void expiredState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_expired, R.drawable.keys_expired);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }
    public void expiredExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_expired);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }

    /**
     * The normal states also leave the fill bar's progress as it was and only make it visible.
     */
    public void normalState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_normal, R.drawable.keys_closed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }
    public void normalExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_closed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }

    /**
     * Swaps the fill bar's drawable: progress_open on the dark panel here, progress_open_light in
     * the expanded variants on the white panel.
     */
    public void pressedState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_pressed, R.drawable.keys_pressed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_open));
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }
    public void pressedExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_closed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_open_light));
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }

    public void pressedExpiredState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_pressed, R.drawable.keys_expired_pressed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_open));
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }
    public void pressedExpiredExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_expired);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_open_light));
        mBackgroundFillProgress.setVisibility(VISIBLE);
    }

    /**
     * The opened states share the yellow panel and brown address colours, and the expanded variant
     * looks the same.
     */
    public void openedState() {
        styleTopPanel(R.color.yellow, R.color.black, R.drawable.button_opened, R.drawable.keys_opened);
        styleTopAddressBlock(R.color.brownMedium, R.color.brownLight, R.drawable.calendar_brown);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }
    public void openedExpandedState() {
        styleTopPanel(R.color.yellow, R.color.black, R.drawable.button_opened, R.drawable.keys_opened);
        styleTopAddressBlock(R.color.brownMedium, R.color.brownLight, R.drawable.calendar_brown);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }

    public void closeProgressState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_normal, R.drawable.keys_closs_in_progress);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }
    public void closeProgressExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_closs_in_progress);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }

    /**
     * The expanded error state uses its own button drawable, where the other expanded states use
     * button_expanded.
     */
    public void errorState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_error, R.drawable.keys_problem);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }

    public void errorExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_error_expanded, R.drawable.keys_problem);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.VISIBLE);
        mOpeningProgress.setVisibility(View.GONE);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }

    public void fillView(String name, String address, String additionalText,
                         String owner, String expireText, String dateEndText,
                         String dateStartText, boolean isPlanned
    ) {
        // The name goes into both the label and the edit field, so editing starts from the current
        // name.
        mNameText.setText(name);
        mNameEdit.setText(name);
        mAddressText.setText(address);
        // Only a null address hides the row. An empty string leaves it visible but blank. Otherwise
        // the row follows the expire line, which an expanded item folds away.
        if(address == null) {
            mAddressText.setVisibility(GONE);
        } else {
            mAddressText.setVisibility(mExpireText.getVisibility());
        }
        mDetailsText.setText(additionalText);
        mOwnerText.setText(owner);
        // A planned key shows its start date in the expire slot instead of the expire text.
        mExpireText.setText(isPlanned ? dateStartText : expireText);
        mDateEndText.setText(dateEndText);
        mDateStartText.setText(dateStartText);
    }

    /**
     * Overrides the colours from styleTopAddressBlock. Each state method calls that again, so this
     * must run after the state method or it is overwritten.
     */
    public void setExpireSoonState(int colorFromResources, int resourceId) {
        mExpireText.setTextColor(getResources().getColor(colorFromResources));
        mExpireText.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    /**
     * Hiding the details expands the address and expire lines again, and showing them does the
     * reverse.
     */
    public void collapse(boolean isExpired) {
        hideAdditionalInfo(isExpired);
    }

    public void expand(boolean isExpired) {
        showAdditionalInfo(isExpired);
    }

    /**
     * The root layout and the edit OK and cancel images stay clickable whatever is passed.
     */
    public void setControlButtonsEnabledStates(boolean enabled) {
        mLockButton.setEnabled(enabled);
        mDeleteImg.setEnabled(enabled);
        mEditImg.setEnabled(enabled);
    }

    public void showDeleteDialog() {
        // Built on mContext, which is the context the view was created with.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.delete_key_dialog_title);
        builder.setMessage(R.string.delete_key_from_details_message);
        // Only "yes" reaches the presenter. The null listener on "no" lets the dialog just
        // dismiss.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> presenter.delete());
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    /**
     * Copies the shown name into the field again, so any text left there from an earlier edit is
     * replaced.
     */
    public void showEditState() {
        SlideAnimation.slideIn(mEditLayout);
        mNameEdit.setText(mNameText.getText());

        // focus the name field and move the cursor to the end once the slide-in has run
        Handler handler = new Handler();
        // A Handler made without a Looper uses the calling thread's looper, so this must run on a
        // looper thread such as the UI thread. The delay is 1000 ms.
        handler.postDelayed(() -> {
            mNameEdit.requestFocus();
            mNameEdit.setSelection(mNameEdit.getText().length());
        }, 1000);

        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, so if it is already showing this call hides
        // it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideEditState() {
        // The keyboard is closed using the edit field's window token, so the field must still be
        // attached to a window.
        SlideAnimation.slideOut(mEditLayout);
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);
    }

    public void changeKeyName(String content) {
        mNameText.setText(content);
    }

    /**
     * Showing the marker does not notify the presenter; only hiding it does.
     */
    public void showIndicatorNew() {
        mNewKeyIndicator.setVisibility(View.VISIBLE);
    }

    public void hideIndicatorNew() {
        // Also makes the presenter unmark the key, so hiding the marker is not purely visual.
        mNewKeyIndicator.setVisibility(View.GONE);
        presenter.unMarkKey();
    }

    /**
     * The key image gives way to the indeterminate spinner. SRC_IN keeps the spinner's shape and
     * paints it COLOR_YELLOW on the dark panel.
     */
    public void openingProgressState() {
        styleTopPanel(R.color.black, R.color.white, R.drawable.button_pressed, R.drawable.keys_pressed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.GONE);
        mOpeningProgress.setVisibility(View.VISIBLE);
        mOpeningProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(COLOR_YELLOW), PorterDuff.Mode.SRC_IN);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }
    public void openingProgressExpandedState() {
        styleTopPanel(R.color.white, R.color.black, R.drawable.button_expanded, R.drawable.keys_pressed);
        styleTopAddressBlock(R.color.grayLight949494, R.color.grayMedium595959, R.drawable.calendar_gray);
        mKeyImg.setVisibility(View.GONE);
        mOpeningProgress.setVisibility(View.VISIBLE);
        // Gray on the white expanded panel, where yellow is used on the collapsed dark one.
        mOpeningProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(COLOR_GRAY), PorterDuff.Mode.SRC_IN);
        mBackgroundFillProgress.setVisibility(GONE);
        mBackgroundFillProgress.setProgress(0);
    }
    //------------------------------------

    //animations
    //------------------------------------
    private void showAdditionalInfo(boolean isExpired) {
        // When the details layout starts expanding, the address and expire lines fold away; only
        // when it ends do the three rows begin to fade in.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ExpandAnimation.collapse(mAddressText, DURATION_INTERNAL_VIEW);
                ExpandAnimation.collapse(mExpireText, DURATION_INTERNAL_VIEW);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showDetailsRow1(isExpired);
                showDetailsRow2();
                showDetailsRow3(isExpired);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        ExpandAnimation.expand(mDetailsLay, DURATION_PARENT_VIEW, listener);
        // Runs right away, without waiting for the animation; the collapse path reports false only
        // at its animation's end.
        presenter.updateViewStateToCollapsedOrExpanded(true);
    }

    /**
     * Visibility is set just after the fade starts so the row appears during it; isExpired does
     * not change this row.
     */
    public void showDetailsRow1(boolean isExpired) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mDetailsText.startAnimation(fadeInAnimation);
        mDetailsText.setVisibility(View.VISIBLE);
    }

    public void showDetailsRow2() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // An offset of 0 means this row starts at the same time as the first.
        fadeInAnimation.setStartOffset(SECOND_RAW_FADE_START_OFFSET);
        mDateEndText.startAnimation(fadeInAnimation);
        // One Animation instance drives both date views. Its listener is added after
        // startAnimation but in the same call, before the next frame draws it.
        mDateStartText.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // The dates turn visible only when the fade ends.
                mDateEndText.setVisibility(View.VISIBLE);
                mDateStartText.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void showDetailsRow3(boolean isExpired) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // The listener is set before the offset and start, so its end callback shows the owner
        // and, for a key that is not expired, the edit and delete images.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOwnerText.setVisibility(View.VISIBLE);
                // An expired key never gets edit or delete controls shown here.
                if(!isExpired) {
                    mEditImg.setVisibility(View.VISIBLE);
                    mDeleteImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 100 ms later than the second row, so the rows appear in order.
        fadeInAnimation.setStartOffset(THIRD_RAW_FADE_START_OFFSET);
        mOwnerText.startAnimation(fadeInAnimation);
        if(!isExpired) {
            mEditImg.startAnimation(fadeInAnimation);
            mDeleteImg.startAnimation(fadeInAnimation);
        }
    }

    private void hideAdditionalInfo(boolean isExpired) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // An empty address stays folded, while the expire line is always brought back.
                if(!mAddressText.getText().toString().isEmpty()) {
                    ExpandAnimation.expand(mAddressText, DURATION_INTERNAL_VIEW);
                }
                ExpandAnimation.expand(mExpireText, DURATION_INTERNAL_VIEW);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so these views keep their layout space inside the
                // collapsed details layout.
                mDetailsText.setVisibility(View.INVISIBLE);
                mDateEndText.setVisibility(View.INVISIBLE);
                mDateStartText.setVisibility(View.INVISIBLE);
                mOwnerText.setVisibility(View.INVISIBLE);
                mEditImg.setVisibility(View.INVISIBLE);
                mDeleteImg.setVisibility(View.INVISIBLE);
                // Reported only after the collapse animation ends.
                presenter.updateViewStateToCollapsedOrExpanded(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        ExpandAnimation.collapse(mDetailsLay, DURATION_PARENT_VIEW, listener);
    }

    private void changeBackgroundColor(int duration, int colorFromResources, View v) {
        // Animates the view's backgroundColor property from the last colour resource applied to
        // the new one, mixing the two through ArgbEvaluator. For example, after normalState and
        // then openedState, mColorLay goes from black to yellow over 150 ms.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(), getResources().getColor(currentBackgroundColor), getResources().getColor(colorFromResources));
        colorAnimation.setDuration(duration);
        colorAnimation.start();
        // Updated as soon as the animation starts, so a second call during it starts from this
        // target, not from the colour shown at that moment.
        currentBackgroundColor = colorFromResources;
    }

    private void changeBackgroundResource(int duration, int resourceId, View view) {
        // Layer 0 is the previous button drawable and layer 1 the new one; startTransition fades
        // layer 1 in over the given milliseconds. With the same resource on both layers nothing
        // visibly changes.
        Drawable[] layers = new Drawable[2];
        layers[0] = getResources().getDrawable(currentButtonBackgroundDrawable);
        layers[1] = getResources().getDrawable(resourceId);

        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        view.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(duration);
        // Recorded at once, like the colour, so the next cross-fade starts from this drawable.
        currentButtonBackgroundDrawable = resourceId;
    }
    //------------------------------------
}
