/*
 * Simulated-exam screen that reuses BLZhenTiActivity's paper list, supplying only mold 5 and the
 * 模拟考试 title.
 */
package com.bl.blcj.activity;

/** Simulated exams (模拟考试): the paper list of kind 5. */
public class BLMoNiActivity extends BLZhenTiActivity {
    @Override
    protected int getMold() {
        return 5;
    }

    @Override
    protected String getTitleText() {
        return "模拟考试";
    }
}
