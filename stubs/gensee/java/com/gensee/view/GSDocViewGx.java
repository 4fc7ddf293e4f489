// Stand-in for the Gensee SDK (no registry serves it): the document (slides) view of a live room or
// replay. Nothing is drawn on it here.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSDocViewGx extends FrameLayout {

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
