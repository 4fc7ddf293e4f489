/*
 * A process-wide holder for one course's audition data, created eagerly and never replaced. One
 * screen stores the data with setAudition, another reads it with getAudition, and release clears
 * it so that later reads return null.
 */
package com.bl.blcj.audition;

import com.bl.blcj.httpbean.BLDetailsClassBean;

/** Holds the audition videos of the open course for BLAuditionPlayActivity. */
public class AuditionPlayer {
    private static final AuditionPlayer INSTANCE = new AuditionPlayer();
    /**
     * This field has no synchronization, so it is read and written from whichever thread calls the
     * accessors.
     */
    private BLDetailsClassBean.DataBean.VideoAuditionBean audition;

    public static AuditionPlayer getInstance() {
        return INSTANCE;
    }

    public void setAudition(BLDetailsClassBean.DataBean.VideoAuditionBean audition) {
        this.audition = audition;
    }

    public BLDetailsClassBean.DataBean.VideoAuditionBean getAudition() {
        return audition;
    }

    public void release() {
        audition = null;
    }
}
