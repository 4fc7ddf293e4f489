/*
 * Extends the pull-to-refresh frame with pull-up loading. Touch events are watched in
 * dispatchTouchEvent before the library sees them. When a LoadMoreHandler is set and the content
 * is at its end, an upward drag fires onLoadMoreBegin once per gesture and briefly shows the
 * footer. onMeasure and onLayout add the footer on top of the library's own layout, pinned to the
 * bottom edge.
 */
package com.bl.blcj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * PtrFrameLayout (pull down to refresh) plus a footer and pull-up load more, which the library
 * lacks: with a LoadMoreHandler, dragging up once the content can't scroll further down calls
 * onLoadMoreBegin and shows the footer for a moment. The content child should be the list itself.
 */
public class PtrClassicRefreshLayout extends PtrFrameLayout {
    /**
     * The minimum upward drag, in pixels, before a load more is triggered.
     */
    private final int touchSlop;
    private View footerView;
    private PtrHandler ptrHandler;
    private float downY;
    /**
     * Set when load more fires and reset on each ACTION_DOWN, so one gesture triggers it at most
     * once.
     */
    private boolean loadMoreStarted;
    private final Runnable hideFooter = new Runnable() {
        @Override
        public void run() {
            footerView.setVisibility(GONE);
        }
    };

    /** A refresh handler that can also load more. */
    public abstract static class LoadMoreHandler extends PtrDefaultHandler {
        public abstract void onLoadMoreBegin(PtrFrameLayout frame);
    }

    public PtrClassicRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A copy of the handler is kept so dispatchTouchEvent can test whether it is a
     * LoadMoreHandler.
     */
    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
        super.setPtrHandler(ptrHandler);
    }

    /**
     * An upward drag means downY minus the current y exceeds touchSlop. E.g. with a slop of 8, a
     * touch down at 500 and a move to 490 gives 10, which triggers. canScrollVertically(1)
     * returning false means the list is at its bottom.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            loadMoreStarted = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && !loadMoreStarted
                && ptrHandler instanceof LoadMoreHandler && downY - e.getY() > touchSlop
                && getContentView() != null && !getContentView().canScrollVertically(1)) {
            loadMoreStarted = true;
            if (footerView != null) {
                footerView.setVisibility(VISIBLE);
                if (footerView instanceof PtrUIHandler) {
                    ((PtrUIHandler) footerView).onUIRefreshBegin(this);
                }
                // Removing the pending hide first restarts the one-second timer, so an older
                // trigger can't hide the footer early.
                removeCallbacks(hideFooter);
                postDelayed(hideFooter, 1000);
            }
            ((LoadMoreHandler) ptrHandler).onLoadMoreBegin(this);
        }
        // Every event still goes to the superclass, so pull-down refresh and child scrolling keep
        // working.
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerView != null && footerView.getVisibility() != GONE) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footerView != null && footerView.getVisibility() != GONE) {
            // The cast requires the footer's params to be MarginLayoutParams. The footer is
            // left-aligned inside padding and margins, with its bottom on the bottom padding edge.
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int bottom = getMeasuredHeight() - getPaddingBottom() - lp.bottomMargin;
            footerView.layout(left, bottom - footerView.getMeasuredHeight(), left + footerView.getMeasuredWidth(), bottom);
        }
    }
}
