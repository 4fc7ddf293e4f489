package com.bl.blcj.net;

/** The callback type the contract interfaces use. */
public interface ApiCallback<T> extends ResultCallback<T> {
}
