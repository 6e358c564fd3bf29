/*
 * Fragment versions of AbstractActivity's helpers, all acting on the host activity. They cover the
 * expired-validation dialog, activity launch helpers with slide transitions, the yellow error
 * snackbar and the progress overlay animations. The snackbar and progress helpers cast the host to
 * AbstractActivity and use views from its base layout, so the host must be an AbstractActivity
 * whose layout is already set.
 */
package com.prilanix.key4android;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.utils.UpdateDialog;

public abstract class AbstractFragment extends Fragment {

    protected void onAppUpdateRequired() {
        UpdateDialog.onAppUpdateRequired(getActivity());
    }

    /** Show fail process dialog */
    protected void failProcess() {
        AlertDialog.Builder ad;
        ad = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        ad.setTitle(R.string.validation_expired_title);
        ad.setMessage(R.string.validation_expired_error);
        // Clears the task, opens RegisterEmailActivity with validationExpired set, forwards the
        // host intent's showCodeError when that intent has extras, then finishes the host.
        ad.setPositiveButton(R.string.error_dismiss, (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), RegisterEmailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("validationExpired", true);
            if (getActivity().getIntent().getExtras() != null)
                intent.putExtra("showCodeError", getActivity().getIntent().getExtras().getBoolean("showCodeError", false));
            startActivity(intent);
            getActivity().finish();
        });
        // Back presses and outside taps cannot close the dialog; only the dismiss button does.
        ad.setCancelable(false);
        ad.show();
    }

    protected void startActivity(Class actClass) {
        startActivity(actClass, false);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    protected void startActivity(Class actClass, boolean finishAll) {
        Intent intent = new Intent(getActivity(), actClass);
        // NEW_TASK plus CLEAR_TASK leaves the target as the task's only activity; the transition
        // override below is still applied to the host.
        if (finishAll) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void showErrorSnack(String message){
        // Uses the host's public coordinatorLayout as the anchor; when the fragment has no host,
        // nothing is shown.
        AbstractActivity act = (AbstractActivity)getActivity();
        if(act!=null){
            Snackbar snackbar = Snackbar
                    .make(act.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.error_dismiss, v -> {
                    });
            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.yellow));
            snackbar.setActionTextColor(getResources().getColor(R.color.black));
            TextView textView = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.black));

            textView.setMaxLines(4);

            // Gives the action button the ripple drawable on API 21+, where ripple drawables are
            // supported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View snackButton = view.findViewById(com.google.android.material.R.id.snackbar_action);
                snackButton.setBackground(getActivity().getResources().getDrawable(R.drawable.ripple));
            }

            snackbar.show();
        }
    }


    public void showProgressView() {
        // Looks the overlay up in the host on each call instead of caching it, so it always uses
        // the host's current view.
        RelativeLayout progress = (RelativeLayout) ((AbstractActivity)getActivity()).findViewById(R.id.progress);
        if (progress.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        RelativeLayout progress = (RelativeLayout) ((AbstractActivity)getActivity()).findViewById(R.id.progress);
        if (progress.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_bottom);
            animation.setDuration(300);
            progress.startAnimation(animation);
            progress.setVisibility(View.GONE);
        }
    }
}
