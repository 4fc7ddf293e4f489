// Stand-in for the Gensee SDK (no registry serves it): a resolved replay and its size in bytes.
package com.gensee.entity;

public class VodObject {
    private final String vodId;
    private final long storage;

    public VodObject(String vodId, long storage) {
        this.vodId = vodId;
        this.storage = storage;
    }

    public String getVodId() {
        return vodId;
    }

    public long getStorage() {
        return storage;
    }
}
