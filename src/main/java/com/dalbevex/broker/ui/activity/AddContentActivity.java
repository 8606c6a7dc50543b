/*
 * Shows one multiline text editor, used either to enter free text or, in look-only mode, to read
 * it with editing disabled, and returns the text to the caller. Callers start it for a result,
 * passing a type (0 or 1), the initial content and an optional ISlook flag. edt_content is used
 * right after super.onCreate, so initView runs inside that call and needs ISlook to be set
 * beforehand. The right title button returns the text with result code 6.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class AddContentActivity extends BaseBackActivity {
	private EditText edt_content;
	/**
	 * True when the screen is opened only to view the text: the done button is hidden and editing
	 * is disabled.
	 */
	private boolean ISlook ; 
	//0:诉讼情况描述/定金用途   1:操作流程/首付款用途
	private int type;
	/**
	 * Opens in edit mode, because this overload sets no ISlook extra and the flag defaults to
	 * false.
	 */
	public static void show(Activity activity, int type, String content) {
		Intent intent = new Intent(activity, AddContentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("content", content);
		activity.startActivityForResult(intent, 0);
	}
	
	public static void show(Activity activity, int type, String content, boolean ISlook) {
		Intent intent = new Intent(activity, AddContentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("content", content);
		intent.putExtra("ISlook", ISlook);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Fragment variant: the result is delivered to the fragment's onActivityResult rather than the
	 * activity's.
	 */
	public static void show(Fragment fragment, int type, String content,boolean ISlook) {
		Intent intent = new Intent(fragment.getActivity(), AddContentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("content", content);
		intent.putExtra("ISlook", ISlook);
		fragment.startActivityForResult(intent, 0);
	}
	
	@Override
	protected void initView() {
		if(ISlook) {
			mBtnRight.setVisibility(View.GONE);
		}
		// The right button is used as a TextView and relabelled as the done action.
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		((TextView) mBtnRight).setText("完成");
		edt_content = (EditText) findViewById(R.id.edt_content);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent() ;
		type = intent.getIntExtra("type", 0);
		String content = intent.getStringExtra("content");
		ISlook = intent.getBooleanExtra("ISlook", false);
		// The extras above must be read first, because initView runs inside super.onCreate, and
		// edt_content is non-null only after that call returns.
		super.onCreate(savedInstanceState);
		edt_content.setEnabled(!ISlook);
		if (!StringUtils.isEmpty(content)) {
			content = content.replace("　", "");
			content = content.replace(" ", "");
			content = content.replace("\r", "");
			String contents[] = content.split("\n");
			String ok = "";
			for (int i = 0; i < contents.length; i++) {
				ok += "　　" + contents[i] + "\n";
			}
			edt_content.setText(ok);
		}
		// The title and hint depend on both the mode and the type. Any type other than 0 or 1
		// keeps the base title and sets no hint.
		if (ISlook) {
			switch (type) {
			case 0:
				setTitle("定金用途");
				edt_content.setHint("未填定金用途");
				break;
			case 1:
				setTitle("首付款用途");
				edt_content.setHint("未填首付款用途");
				break;
			}	
		} else {
			switch (type) {
			case 0:
				setTitle("填写诉讼情况描述");
				edt_content.setHint("请输入诉讼情况");
				break;
			case 1:
				setTitle("填写操作流程");
				edt_content.setHint("请输入操作流程");
				break;
			}
		}

	}
	
	
	@Override
	protected void onRightButtonClick() {
		String desc = edt_content.getText().toString();
		if (!StringUtils.isEmpty(desc)) {
			desc = desc.replace("　", "");
			desc = desc.replace(" ", "");
		}
		Intent intent = getIntent();
		intent.putExtra("content", desc);
		// Returns result code 6 with the text under the content extra. The incoming intent is
		// reused, so the type extra is still in it.
		setResult(6, intent);
		finish();
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_addcontent;
	}
}
