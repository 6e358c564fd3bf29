/*
 * Shows the active keys in a RecyclerView, an empty-list placeholder and a two-step swipeable
 * tutorial, acting as the view that ActiveKeysPresenterImpl drives. On view creation it decodes an
 * optional key passed as JSON in its arguments, binds the views and asks the presenter for stored
 * keys, which answers through showKeys or showEmptyHolder. showKeys can postpone the adapter swap
 * while refresh is restricted or a one-shot delay is pending, and after each call it tries once to
 * open the passed-in key and confirms success in a dialog. While started it listens on the default
 * EventBus to reload keys and to hide new-key marks.
 */
package com.prilanix.key4android.ui.keysActive;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilanix.key4android.AbstractFragment;
import com.prilanix.key4android.R;
import com.prilanix.key4android.adapters.KeysListAdapter;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.customControls.ButtonWithFont;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.eventBus.HideNewKeyMark;
import com.prilanix.key4android.eventBus.KeyGotEvent;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IKeysGeneralView;
import com.prilanix.key4android.ui.animations.SlideAnimation;
import com.prilanix.key4android.ui.keyView.KeyInteractor;
import com.prilanix.key4android.ui.keyView.KeyInteractorImpl;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;
import com.prilanix.key4android.utils.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActiveKeysFragment extends AbstractFragment implements IKeysGeneralView,
        KeysListAdapter.IKeyCallback {

    /**
     * Argument key holding a keyObject serialized as JSON, opened right after the list first
     * loads.
     */
    public static final String OPEN_KEY = "openKey";

    @BindView(R.id.list_keys)
    RecyclerView mKeysList;

    @BindView(R.id.text_empty_list)
    TextViewWithFont mEmptyList;

    @BindView(R.id.view_tutorial_bgr)
    RelativeLayout mTutorialLay;

    @BindView(R.id.tutorial_1_skip_btn)
    ButtonWithFont mSkipTutorial1;

    @BindView(R.id.tutorial_1_got_btn)
    ButtonWithFont mGotItTutorial1;

    @BindView(R.id.view_tutorial2_bgr)
    RelativeLayout mTutorialLay2;

    @BindView(R.id.tutorial_2_got_btn)
    ButtonWithFont mGotItTutorial2;

    private KeysListAdapter adapter;
    private ActiveKeysPresenter presenter;

    /**
     * Decoded from the OPEN_KEY argument; null when none was passed, and reset to null once it
     * opens successfully.
     */
    private keyObject key;
    /**
     * Set when the first open attempt starts, so the key is tried at most once per fragment
     * instance although showKeys can run many times.
     */
    private boolean shortcutCalled;

    /**
     * Set by restrictRefresh and cleared by permitRefresh; while true every showKeys call is
     * retried after 400 ms.
     */
    private boolean disableRefresh;
    /**
     * One-shot wait in milliseconds for the next showKeys, zeroed as soon as that call schedules
     * its retry.
     */
    private int refreshDelay;

    /**
     * A null openBundle is allowed and means no key is opened after loading.
     */
    public static ActiveKeysFragment getInstance(String openBundle) {
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_KEY, openBundle);
        ActiveKeysFragment activeKeysFragment = new ActiveKeysFragment();
        activeKeysFragment.setArguments(bundle);

        return activeKeysFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_keys_active, container, false);
        ButterKnife.bind(this, v);
        // Only a non-null JSON string is decoded into the key to open.
        if (getArguments() != null && getArguments().getString(OPEN_KEY) != null) {
            key = new Gson().fromJson(getArguments().getString(OPEN_KEY), keyObject.class);
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mKeysList.setLayoutManager(llm);
        mKeysList.setItemAnimator(new SlideInRightAnimator());

        // A new presenter per view; its getStoredKeys answers synchronously, so the list or
        // placeholder is set before the view is returned.
        presenter = new ActiveKeysPresenterImpl(this);
        presenter.getStoredKeys();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swiping left on the first tutorial slides it out and brings in the second; swiping right
        // on the second reverses this.
        mTutorialLay.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeLeft() {
                hideTutorial();
                showTutorial2();
            }
        });

        mTutorialLay2.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                hideTutorialRight(mTutorialLay2);
                showTutorialLeft(mTutorialLay);
            }
        });
    }

    @OnClick(R.id.tutorial_1_got_btn)
    public void show2StepTutorial(View view) {
        // Each tutorial button disables itself before acting so repeated taps don't rerun the
        // step.
        mGotItTutorial1.setEnabled(false);
        presenter.showStep2Tutorial();
    }

    @OnClick(R.id.tutorial_1_skip_btn)
    public void skip2StepTutorial(View view) {
        mSkipTutorial1.setEnabled(false);
        presenter.skipStep2Tutorial();
    }

    @OnClick(R.id.tutorial_2_got_btn)
    public void completedTutorial(View view) {
        mGotItTutorial2.setEnabled(false);
        presenter.completedTutorial();
    }

    @Override
    public void onStart() {
        // Subscribed only while started, so events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onMessageEvent(KeyGotEvent keyGotEvent) {
        // A new key arrived, so the whole list is reloaded from storage.
        presenter.getStoredKeys();
    }

    @Subscribe
    public void onMessageEvent(HideNewKeyMark event) {
        // Marks for other tabs are ignored.
        if (event.tabPosition == KeyMainActivity.TAB_ACTIVE_KEY) {
            // only the attached rows have views to update
            for (int i = 0; i < mKeysList.getChildCount(); i++) {
                // Every attached child comes from the KeysListAdapter set in showKeys or
                // showEmptyHolder, so its holder exposes the row's KeyView.
                KeysListAdapter.ViewHolder holder = (KeysListAdapter.ViewHolder) mKeysList.getChildViewHolder(mKeysList.getChildAt(i));
                holder.getKeyView().hideIndicatorNew();
            }
        }
    }

    @Override
    public void showKeys(final List<keyObject> activeKeysList) {
        // Example: after restrictRefresh the call retries every 400 ms until permitRefresh clears
        // the flag; after permitRefresh(true) it waits 6500 ms once, because refreshDelay is
        // zeroed right after scheduling, and the retry then builds the adapter.
        if (disableRefresh || refreshDelay > 0) {
            int delay = disableRefresh ? 400 : refreshDelay;
            new Handler().postDelayed(() -> showKeys(activeKeysList), delay);
            refreshDelay = 0;
        } else {
            adapter = new KeysListAdapter(getContext(), activeKeysList, this);
            mKeysList.setAdapter(adapter);
        }
        // Runs on both branches, so a deferred refresh does not hold back opening the shortcut
        // key.
        checkShortcutAndOpen();
    }

    /**
     * Opens the argument key through KeyInteractorImpl behind a progress view; every callback
     * except onDelete hides the progress first and then hands over to the fragment's own handler.
     */
    private void checkShortcutAndOpen() {
        if (key != null && !shortcutCalled) {
            shortcutCalled = true;
            showProgress();
            KeyInteractor interactor = new KeyInteractorImpl();
            interactor.open(key, new KeyInteractor.onKeyOpenListener() {
                @Override
                public void onOpenSuccess() {
                    hideProgress();
                    showSuccessShortcutDialog(key);
                    // Cleared only on success; after a failure shortcutCalled still blocks another
                    // attempt.
                    key = null;
                }

                @Override
                public void onFail() {
                    hideProgress();
                    ActiveKeysFragment.this.onFail();
                }

                @Override
                public void onRepeat() {
                    hideProgress();
                    ActiveKeysFragment.this.onRepeat();
                }

                @Override
                public void onAppUpdate() {
                    hideProgress();
                    ActiveKeysFragment.this.onAppUpdate();
                }

                @Override
                public void onError(final int messageId, final int... error) {
                    hideProgress();
                    // Errors are shown only after Config.DEFAULT_SUCCESS_DELAY, once the progress
                    // view is gone.
                    new Handler().postDelayed(() -> ActiveKeysFragment.this.onError(messageId, error), Config.DEFAULT_SUCCESS_DELAY);
                }

                @Override
                public void onError(final String message, final int... error) {
                    hideProgress();
                    new Handler().postDelayed(() -> ActiveKeysFragment.this.onError(message, error), Config.DEFAULT_SUCCESS_DELAY);
                }

                @Override
                public void onDelete() {

                }
            });
        }
    }

    private void showSuccessShortcutDialog(keyObject keyToOpen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.open_key_dialog_title);
        // The message is formatted with the name from the key's description.
        builder.setMessage(getString(R.string.open_key_dialog_message, keyToOpen.getKeyDescription().getName()));
        // The OK button does nothing beyond closing the dialog.
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
        });
        builder.show();
    }

    @Override
    public void hideEmptyHolder() {
        mEmptyList.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyHolder() {
        // Swaps in an empty adapter so rows from an earlier list disappear, then fades the
        // placeholder in over Config.EMPTY_FAID_DURATION_MILLIS.
        adapter = new KeysListAdapter(getActivity(), new ArrayList<keyObject>(), this);
        mKeysList.setAdapter(adapter);
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeIn.setDuration(Config.EMPTY_FAID_DURATION_MILLIS);
        mEmptyList.startAnimation(fadeIn);
        mEmptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTutorial() {
        // The visibility check keeps a repeat request from replaying the slide-in on a tutorial
        // already on screen.
        if (mTutorialLay.getVisibility() != View.VISIBLE) {
            showTutorial(mTutorialLay);
        }
    }

    @Override
    public void hideTutorial() {
        hideTutorial(mTutorialLay);
    }

    @Override
    public void showTutorial2() {
        if (mTutorialLay2.getVisibility() != View.VISIBLE) {
            showTutorial(mTutorialLay2);
        }
    }

    @Override
    public void hideTutorial2() {
        hideTutorial(mTutorialLay2);
    }

    /**
     * The second tutorial uses these directional slides for swipes, while the buttons use
     * showTutorial and hideTutorial below.
     */
    public void showTutorialLeft(RelativeLayout tutorialLay) {
        SlideAnimation.slideInLeft(tutorialLay);
    }

    public void hideTutorialRight(RelativeLayout tutorialLay) {
        SlideAnimation.slideOut(tutorialLay);
    }

    public void showTutorial(RelativeLayout tutorialLay) {
        SlideAnimation.slideIn(tutorialLay);
    }

    public void hideTutorial(RelativeLayout tutorialLay) {
        SlideAnimation.slideOutLeft(tutorialLay);
    }

    @Override
    public void onFail() {
        failProcess();
    }

    @Override
    public void onAppUpdate() {
        onAppUpdateRequired();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onError(int messageId, int... error) {
        // The error codes are ignored; only the resolved message reaches the snackbar.
        showErrorSnack(getString(messageId));
    }

    @Override
    public void onError(String message, int... error) {
        showErrorSnack(message);
    }

    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        hideProgressView();
    }

    @Override
    public void emptyList() {
        showEmptyHolder();
    }

    @Override
    public void showEmptyNameError() {
        showErrorSnack(getActivity().getResources().getString(R.string.key_rename_error));
    }

    @Override
    public void permitRefresh(Boolean isWithDelay) {
        disableRefresh = false;
        // With isWithDelay true the next showKeys waits 6500 ms once; otherwise it refreshes at
        // once.
        refreshDelay = isWithDelay ? 6500 : 0;
    }

    @Override
    public void restrictRefresh() {
        // Every later showKeys keeps rescheduling itself until permitRefresh is called.
        disableRefresh = true;
    }
}
