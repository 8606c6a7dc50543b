/* Small working replacement of the incoding check-code library: a view that draws the code with noise. */
package org.incoding.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class CheckView extends View implements CheckAction {
    private String[] mChars = new String[0];
    private long mSeed;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSeed = System.nanoTime();
    }

    @Override
    public void setCheckNum(String[] chars) {
        mChars = chars != null ? chars : new String[0];
    }

    @Override
    public void invaliChenkNum() {
        mSeed = System.nanoTime();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (90 * mDensity), widthSpec), resolveSize((int) (36 * mDensity), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Random r = new Random(mSeed);
        int w = getWidth(), h = getHeight();
        canvas.drawColor(0xfff0f0f0);
        mPaint.setStrokeWidth(mDensity);
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(0xff000000 | r.nextInt(0xc0c0c0));
            canvas.drawLine(r.nextInt(w + 1), r.nextInt(h + 1), r.nextInt(w + 1), r.nextInt(h + 1), mPaint);
        }
        for (int i = 0; i < 40; i++) canvas.drawPoint(r.nextInt(w + 1), r.nextInt(h + 1), mPaint);
        mPaint.setTextSize(h * 0.6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float cw = (float) w / Math.max(1, mChars.length);
        for (int i = 0; i < mChars.length; i++) {
            float x = cw * i + cw / 2, y = h * 0.7f;
            mPaint.setColor(0xff000000 | r.nextInt(0x909090));
            canvas.save();
            canvas.rotate(r.nextInt(41) - 20, x, y);
            canvas.drawText(mChars[i], x, y, mPaint);
            canvas.restore();
        }
    }
}
