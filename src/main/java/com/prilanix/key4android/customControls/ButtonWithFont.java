/*
 * A button that adds nothing to AppCompatButton: each of its three constructors hands its
 * arguments unchanged to the matching super constructor.
 */
package com.prilanix.key4android.customControls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonWithFont extends AppCompatButton {

    public ButtonWithFont(Context context) {
        super(context);
    }

    public ButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
