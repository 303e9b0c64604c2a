/*
 * Behaves as a plain AppCompatButton; its attribute-set constructor lets layouts inflate it by
 * class name.
 */
package com.belrilix.app.services.ui.chat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The chat's send button.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
