/*
 * Shows up to six colored tag labels in a horizontal row, built from SyDemandTag items.
 * setDemandTags clears and rebuilds the children. setTagStyle maps each tag's code to one of eight
 * text colors, plus a matching background drawable when isOpen is true. isOpen also adds 8px inner
 * padding, so it switches between boxed tags and plain colored text.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDemandTag;
import com.qualenia.broker.R;

import java.util.List;

public class TagRowView extends LinearLayout
{
    public TagRowView(Context context)
    {
    	super(context);
    	
    	setOrientation(LinearLayout.HORIZONTAL);
    }
    public TagRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * tags must be non-null. Null entries are skipped and do not count toward the limit.
     */
    public void setDemandTags(List<SyDemandTag> tags, boolean isOpen)
    {
    	removeAllViews();
    	setPadding(0, 5, 0, 5);
    	
		TextView tag = null;
		int count = 0;
		int limit = 6;
		for(SyDemandTag item : tags)
		{
			if(item != null)
			{
				count++;
				tag = new TextView(getContext());
				tag.setMaxLines(1);
				tag.setText(item.getText());
				tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tag.setGravity(Gravity.CENTER);
				if(isOpen)
					tag.setPadding(8, 8, 8, 8);
				
				setTagStyle(tag, item.getCode(), isOpen);
				
				addView(tag);
				// These params replace the defaults given by addView. WRAP_CONTENT width with
				// weight 1 shares any leftover width among the tags.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				layoutParams.setMargins(0, 0, 10, 0);
				tag.setLayoutParams(layoutParams);
			}
			// Checked after every entry, so the loop stops as soon as six tags exist. For example,
			// ten non-null tags give six views.
			if(count >= limit)
				break;
		}
		// the last tag gets no right margin
		if(tag != null)
		{
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tag.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			tag.setLayoutParams(lp);
		}
    }
    
    /**
     * Codes outside 1..8, including zero and negatives, fall back to style 1, so code 12 renders
     * like code 1. Without isOpen only the text color changes and the background is left as it
     * was.
     */
    private void setTagStyle(TextView textView, int code, boolean isOpen)
    {
    	if(code < 1 || code > 8)
    		code = 1;
    	
    	if (code == 1)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag1_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag1_text_color));
		}
		else if (code == 2)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag2_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag2_text_color));
		}
		else if (code == 3)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag3_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag3_text_color));
		}
		else if (code == 4)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag4_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag4_text_color));
		}
		else if (code == 5)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag5_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag5_text_color));
		}
		else if (code == 6)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag6_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag6_text_color));
		}
		else if (code == 7)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag7_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag7_text_color));
		}
		else if (code == 8)
		{
			if (isOpen)
				textView.setBackgroundResource(R.drawable.tag8_bg);
			textView.setTextColor(getResources().getColor(
					R.color.tag8_text_color));
		}
    }
}
