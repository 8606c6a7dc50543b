/* Small working replacement of the ultra-ptr PtrFrameLayout: a FrameLayout whose one content child is pulled down to refresh. */
package com.androidcube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PtrFrameLayout extends FrameLayout {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, COMPLETE = 3;
    private static final float RESISTANCE = 1.7f;

    private PtrHandler mHandler;
    private View mContent;
    private LinearLayout mHeader;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private int mStatus = IDLE;
    private int mOffset;
    private int mLoadingMinTime = 500;
    private long mRefreshStart;
    private boolean mDisableHorizontal;
    private boolean mDragging, mHorizontal;
    private float mDownX, mDownY, mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float d = getResources().getDisplayMetrics().density;
        // Ultra-ptr takes its header from the layout or setHeaderView and reports progress through
        // PtrUIHandler callbacks; this stub builds its own fixed header with a small progress bar
        // and text.
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (15 * d);
        mHeader.setPadding(0, pad, 0, pad);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(GONE);
        mHeader.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(pad / 2, 0, 0, 0);
        mHeaderText.setText("下拉刷新");
        mHeader.addView(mHeaderText);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Ultra-ptr finds its content when inflation finishes and throws if more than two children
        // are hosted; here the first child added that is not the header becomes the content.
        if (mContent == null && child != mHeader) mContent = child;
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableHorizontal = disable;
    }

    public boolean isRefreshing() {
        return mStatus == REFRESHING;
    }

    private int headerHeight() {
        int h = mHeader.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int l = getPaddingLeft() + lp.leftMargin;
            int t = getPaddingTop() + lp.topMargin + mOffset - (c == mHeader ? c.getMeasuredHeight() : 0);
            c.layout(l, t, l + c.getMeasuredWidth(), t + c.getMeasuredHeight());
        }
    }

    private void moveTo(int offset) {
        int dy = offset - mOffset;
        if (dy == 0) return;
        mOffset = offset;
        mHeader.offsetTopAndBottom(dy);
        if (mContent != null) mContent.offsetTopAndBottom(dy);
        if (mStatus == PULLING) mHeaderText.setText(mOffset >= headerHeight() ? "松开刷新" : "下拉刷新");
        invalidate();
    }

    private void animateTo(int to, final Runnable end) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Integer) a.getAnimatedValue());
                if (end != null && a.getAnimatedFraction() >= 1f) end.run();
            }
        });
        mAnimator.start();
    }

    private void startRefresh() {
        mStatus = REFRESHING;
        mRefreshStart = SystemClock.uptimeMillis();
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText("正在刷新...");
        animateTo(headerHeight(), null);
        if (mHandler != null) mHandler.onRefreshBegin(this);
    }

    public void autoRefresh() {
        if (mStatus == REFRESHING) return;
        startRefresh();
    }

    public void refreshComplete() {
        if (mStatus != REFRESHING) return;
        long wait = mRefreshStart + mLoadingMinTime - SystemClock.uptimeMillis();
        if (wait > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                }
            }, wait);
            return;
        }
        mStatus = COMPLETE;
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText("刷新完成");
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                mStatus = IDLE;
                mHeaderText.setText("下拉刷新");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHandler == null) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                if (!mDragging && !mHorizontal && mStatus == IDLE) {
                    if (mDisableHorizontal && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontal = true;
                    } else if (dy > mTouchSlop && mHandler.checkCanDoRefresh(this, mContent, mHeader)) {
                        mDragging = true;
                        mStatus = PULLING;
                        mLastY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    moveTo(Math.max(0, mOffset + (int) ((e.getY() - mLastY) / RESISTANCE)));
                    mLastY = e.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Ultra-ptr by default needs a pull of 1.2 header heights before it refreshes;
                    // here one header height is enough.
                    if (mOffset >= headerHeight()) {
                        startRefresh();
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                mStatus = IDLE;
                            }
                        });
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
