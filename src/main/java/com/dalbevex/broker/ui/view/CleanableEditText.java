/*
 * An EditText that shows a clear icon at its right edge while it has focus and contains text. A
 * text watcher and a focus listener add or remove the icon. A touch listener treats a release
 * inside the icon's area as a request to empty the field. Any other release is reported to an
 * optional BlankListener.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qualenia.broker.R;

public class CleanableEditText extends EditText {

    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An unset drawable padding becomes 5dp, rounded: at density 3, 15.5 becomes 15 px.
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density + 0.5f));
        }
        mClearDrawable = getResources().getDrawable(R.drawable.clear);
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is updated only while focused, because losing focus removes it.
                if (isFocused()) {
                    setClearDrawable();
                }
            }
        });

        this.setOnTouchListener(new OnTouchListener() {
			@Override
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction()==MotionEvent.ACTION_UP) {
            		boolean isXClicked = false;
            		// The total right padding includes the right drawable and its padding, so this
            		// is where the icon's area begins. With no right drawable shown, the X range
            		// is empty.
            		int touchableSize = getWidth() - getTotalPaddingRight();
            		if (((int) event.getX() > touchableSize && (int) event.getX() < getWidth()
            				- getPaddingRight())) {
            			isXClicked = true;
            		}
            		boolean isYClicked = false;
            		// The drawable's bounds are set by setCompoundDrawablesWithIntrinsicBounds.
            		// With a 100 px high field and a 40 px icon, clickPos is 30 and Y must fall in
            		// (30, 70).
            		int clearDrawableHeight = mClearDrawable.getBounds().height();
            		int touchableSizeHeight = (int) event.getY();
            		int clickPos = (getHeight() - clearDrawableHeight) / 2;
            		if (touchableSizeHeight > clickPos
            				&& touchableSizeHeight < clickPos + clearDrawableHeight) {
            			isYClicked = true;
            		}
            		if (isXClicked && isYClicked) {
            			// Clearing the text fires afterTextChanged, which removes the icon while
            			// the field is focused.
            			setText("");
            			return true;
            		}
            		// Every other release is reported, and false is returned so that the EditText
            		// still handles the touch normally.
            		if (blankListener != null) {
            			blankListener.Blank();
            		}
            	}
                return false;
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setClearDrawable();
				} else {
					cancelClearDrawable();
				}
			}
		});
    }

    private void setClearDrawable() {
        String text = getText().toString();
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot changes.
        if (text != null && text.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], mClearDrawable, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    private void cancelClearDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
    }

    /**
     * Package-private and optional; it is null until setOnBlankListener is called.
     */
    BlankListener blankListener;

    public void setOnBlankListener(BlankListener blankListener) {
        this.blankListener = blankListener;
    }

    public interface BlankListener {
        void Blank();
    }
}
