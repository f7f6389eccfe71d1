/*
 * Adds no behavior to AppCompatEditText and offers only the constructor that layout inflation
 * uses, so it is built from XML.
 */
package com.xuexiang.myring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input of an invite code.
 */
public class CodeEditText extends AppCompatEditText {

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
