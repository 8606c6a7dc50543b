/*
 * Base for fragment activities with a back title bar; the left button finishes with
 * RESULT_CANCELED.
 */
package com.dalbevex.broker.ui.activity;

import com.qualenia.broker.R;

/**
 * 待返回按钮的基础Activity
 */
public abstract class BaseBackFragmentActivity extends BasefragmentActivity {

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_back;
    }

    @Override
    protected void onLeftButtonClick() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
