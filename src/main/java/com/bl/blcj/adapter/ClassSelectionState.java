package com.bl.blcj.adapter;

/** Held as a field by BLClassificationActivity; the selection itself lives in the beans' isopen flags. */
public class ClassSelectionState {
}
