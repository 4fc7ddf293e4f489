// Stand-in for the Gensee SDK (no registry serves it): the video surface of a live room or replay.
// The live stand-in draws nothing on it; the replay stand-in (VODPlayer) plays the replay file on it.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
