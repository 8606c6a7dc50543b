/* Small working replacement of the cube-sdk SliderBanner: a paging banner with dots that turns its pages by itself. */
package com.androidcube.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SliderBanner extends RelativeLayout {
    private static final int INTERVAL = 3000;
    private final ViewPager mPager;
    private final Dots mDots;
    private BannerAdapter mAdapter;
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, INTERVAL);
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new Dots(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mDots, lp);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDots.select(mAdapter.getPositionForIndicator(position));
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
    }

    public void setDotNum(int num) {
        mDots.num = num;
        mDots.select(mAdapter == null ? 0 : mAdapter.getPositionForIndicator(mPager.getCurrentItem()));
        mDots.requestLayout();
    }

    public void beginPlay() {
        removeCallbacks(mPlay);
        postDelayed(mPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    private static class Dots extends View {
        int num, selected;
        final float r;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dots(Context context) {
            super(context);
            r = 3 * context.getResources().getDisplayMetrics().density;
        }

        void select(int index) {
            selected = index;
            invalidate();
        }

        @Override
        protected void onMeasure(int w, int h) {
            setMeasuredDimension((int) (num * r * 4), (int) (r * 6));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < num; i++) {
                paint.setColor(i == selected ? 0xffffffff : 0x80ffffff);
                canvas.drawCircle(r * 2 + i * r * 4, r * 3, r, paint);
            }
        }
    }
}
