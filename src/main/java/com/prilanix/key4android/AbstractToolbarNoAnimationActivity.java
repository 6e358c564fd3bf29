/*
 * Toolbar variant of AbstractActivity that, unlike AbstractToolbarActivity, shows a new screen
 * without an enter animation. It wraps the screen in the toolbar base layout, installs the toolbar
 * as the support action bar, and keeps its own progress overlay and snackbar anchor. The progress
 * and snackbar methods are overridden to use those fields, so they work only after
 * setContentView(int). For the repeat-required error, the snackbar's dismiss action opens
 * RegisterPhoneActivity as a log-out.
 */
package com.prilanix.key4android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneActivity;

public abstract class AbstractToolbarNoAnimationActivity extends AbstractActivity {


    /**
     * Separate from AbstractActivity's fields: the inherited layout method is not run, so only
     * these are filled for this layout.
     */
    private Toolbar toolbar;
    private RelativeLayout progress;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.act_base_with_toolbar, (ViewGroup) getWindow().getDecorView(), false);
        inflater.inflate(layoutResID, (ViewGroup) rootView.findViewById(R.id.cont_root), true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        // View overload, so AbstractActivity's setContentView(int) does not run; the lookups below
        // fill this class's own fields instead.
        super.setContentView(rootView);
        setupUI(findViewById(R.id.cont_root));

        progress = (RelativeLayout) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must follow super.setContentView so findViewById can see the toolbar; after this,
        // getSupportActionBar() used by the settingAction methods is non-null.
        setToolbar(toolbar);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        if (getResources().getBoolean(R.bool.landscape_enabled)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Runs after the layout is set. An enter value of 0 means the incoming screen appears with
        // no animation, and only the outgoing screen slides out with right_out.
        overridePendingTransition(0,R.anim.right_out);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Shows the up arrow with the menu_back icon; a tap arrives in onOptionsItemSelected as
     * android.R.id.home and goes back.
     */
    public void settingActionBarBackBtn() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_back);
        getSupportActionBar().setElevation(0);
    }

    public void settingActionNoBtn() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_back_empty);
        getSupportActionBar().setElevation(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showProgressView() {
        // The check stops repeated calls from restarting the slide-in; the 300 ms duration
        // replaces whatever the animation resource sets.
        if (progress.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        if (progress.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.GONE);
        }
    }

    public void showErrorSnack(String message) {

        // Matches only the first 10 characters of the time-sync error text: a message containing
        // that prefix stays until dismissed, and any other message shows for LENGTH_LONG. The
        // resource text must be at least 10 characters long or subSequence throws.
        boolean longErrorMessage = message.contains(getString(R.string.error_client_time_sync_fail).subSequence(0,10));
        boolean logOutCase = message.equals(getResources().getString(R.string.error_operation_repeat_required));

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, longErrorMessage ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG)
                .setAction(R.string.error_dismiss, v -> {
                    // For the repeat-required error (exact match), the dismiss tap also opens
                    // RegisterPhoneActivity with isLogOutCase set; for any other message it only
                    // dismisses.
                    if (logOutCase) {
                        Intent intent = new Intent(this, RegisterPhoneActivity.class);
                        intent.putExtra("isLogOutCase", true);
                        startActivity(intent);
                    }
                });
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.yellow));
        snackbar.setActionTextColor(getResources().getColor(R.color.black));
        TextView textView = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setMaxLines(4);
        snackbar.show();
    }
}
