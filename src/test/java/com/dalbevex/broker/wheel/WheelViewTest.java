/*
 * Fills a WheelView with the twelve values "01" to "12", sizes it 100 px wide with free height,
 * then drags it by whole and partial item heights to check the value it settles on, with and
 * without wrapping.
 */
package com.dalbevex.broker.wheel;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A drag turns the wheel item by item; the item it stops on is its current value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

	private WheelView wheel;
	private int itemHeight;

	@Before
	public void setUp() {
		wheel = new WheelView(RuntimeEnvironment.getApplication());
		new FrameLayout(RuntimeEnvironment.getApplication()).addView(wheel);
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = String.format("%02d", i + 1);
		}
		wheel.setAdapter(new StrericWheelAdapter(months));
		wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 100, wheel.getMeasuredHeight());
		// Assumes the measured height holds five rows; for example, a height of 250 gives 50 px
		// per item.
		itemHeight = wheel.getMeasuredHeight() / 5;
	}

	/** A slow drag by dy pixels (no fling), in two steps a second apart. */
	private void drag(float dy) {
		float y = 100;
		// The UP is at the same y as the last MOVE, so the release adds no distance.
		float[] ys = {y, y + dy / 2, y + dy, y + dy};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// Events go straight to onTouchEvent, skipping dispatch; samples one second apart keep
			// the speed low enough that the drag does not fling.
			MotionEvent ev = MotionEvent.obtain(0, i * 1000, actions[i], 50, ys[i], 0);
			wheel.onTouchEvent(ev);
			ev.recycle();
		}
	}

	@Test
	public void reportsTheItemItStopsOn() {
		wheel.setCurrentItem(3);
		assertEquals("04", wheel.getCurrentItemValue());
		// Dragging up two item heights advances two items, index 3 to 5 ("06"); dragging down 1.25
		// heights goes back only one, since the extra quarter does not reach the next item.
		drag(-2 * itemHeight);
		assertEquals("06", wheel.getCurrentItemValue());
		drag(itemHeight + itemHeight / 4f);
		assertEquals("05", wheel.getCurrentItemValue());
	}

	@Test
	public void cyclicWheelWrapsAndPlainWheelStopsAtItsEnds() {
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);
		// When cyclic, one item down from index 0 wraps to the last, "12"; when not, three items
		// down from the first stays on "01".
		drag(itemHeight);
		assertEquals("12", wheel.getCurrentItemValue());

		wheel.setCyclic(false);
		wheel.setCurrentItem(0);
		drag(3 * itemHeight);
		assertEquals("01", wheel.getCurrentItemValue());
	}
}
