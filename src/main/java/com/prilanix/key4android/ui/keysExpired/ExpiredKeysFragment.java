/*
 * Displays the stored expired keys in a RecyclerView and swaps to an empty-list message when there
 * are none. onCreateView binds the views, sets up the list, then creates an
 * ExpiredKeysPresenterImpl and asks it for the stored keys. The presenter answers through this
 * fragment's IKeysGeneralView callbacks: showKeys plus hideEmptyHolder, or showEmptyHolder.
 * Between onStart and onStop the fragment is registered on the default EventBus. While registered,
 * a KeyGotEvent reloads the list and a HideNewKeyMark for the expired tab clears the "new"
 * indicator on the rows on screen.
 */
package com.prilanix.key4android.ui.keysExpired;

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

public class ExpiredKeysFragment extends AbstractFragment implements IKeysGeneralView, KeysListAdapter.IKeyCallback {

    private LinearLayoutManager mLayoutManager;
    private ExpiredKeysPresenter presenter;
    private KeysListAdapter adapter;

    @BindView(R.id.text_empty_list) TextViewWithFont mEmptyList;
    @BindView(R.id.list_keys) RecyclerView mKeysList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_keys_expire, container, false);
        ButterKnife.bind(this,rootView);

        // Rows are laid out in a single vertical list; the manager is kept in a field but only
        // used here.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mKeysList.setLayoutManager(mLayoutManager);

        // Rows added to the list slide in from the right when the adapter reports insertions.
        mKeysList.setItemAnimator(new SlideInRightAnimator());

        // The presenter is created after ButterKnife.bind because its interactor calls back
        // synchronously into showKeys or showEmptyHolder, which use mKeysList and mEmptyList.
        presenter = new ExpiredKeysPresenterImpl(this);
        presenter.getStoredKeys();

        return rootView;
    }

    @Override
    public void onStart() {
        // Events are only delivered between onStart and onStop, so a KeyGotEvent posted while the
        // fragment is stopped does not reach it and the list keeps its last contents.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onMessageEvent(KeyGotEvent event){
        // The event carries nothing the fragment uses; it rereads the expired keys from storage
        // through the presenter.
        presenter.getStoredKeys();
    }

    @Subscribe
    public void onMessageEvent(HideNewKeyMark event){

        // The event names a tab position; only TAB_EXPIRED_KEY, the position of this list in
        // KeyMainActivity, affects these rows.
        if (event.tabPosition == KeyMainActivity.TAB_EXPIRED_KEY) {

            // Only attached child views can be looked up, so walk the visible rows
            for (int i = 0; i < mKeysList.getChildCount(); i++) {
                // The cast holds because every adapter this fragment installs is a
                // KeysListAdapter.
                KeysListAdapter.ViewHolder holder = (KeysListAdapter.ViewHolder) mKeysList.getChildViewHolder(mKeysList.getChildAt(i));
                holder.getKeyView().hideIndicatorNew();
            }
        }
    }

    @Override
    public void showKeys(List<keyObject> keys) {

        // Each call builds a new adapter over the given list and replaces the previous one.
        adapter = new KeysListAdapter(getActivity(),keys,this);
        mKeysList.setAdapter(adapter);
    }

    @Override
    public void hideEmptyHolder() {
        mEmptyList.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyHolder() {
        // An empty adapter is installed first so rows from an earlier non-empty result do not stay
        // visible behind the empty message.
        adapter = new KeysListAdapter(getActivity(), new ArrayList<>(), this);
        mKeysList.setAdapter(adapter);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // The fade length comes from Config rather than from the animation resource.
        fadeInAnimation.setDuration(Config.EMPTY_FAID_DURATION_MILLIS);
        mEmptyList.startAnimation(fadeInAnimation);
        mEmptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void emptyList() {
        // An empty result is handled the same way as the presenter's empty case.
        showEmptyHolder();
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
    public void onError(int resId, int... errorType) {
        // The errorType values are not used; only the message is shown.
        showErrorSnack(getString(resId));
    }

    @Override
    public void onError(String error, int... errorType) {
        showErrorSnack(error);
    }

    @Override
    public void showProgress() {
        showProgressView();
    }

    @Override
    public void hideProgress() {
        hideProgressView();
    }

    /**
     * The tutorial and refresh callbacks of IKeysGeneralView do nothing in this fragment.
     */
    @Override
    public void showTutorial() {

    }

    @Override
    public void hideTutorial() {

    }

    @Override
    public void showEmptyNameError() {
        // The message is looked up through the activity's resources, so the fragment must be
        // attached when this is called.
        showErrorSnack(getActivity().getResources().getString(R.string.key_rename_error));
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void showTutorial2() {

    }

    @Override
    public void hideTutorial2() {

    }

    @Override
    public void restrictRefresh() {
    }

    @Override
    public void permitRefresh(Boolean isWithDelay) {
    }
}
