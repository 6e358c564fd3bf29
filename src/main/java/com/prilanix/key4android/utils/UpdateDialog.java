package com.prilanix.key4android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.prilanix.key4android.R;

/**
 * Told by the server that this version is no longer served: the only way on is the store page.
 */
public class UpdateDialog {

    public static void onAppUpdateRequired(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_update_title);
        builder.setMessage(R.string.app_update_message);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            // The store page is picked by this app's package name, so it follows the applicationId
            // the app is built with.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            // The activity that asked is closed, so nothing more happens in the outdated version.
            activity.finish();
        });
        // Back and taps outside cannot dismiss it, which leaves OK as the only way out.
        builder.setCancelable(false);
        builder.show();
    }
}
