// Stand-in for the Gensee SDK (no registry serves it): the service kinds the app passes in InitParam.
package com.gensee.common;

public enum ServiceType {
    WEBCAST,
    TRAINING
}
