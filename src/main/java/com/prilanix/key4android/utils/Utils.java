package com.prilanix.key4android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.prilanix.key4android.app.SimonsVossApplication;

import java.util.Locale;

/**
 * Connectivity check and phone number helpers. Phone numbers are entered in international form
 * (the field's hint shows one) and may have lost their "+" and spacing on the way, so the digits
 * are always read as country code plus number.
 */
public class Utils {

    public static boolean isInternetConnect() {
        ConnectivityManager manager = (ConnectivityManager) SimonsVossApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device counts as offline.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The stored phone number in international display form, e.g. "+49 1512 3456789".
     */
    public static String formatingPhoneForDisplaying(String phone) {
        return format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * The number sent to the server and stored: E.164, e.g. "+4915123456789", from the digits the
     * user typed.
     */
    public static String getPhoneNumber(String phone) {
        return format(phone, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Text that is not a number comes back unchanged.
     */
    private static String format(String phone, PhoneNumberUtil.PhoneNumberFormat form) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // Every non-digit is dropped and a "+" put in front, so "49 (1512) 345-6789" becomes
            // "+4915123456789". The null region works because the "+" carries the country code.
            return util.format(util.parse("+" + phone.replaceAll("\\D", ""), null), form);
        } catch (NumberParseException e) {
            return phone;
        }
    }

    /**
     * Formats the text being typed the way the phone field shows it, as the digits so far of an
     * international number, e.g. "+49 1512 34". The text is read from its leading "+", so the
     * region only stands in as the formatter's default.
     */
    public static String getFormattedPhone(String phone) {
        // A new formatter on each call, so the whole text is fed again from its start.
        AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(Locale.getDefault().getCountry());
        String result = "";
        for (char c : ("+" + phone.replaceAll("\\D", "")).toCharArray()) {
            // Each digit returns the full text formatted so far, so only the last result is kept.
            result = formatter.inputDigit(c);
        }
        return result;
    }
}
