package com.hjq.widget.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Replacement for the hjq widget library's PasswordEditText, written for this project: an input
 * whose text is always shown masked.
 */
public class PasswordEditText extends EditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No eye icon reveals the text, unlike hjq's PasswordEditText.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
