/*
 * Base activity that wraps each screen's layout in a shared frame holding a progress overlay and a
 * snackbar anchor, and gives every subclass the same screen behaviour. That behaviour covers a
 * black status bar, slide transitions on navigation and back, hiding the keyboard on outside
 * touches, a yellow error snackbar, a connectivity check, and quit and expired-validation dialogs.
 * setContentView(int) must run before showProgressView, hideProgressView or showErrorSnack,
 * because it is the only place that assigns the overlay and anchor fields those methods use. When
 * the app goes to the background, onStop rebuilds the dynamic shortcuts from the keys KeyManager
 * returns.
 */
package com.prilanix.key4android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.prilanix.key4android.app.SimonsVossApplication;
import com.prilanix.key4android.repository.model.keyObject;
import com.prilanix.key4android.shortcut.KeyManager;
import com.prilanix.key4android.shortcut.ShortCutUtils;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.utils.UpdateDialog;

import java.util.List;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Progress overlay from act_base; null until setContentView(int) runs, and the show/hide
     * methods use it without a check.
     */
    private RelativeLayout progress;
    /**
     * Snackbar anchor from act_base, public so fragments can reach it through their host; assigned
     * in setContentView(int).
     */
    public CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up button is routed through onBackPressed so it gets the same transition
        // override as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the shared frame unattached (false) so the screen layout can be placed into its
        // cont_root container first and the whole tree handed to the window in one call.
        View rootView = inflater.inflate(R.layout.act_base, (ViewGroup) getWindow().getDecorView(), false);
        inflater.inflate(layoutResID, (ViewGroup) rootView.findViewById(R.id.cont_root), true);

        // setStatusBarColor exists only from API 21, and the colour shows only with system-bar
        // drawing enabled and translucent status cleared, hence the two flag changes before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        // Passes a View, so this reaches AppCompatActivity's View overload rather than re-entering
        // this method.
        super.setContentView(rootView);
        // Keyboard-hiding listeners are attached only to the screen's own views inside cont_root,
        // not to the surrounding frame.
        setupUI(findViewById(R.id.cont_root));

        progress = (RelativeLayout) findViewById(R.id.progress);
        // Overlay starts hidden, which the visibility checks in showProgressView and
        // hideProgressView rely on.
        progress.setVisibility(View.GONE);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Free rotation is turned on only where the resource flag is true; otherwise the requested
        // orientation is left as it was.
        if (getResources().getBoolean(R.bool.landscape_enabled)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showProgressView() {
        // The check stops repeated calls from restarting the slide-in; the 300 ms duration
        // replaces whatever the animation resource sets.
        if (progress.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_up_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        // Animates only when the overlay is visible, so extra calls do nothing.
        if (progress.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_down_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.GONE);

        }
    }

    public void showErrorSnack(String message){
        // The indefinite snackbar stays until the user taps the action; the listener can be empty
        // because tapping an action already dismisses the snackbar.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.error_dismiss, v -> {
                });

        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.yellow));
        snackbar.setActionTextColor(getResources().getColor(R.color.black));
        TextView textView = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.black));
        // Allows up to four lines of message text before it is cut off.
        textView.setMaxLines(4);
        snackbar.show();
    }

    protected void startActivity(Class actClass) {
        startActivity(actClass, false);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    protected void startActivity(Class actClass, boolean finishAll) {
        Intent intent = new Intent(this, actClass);
        // With finishAll, NEW_TASK plus CLEAR_TASK removes every activity in the current task, so
        // the target becomes the only one, and it opens without animation.
        if (finishAll) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /** Hides the soft keyboard when touching anything except text fields. */
    protected void setupUI(View view) {
        if (!(view instanceof EditText)) {
            // Returns false so the touch is not consumed and the view's own click or scroll
            // handling still runs.
            view.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    View focusedView = getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
                return false;
            });
        }

        // Recurses into every child, so EditTexts nested in groups are reached but skipped, while
        // their parents and siblings still get the listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online; a null result means there is no
        // active network.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        super.onBackPressed();
    }


    private void goBack() {
        if (!isLastActivityInStack()) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                super.onBackPressed();
            }
        } else {
            showOutDialog();
        }
    }


    public void showOutDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        ad.setTitle(R.string.app_quit_title);
        ad.setMessage(R.string.app_quit_message);
        ad.setPositiveButton(R.string.yes, (dialog, which) -> finish());
        ad.setNegativeButton(R.string.no, null);
        ad.show();
    }

    protected void onAppUpdateRequired() {
        UpdateDialog.onAppUpdateRequired(this);
    }


    protected boolean isLastActivityInStack() {
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Takes the first of up to 10 running tasks as the current one, and reports true only when
        // that task holds a single activity whose top class is this exact subclass.
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
        return taskList.get(0).numActivities == 1 && taskList.get(0).topActivity.getClassName().equals(this.getClass().getName());
    }

/** Show fail process dialog */
protected void failProcessShow() {
    AlertDialog.Builder ad;
    // Not cancelable, so only the button closes it. Its handler clears the task, opens
    // RegisterEmailActivity with validationExpired set, forwards showCodeError from this
    // activity's launch intent (default false) when that intent has extras, then finishes this
    // activity.
    ad = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
    ad.setTitle(R.string.validation_expired_title);
    ad.setMessage(R.string.validation_expired_error);
    ad.setPositiveButton(R.string.error_dismiss, (dialog, which) -> {
        dialog.dismiss();
        Intent intent = new Intent(this, RegisterEmailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("validationExpired", true);

        if (getIntent().getExtras() != null)
            intent.putExtra("showCodeError", getIntent().getExtras().getBoolean("showCodeError", false));
        startActivity(intent);
        finish();
    });
    ad.setCancelable(false);
    ad.show();
}

    @Override
    protected void onStop() {
        super.onStop();
        // Runs only when the whole app went to the background and only on API 25+, where dynamic
        // shortcuts exist. All shortcuts are cleared first so keys removed since the last time
        // drop out, then one is added per key.
        if (SimonsVossApplication.getInstance().isApplicationBroughtToBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortCutUtils.clearDynamicShortcuts(this);
            KeyManager keyManager = new KeyManager();
            for (keyObject key : keyManager.getKeys()) {
                ShortCutUtils.addDynamicShortcut(this, key);
            }
        }
    }
}
