/*
 * Shows the planned keys tab. On view creation it sets up the list with a slide-in animator and
 * asks its presenter for stored planned keys, which come back through showKeys or showEmptyHolder.
 * While started it listens on the default EventBus: it reloads from the database when keys arrive,
 * and hides the new-key indicator on visible rows when the main screen clears the planned tab's
 * marks. Errors, failures and progress go to the base fragment's helpers. The repeat, refresh and
 * tutorial callbacks of the shared view contract do nothing here.
 */
package com.prilanix.key4android.ui.keysPlanned;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilanix.key4android.AbstractFragment;
import com.prilanix.key4android.R;
import com.prilanix.key4android.adapters.KeysListAdapter;
import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.customControls.TextViewWithFont;
import com.prilanix.key4android.eventBus.HideNewKeyMark;
import com.prilanix.key4android.eventBus.KeyGotEvent;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.ui.IKeysGeneralView;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlannedKeysFragment extends AbstractFragment implements IKeysGeneralView, KeysListAdapter.IKeyCallback {

    @BindView(R.id.list_keys)
    RecyclerView mKeysList;
    @BindView(R.id.text_empty_list)
    TextViewWithFont mEmptyList;

    private PlannedKeysPresenter presenter;
    private KeysListAdapter adapter;
    private LinearLayoutManager mLayoutManager;

    public PlannedKeysFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_keys_planned, container, false);
        // Binding must come before any use of mKeysList or mEmptyList, which stay null until the
        // generated binder assigns them.
        ButterKnife.bind(this, view);
        //Init view
        mLayoutManager = new LinearLayoutManager(getActivity());
        mKeysList.setLayoutManager(mLayoutManager);
        //Animation
        SlideInRightAnimator animator = new SlideInRightAnimator();
        mKeysList.setItemAnimator(animator);
        //init Presenter
        presenter = new PlannedKeysPresenterImpl(this);
        presenter.getStoredKeys();

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Subscribing only between onStart and onStop means events posted while the fragment is
        // stopped are not received. Nothing reloads on restart unless the view is recreated.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * With greenrobot's default thread mode this runs on the posting thread, and the reload
     * updates views directly, so it relies on the event being posted from the main thread.
     */
    @Subscribe
    public void onMessageEvent(KeyGotEvent event) {

        presenter.getStoredKeys();
    }

    @Subscribe
    public void onMessageEvent(HideNewKeyMark mark) {
        // The index posted by the main presenter must equal the activity's planned-tab constant
        // for this branch to run.
        if (mark.tabPosition == KeyMainActivity.TAB_PLANNED_KEY) {
            // Only attached child views have a holder to update
            for (int i = 0; i < mKeysList.getChildCount(); i++) {
                // The cast assumes every child holder is the KeysListAdapter one, which holds
                // because only that adapter is ever set on this list.
                KeysListAdapter.ViewHolder holder = (KeysListAdapter.ViewHolder) mKeysList.getChildViewHolder(mKeysList.getChildAt(i));
                holder.getKeyView().hideIndicatorNew();
            }
        }
    }



    /**
     * No-op: this tab has no repeat, refresh or tutorial behaviour.
     */
    @Override
    public void onRepeat() {

    }

    @Override
    public void permitRefresh(Boolean isWithDelay) {

    }

    @Override
    public void restrictRefresh() {

    }

    //Interface Callbacks
    @Override
    public void showKeys(List<keyObject> keyList) {
        // A new adapter replaces the old one on each load, so every reload rebinds the whole list.
        adapter = new KeysListAdapter(getActivity(), keyList, this);
        mKeysList.setAdapter(adapter);
    }

    @Override
    public void hideEmptyHolder() {
        mEmptyList.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyHolder() {

        // An empty adapter removes rows left from an earlier load, then the placeholder fades in
        // over Config.EMPTY_FAID_DURATION_MILLIS.
        adapter = new KeysListAdapter(getActivity(), new ArrayList<>(), this);
        mKeysList.setAdapter(adapter);

        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_in);
        anim.setDuration(Config.EMPTY_FAID_DURATION_MILLIS);
        mEmptyList.startAnimation(anim);
        mEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Failures, update prompts, errors and progress all go to the base fragment's helpers.
     */
    @Override
    public void onFail() {
        failProcess();
    }

    @Override
    public void onAppUpdate() {
        onAppUpdateRequired();
    }

    @Override
    public void onError(int messageId, int...codes) {
        // A value that is not a valid string resource id throws.
        showErrorSnack(getString(messageId));
    }


    @Override
    public void onError(String message, int... codes) {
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
    public void showTutorial() {

    }

    @Override
    public void hideTutorial() {

    }

    @Override
    public void showTutorial2() {

    }

    @Override
    public void hideTutorial2() {

    }

    @Override
    public void showEmptyNameError() {
        showErrorSnack(getActivity().getResources().getString(R.string.key_rename_error));
    }




}
