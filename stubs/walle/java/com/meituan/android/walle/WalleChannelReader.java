// Stand-in for the Walle channel reader (com.meituan.android.walle), not the real library.
package com.meituan.android.walle;

import android.content.Context;

/** No channel is written into the package here, so there is never a channel to read. */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
