/*
 * A plain AppCompatEditText that has only the XML-inflation constructor, so it can be created only
 * from a layout.
 */
package com.bl.blcj.customview.EmotionKeyBoard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The chat input of the live screen. */
public class EmotionEditText extends AppCompatEditText {

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
