/*
 * Lays a MySideBar out at 20 by 260 px, sends it touches through its normal dispatch and checks
 * the letters its listener reports, in order and without repeats.
 */
package com.dalbevex.broker.ui.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A touch on the bar reports the letter under the finger, each letter once while sliding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MySideBarTest {

	/**
	 * Touches at x 10, inside the 20 px width; the event is recycled after dispatch because obtain
	 * takes it from a shared pool.
	 */
	private void touch(MySideBar bar, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, 10, y, 0);
		bar.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void mapsTouchedLetter() {
		MySideBar bar = new MySideBar(RuntimeEnvironment.getApplication());
		// 26 letters, 10 px each.
		bar.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
		// Layout gives the bar its 260 px height; measuring alone does not set the bounds that
		// touch positions are read against.
		bar.layout(0, 0, 20, 260);
		final List<String> letters = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// At 10 px a letter, y 5 and y 8 both give index 0 (A), so A is reported once; y 25 gives
		// index 2 (C); y 259 gives 25 (Z); y 300 lies below the bar and adds nothing after Z.
		touch(bar, MotionEvent.ACTION_DOWN, 5);
		touch(bar, MotionEvent.ACTION_MOVE, 8);
		touch(bar, MotionEvent.ACTION_MOVE, 25);
		touch(bar, MotionEvent.ACTION_MOVE, 259);
		touch(bar, MotionEvent.ACTION_MOVE, 300);
		touch(bar, MotionEvent.ACTION_UP, 300);
		assertEquals("[A, C, Z]", letters.toString());
	}
}
