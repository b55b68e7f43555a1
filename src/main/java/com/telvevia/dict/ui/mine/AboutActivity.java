/*
 * Shows a static layout. initData is empty because the page has no data to fill in and no views to
 * wire.
 */
package com.telvevia.dict.ui.mine;

import com.telvevia.dict.R;
import com.telvevia.dict.base.BaseActivity;

/**
 * A plain page about the app.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getResourceId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
    }
}
