/* Small working replacement of the panxiong PromptCalendar: a month grid that marks prompt dates and today, flips months and reports the tapped day. */
package com.panxiong.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Draws a month with a title row holding arrows, a weekday row and one row per week. Call init
 * after setCalendarInterface: the first call picks the month from the tag date's year and month,
 * or from the current month, and loads its prompt dates. Until then nothing is drawn and touches
 * go to View. Tapping the leftmost or rightmost seventh of the title flips the month, clears the
 * selection, reloads prompts and reports the new month. Tapping a day cell selects and reports it.
 * The tag and prompt dates match only as exact zero-padded yyyy-MM-dd strings.
 */
public class PromptCalendar extends View {

    public interface PromptCalendarInterface {
        void onSelectDate(Integer year, Integer month, Integer day);

        /** Dates as yyyy-MM-dd to mark in the month shown. */
        List<String> getPromptDateList(Integer year, Integer month);

        /** The date (yyyy-MM-dd) drawn as today. */
        String getTagDate();

        void onLeftFlip(Integer year, Integer month);

        void onRightFlip(Integer year, Integer month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private PromptCalendarInterface mInterface;
    private int mYear, mMonth, mSelectedDay;
    private List<String> mPrompts = new ArrayList<String>();
    private String mTag = "";
    private final float mDensity;
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PromptCalendar(Context context) {
        this(context, null);
    }

    public PromptCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mText.setTextAlign(Paint.Align.CENTER);
    }

    public void setCalendarInterface(PromptCalendarInterface calendarInterface) {
        mInterface = calendarInterface;
    }

    /** Reads the tag date and the prompt dates again and redraws; the first call shows the tag date's month. */
    public void init() {
        mTag = mInterface != null && mInterface.getTagDate() != null ? mInterface.getTagDate() : "";
        if (mYear == 0) {
            Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
            String[] p = mTag.split("-");
            if (p.length >= 2) {
                try {
                    y = Integer.parseInt(p[0]);
                    m = Integer.parseInt(p[1]);
                } catch (NumberFormatException ignored) {
                }
            }
            mYear = y;
            mMonth = m;
        }
        loadPrompts();
    }

    private void loadPrompts() {
        List<String> list = mInterface != null ? mInterface.getPromptDateList(mYear, mMonth) : null;
        mPrompts = list != null ? list : new ArrayList<String>();
        requestLayout();
        invalidate();
    }

    private String key(int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", mYear, mMonth, day);
    }

    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private float titleH() {
        return 44 * mDensity;
    }

    private float weekH() {
        return 28 * mDensity;
    }

    private float cellH() {
        return 40 * mDensity;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = (int) (titleH() + weekH() + (mYear == 0 ? 6 : rows()) * cellH());
        setMeasuredDimension(w, resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mYear == 0) return;
        float cw = getWidth() / 7f, ch = cellH();
        mText.setColor(0xff333333);
        mText.setTextSize(16 * mDensity);
        float ty = titleH() / 2 + mText.getTextSize() / 3;
        canvas.drawText(mYear + "年" + mMonth + "月", getWidth() / 2f, ty, mText);
        canvas.drawText("<", cw / 2, ty, mText);
        canvas.drawText(">", getWidth() - cw / 2, ty, mText);
        mText.setTextSize(13 * mDensity);
        mText.setColor(0xff999999);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cw * i + cw / 2, titleH() + weekH() / 2 + mText.getTextSize() / 3, mText);
        mText.setTextSize(15 * mDensity);
        int first = firstWeekday(), days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cw * (cell % 7) + cw / 2, cy = titleH() + weekH() + ch * (cell / 7) + ch / 2;
            String k = key(d);
            boolean tag = k.equals(mTag);
            if (d == mSelectedDay) {
                mMark.setStyle(Paint.Style.FILL);
                mMark.setColor(0xff3d9ae8);
                canvas.drawCircle(cx, cy, ch * 0.42f, mMark);
            } else if (tag) {
                mMark.setStyle(Paint.Style.STROKE);
                mMark.setStrokeWidth(mDensity);
                mMark.setColor(0xff3d9ae8);
                canvas.drawCircle(cx, cy, ch * 0.42f, mMark);
            }
            mText.setColor(d == mSelectedDay ? 0xffffffff : tag ? 0xff3d9ae8 : 0xff333333);
            canvas.drawText(String.valueOf(d), cx, cy + mText.getTextSize() / 3, mText);
            if (mPrompts.contains(k)) {
                mMark.setStyle(Paint.Style.FILL);
                mMark.setColor(0xffff6600);
                canvas.drawCircle(cx, cy + ch * 0.3f, 2.5f * mDensity, mMark);
            }
        }
    }

    private void flip(int delta) {
        mMonth += delta;
        if (mMonth < 1) { mMonth = 12; mYear--; }
        if (mMonth > 12) { mMonth = 1; mYear++; }
        mSelectedDay = 0;
        loadPrompts();
        if (mInterface == null) return;
        if (delta < 0) mInterface.onLeftFlip(mYear, mMonth);
        else mInterface.onRightFlip(mYear, mMonth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mYear == 0) return super.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float cw = getWidth() / 7f, x = e.getX(), y = e.getY();
            if (y < titleH()) {
                if (x < cw) flip(-1);
                else if (x > getWidth() - cw) flip(1);
            } else if (y > titleH() + weekH()) {
                int cell = (int) ((y - titleH() - weekH()) / cellH()) * 7 + (int) (x / cw);
                int day = cell - firstWeekday() + 1;
                if (day >= 1 && day <= daysInMonth()) {
                    mSelectedDay = day;
                    invalidate();
                    if (mInterface != null) mInterface.onSelectDate(mYear, mMonth, day);
                }
            }
        }
        return true;
    }
}
