// Stand-in for the Umeng push SDK (com.umeng.message), not the real library.
package com.umeng.message.common.inter;

public interface ITagManager {
    /** Outcome of a tag change; the app reads only the success flag passed beside it. */
    class Result {
    }
}
