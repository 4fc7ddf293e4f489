// Stand-in for the Banner 1.4 library (com.youth.banner), not the real library.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Loads one image (a URL or any path object) into the page view the banner made. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
