/*
 * Subclasses supply only a layout id and a setup hook. Binding must follow setContentView, which
 * creates the views, and initData runs last so that it can use the bound fields.
 */
package com.telvevia.dict.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout that getResourceId() names, binds its views, then calls initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId());
        ButterKnife.bind(this);
        initData();
    }

    protected abstract int getResourceId();

    protected abstract void initData();
}
