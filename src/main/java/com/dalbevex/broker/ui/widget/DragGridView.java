/*
 * Reorders grid items by dragging. A long press records the item's position and dims it, which
 * starts the drag. onTouchEvent then handles every event itself until the finger lifts. Each time
 * the finger enters another item, the listener is told to move the data there, and the drag
 * continues from the new position.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items are moved by a long press and drag: each time the finger crosses onto another
 * item the listener is told to move the dragged item there, and the drag goes on from that place.
 */
public class DragGridView extends GridView {

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	private OnChanageListener mListener;
	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int mDragPosition = INVALID_POSITION;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true uses up the long press, so no item click follows it.
				mDragPosition = position;
				view.setAlpha(0.5f);
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChanageListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag in progress the grid scrolls and clicks as usual.
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Dragging from item 2 onto 5 calls onChange(2, 5). Moving on to 6 then calls
				// onChange(5, 6). The listener must move the data so the dragged item really is at
				// "to".
				if (to != INVALID_POSITION && to != mDragPosition) {
					if (mListener != null) {
						mListener.onChange(mDragPosition, to);
					}
					mDragPosition = to;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragPosition = INVALID_POSITION;
				// Every visible child is restored to full opacity, since the dimmed view may since
				// have been reused elsewhere.
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).setAlpha(1f);
				}
				break;
			default:
				break;
		}
		// Consumes every event during a drag, so the grid does not scroll underneath it.
		return true;
	}
}
