/*
 * Delivers messages on the main thread, whichever thread posts them, and forwards each one to the
 * listener only while the listener is still reachable.
 */
package com.dalbevex.broker.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler on the main looper that holds its listener weakly, so a pending message does not keep
 * a closed screen alive; messages that arrive after the listener is gone are dropped.
 */
public class WeakRefHandler extends Handler {

	public interface HandlerListener {
		void onHandlerListener(Message msg);
	}

	private final WeakReference<HandlerListener> mListener;

	public WeakRefHandler(HandlerListener listener) {
		super(Looper.getMainLooper());
		// Only a weak reference is kept, so the caller must hold the listener strongly for as long
		// as messages should arrive.
		mListener = new WeakReference<HandlerListener>(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		HandlerListener listener = mListener.get();
		if (listener != null) {
			listener.onHandlerListener(msg);
		}
	}
}
