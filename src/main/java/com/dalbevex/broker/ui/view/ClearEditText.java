/*
 * An EditText that shows a clear icon at its right edge only while it has focus and holds text,
 * and empties itself when that icon is tapped. init takes the right compound drawable (or a
 * default one), sizes it, hides it, and registers the view as its own focus and text listener.
 * onFocusChange and onTextChanged then switch the icon on or off through setClearIconVisible,
 * which keeps the other three compound drawables unchanged. A static shake animation helper is
 * also provided.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.qualenia.broker.R;

/**
 * 带清除功能的EditText 焦点不在该空间显示的文本为hint 当焦点在该空间时，如果有输入，才显示清除按钮
 * 如果没有输入即使焦点在该空间，也不会显示清除按钮，并且显示hint文本
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	/**
	 * 控件是否有焦点
	 */
	private boolean hasFocus;
	private Context context;

	public ClearEditText(Context context) {
		this(context, null);
	}
	
	public ClearEditText(Context context, AttributeSet attrs) {
		// 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
		this(context, attrs, android.R.attr.editTextStyle);
		
	}

	/**
	 * The one- and two-argument constructors both forward here, so init runs exactly once per
	 * instance.
	 */
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.delete_gray);
		}
		
		
		// setCompoundDrawables draws a drawable with its existing bounds, so the bounds must be
		// set to the intrinsic size, or the icon would have zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们抬起的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
	 * EditText的宽度 - 图标到控件右边的间距之间，并且在竖直方向落在图标范围内，我们就算点击了图标
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (mClearDrawable != null) {
			int x;
			boolean isInnerWidth;
			boolean isInnerHeight;
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Horizontal hit test, for example with width 400, paddingRight 10 and
				// totalPaddingRight 50 (padding plus icon width and drawable padding): the test
				// accepts 350 < x < 390. While the icon is hidden the two paddings are equal, so
				// the range is empty.
				x = (int) event.getX();
				// 判断触摸点是否在水平范围内
				isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
						&& (x < (getWidth() - getPaddingRight()));
				// 获取删除图标的边界，返回一个Rect对象
				Rect rect = mClearDrawable.getBounds();
				// 获取删除图标的高度
				int height = rect.height();
				int y = (int) event.getY();
				// 计算图标底部到控件底部的距离
				int distance = (getHeight() - height) / 2;
				// 判断触摸点是否在竖直范围内(可能会有点误差)
				// 触摸点的纵坐标在distance到（distance+图标自身的高度）之内，则视为点中删除图标
				isInnerHeight = (y > distance) && (y < (distance + height));
				if (isInnerWidth && isInnerHeight) {
					// Emptying the text fires onTextChanged, which hides the icon again because
					// the length is now 0.
					this.setText("");
				}
				break;
			default:
				break;
			}
		}
		// super is always called, so normal cursor placement and focus handling still happen after
		// a tap on the icon.
		return super.onTouchEvent(event);
	}
	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Saved so that onTextChanged changes the icon only while focused; text set while
		// unfocused leaves it hidden.
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}
	/**
	 * 设置清除图标的显示与隐藏
	 */
	private void setClearIconVisible(boolean visible) {
		// Passing null as the right drawable removes the icon and its width, which also shrinks
		// getTotalPaddingRight for the hit test.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation(){
		this.startAnimation(shakeAnimation(5));
		
	}
	/**
	 * 晃动动画
	 * @param counts1 1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts1){
		// Translates from 0 to 10 px horizontally. CycleInterpolator(counts1) swings the fraction
		// through counts1 sine cycles in 1000 ms, so the view shakes about ±10 px counts1 times
		// per second; setShakeAnimation uses 5.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts1));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
	
}
