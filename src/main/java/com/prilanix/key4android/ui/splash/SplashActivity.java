/*
 * Routes each launch to the next screen and then closes itself. A stored e-mail and secret lead to
 * the key list. Otherwise the registration step saved in the database picks the screen. The
 * launching intent's action, data and extras are copied onto the new intent.
 */
package com.prilanix.key4android.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prilanix.key4android.app.Config;
import com.prilanix.key4android.repository.dBase.DbMethodsRegistration;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmEmailActivity;
import com.prilanix.key4android.ui.authorization.ConfirmCode.ConfirmPhoneActivity;
import com.prilanix.key4android.ui.authorization.RegisterEmail.RegisterEmailActivity;
import com.prilanix.key4android.ui.authorization.RegisterPhone.RegisterPhoneActivity;
import com.prilanix.key4android.ui.keysMain.KeyMainActivity;

/**
 * Launcher without a layout: opens the key list when a session is stored, else the registration
 * step reached so far, handing on its own action, data and extras, and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copying the action, data and extras lets whatever the launch carried reach the chosen
        // screen as if it had been opened directly.
        Intent intent = new Intent(this, nextScreen());
        intent.setAction(getIntent().getAction());
        intent.setData(getIntent().getData());
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing keeps this screen off the back stack.
        finish();
    }

    private Class<?> nextScreen() {
        // A session needs both a non-empty e-mail and a non-empty secret; either one alone falls
        // through to registration.
        if (!Config.getEmailInstance().isEmpty() && Config.getSecretInstance().length > 0) {
            return KeyMainActivity.class;
        }

        switch (DbMethodsRegistration.getCurrentStepOfRegistration()) {
            case 2:
                return ConfirmEmailActivity.class;
            case 3:
                return RegisterPhoneActivity.class;
            case 4:
                return ConfirmPhoneActivity.class;
            // Any other step value, 1 included, starts again at e-mail registration.
            default:
                return RegisterEmailActivity.class;
        }
    }
}
