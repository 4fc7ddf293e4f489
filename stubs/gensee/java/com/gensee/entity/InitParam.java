// Stand-in for the Gensee SDK (no registry serves it): which replay to fetch or which live room to join.
// Here the domain is the address of the server that serves the replay file and the live rooms ("host:port"
// or "http://host:port/"), the live id names the file under files/replay/ and the number a room.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain;
    private String nickName;
    private ServiceType serviceType;
    private boolean download;
    private String liveId;
    private String joinPwd;
    private String number;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    /** The room number of a live class. */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
