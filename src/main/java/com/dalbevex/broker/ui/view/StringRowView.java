/*
 * A horizontal LinearLayout that shows strings side by side as equal-weight TextViews. The
 * split-string, list and array overloads all end in setStrings(String[], int, int), which defaults
 * to 14sp text in content_text_color. That method removes old children each time, so one view can
 * be refilled.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualenia.broker.R;

import java.util.List;

public class StringRowView extends LinearLayout
{
    public StringRowView(Context context)
    {
    	super(context);
    	
    	setOrientation(LinearLayout.HORIZONTAL);
    }
    public StringRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * split is a regular expression, as in String.split. A null or empty str leaves the current
     * children untouched.
     */
    public void setSplitString(String str, String split)
    {
    	if(str != null && str.length() > 0)
    	{
    		String[] arr = str.split(split);
    		setStrings(arr, 
    				14, 
    				getResources().getColor(R.color.content_text_color));
    	}
    }
    
    public void setStrings(List<String> strs)
    {
    	setStrings(strs, 
    			14, 
    			getResources().getColor(R.color.content_text_color));
    }
    public void setStrings(String[] strs)
    {
    	setStrings(strs, 
    			14, 
    			getResources().getColor(R.color.content_text_color));
    }
    /**
     * A null or empty list also leaves existing children in place. The array form, by contrast,
     * always clears first.
     */
    public void setStrings(List<String> strs, int textSizeInSp, int textColor)
    {
    	if(strs != null && strs.size() > 0)
    	{
    		String[] arr = new String[strs.size()];
    		strs.toArray(arr);
    		setStrings(arr, textSizeInSp, textColor);
    	}
    }
    /**
     * strs must be non-null, since the for-each reads it directly. Padding and margins here are in
     * pixels.
     */
    public void setStrings(String[] strs, int textSizeInSp, int textColor)
    {
    	removeAllViews();
    	setPadding(0, 5, 0, 5);
    	
		TextView row = null;
		for(String item : strs)
		{
			// An item of exactly two spaces is treated like null and produces no column.
			if("  ".equals(item))
				item = null;
			
			if(item != null)
			{
				row = new TextView(getContext());
				// Text may wrap only when the item contains all four of these keywords. Every
				// other item stays on one line and is cut with an ellipsis.
				row.setSingleLine(!(item.contains("区域")
						&& item.contains("家具")
						&& item.contains("家电")
						&& item.contains("行业")));
				row.setEllipsize(TextUtils.TruncateAt.END);
				row.setText(item);
				row.setTextColor(textColor);
				row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp);
				// MATCH_PARENT width with weight 1 splits the row evenly among the children. Each
				// child gets a 10px right margin, which is cleared for the final one below.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				layoutParams.setMargins(0, 0, 10, 0);
				addView(row, layoutParams);
			}
		}
		// the last item gets no right margin
		if(row != null)
		{
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)row.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			row.setLayoutParams(lp);
		}
    }
}
