/*
 * Inserts a broker mention at the cursor and reads the whole text back through AtBrokerUtil. The
 * span built by getBrokerSpan goes into the editable here, and toAtString later turns that same
 * editable, spans included, into the encoded string.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalbevex.broker.util.AtBrokerUtil;

/**
 * An EditText that can hold @broker mentions; its text is read back with each mention encoded as
 * "[at_id_name]".
 */
public class AtEditText extends EditText {

	public AtEditText(Context context) {
		super(context);
	}

	public AtEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Inserts "@name " at the cursor, the name marked as a mention of the broker. */
	public void at(String brokerId, String brokerName) {
		Editable text = getText();
		// A missing selection (-1) is clamped to 0, and min/max order the two ends, so a backwards
		// selection still gives a valid replace range.
		int start = Math.max(getSelectionStart(), 0);
		int end = Math.max(getSelectionEnd(), 0);
		text.replace(Math.min(start, end), Math.max(start, end), AtBrokerUtil.getBrokerSpan(brokerId, brokerName, true, null));
		// The selection end is read again after the replace, not reused from before, so the space
		// goes behind the inserted mention.
		text.insert(getSelectionEnd(), " ");
	}

	public String getAtString() {
		return AtBrokerUtil.toAtString(getText());
	}
}
