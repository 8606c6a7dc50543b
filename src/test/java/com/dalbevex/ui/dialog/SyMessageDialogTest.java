/*
 * Builds SyMessageDialogs on a live Robolectric activity, clicks their buttons and checks both
 * which listeners ran and whether the dialog is still showing. Each listener made by record
 * appends its name to calls; JUnit makes a new instance for each test, so calls starts empty every
 * time.
 */
package com.dalbevex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dialog's buttons reach the listeners the caller gave, and close it unless it is made non-closeable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyMessageDialogTest {

	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so it has a window that can
		// host a dialog.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private SyMessageDialog.OnClickListener record(final String name) {
		return new SyMessageDialog.OnClickListener() {
			@Override
			public void onClick(SyMessageDialog dialog) {
				calls.add(name);
			}
		};
	}

	/**
	 * Checks visibility first because performClick would still run the listener of a hidden
	 * button.
	 */
	private void click(SyMessageDialog dlg, int id) {
		View btn = dlg.findViewById(id);
		assertEquals(View.VISIBLE, btn.getVisibility());
		btn.performClick();
	}

	@Test
	public void confirmAndCancelReachTheirListeners() {
		SyMessageDialog dlg = new SyMessageDialog(activity, 2).setTitleText("是否重新发送本条私信?")
				.setPositiveButton("是", record("yes")).setNegativeButton("否", record("no"));
		dlg.show();
		// getPositiveButton must return the same view the layout holds under that id.
		assertSame(dlg.findViewById(com.dalbevex.ui.R.id.sy_dlg_btn_positive), dlg.getPositiveButton());
		// The dialog is closeable unless told otherwise, so the click both runs "yes" and
		// dismisses it.
		click(dlg, com.dalbevex.ui.R.id.sy_dlg_btn_positive);
		assertEquals("[yes]", calls.toString());
		assertFalse(dlg.isShowing());

		// A dismissed dialog can be shown again and keeps its listeners.
		dlg.show();
		click(dlg, com.dalbevex.ui.R.id.sy_dlg_btn_negative);
		assertEquals("[yes, no]", calls.toString());
		assertFalse(dlg.isShowing());
	}

	@Test
	public void nonCloseableDialogStaysUntilAButtonWithoutListener() {
		// With setColseable(false), a button that has a listener runs it and leaves the dialog
		// open, while a button given a null listener still dismisses it.
		final SyMessageDialog dlg = new SyMessageDialog(activity).setTitleText("修改").setColseable(false)
				.setPositiveButton("确定", record("ok")).setNegativeButton("取消", null);
		dlg.show();
		click(dlg, com.dalbevex.ui.R.id.sy_dlg_btn_positive);
		assertEquals("[ok]", calls.toString());
		assertTrue(dlg.isShowing());
		click(dlg, com.dalbevex.ui.R.id.sy_dlg_btn_negative);
		assertFalse(dlg.isShowing());
	}

	@Test
	public void helperShowsOneButtonWithTheCallersListener() {
		// showErrorDlg shows the dialog itself, so no show() call follows, and it hides the
		// negative button.
		SyMessageDialog dlg = SyDialogHelper.showErrorDlg(activity, "操作失败", null, "知道了", record("known"));
		assertTrue(dlg.isShowing());
		assertEquals(SyMessageDialog.ERROR_TYPE, dlg.getAlertType());
		assertEquals(View.GONE, dlg.findViewById(com.dalbevex.ui.R.id.sy_dlg_btn_negative).getVisibility());
		click(dlg, com.dalbevex.ui.R.id.sy_dlg_btn_positive);
		assertEquals("[known]", calls.toString());
		assertFalse(dlg.isShowing());
	}
}
