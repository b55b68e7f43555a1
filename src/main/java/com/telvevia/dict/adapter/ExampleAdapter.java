/*
 * Binds each Example.Data entry to the item_example row layout. It shows an annotation and its
 * translation in two text views. The Context is stored but not read in the binding shown.
 */
package com.telvevia.dict.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevia.dict.R;
import com.telvevia.dict.bean.Example;

import java.util.List;

public class ExampleAdapter extends BaseQuickAdapter<Example.Data, BaseViewHolder> {
    private Context context;

    public ExampleAdapter(List<Example.Data> data, Context context) {
        super(R.layout.item_example, data);
        this.context = context;
    }

    public ExampleAdapter(Context context) {
        super(R.layout.item_example);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Example.Data item) {
        // Both values pass through toString() before display, so whatever type the bean returns is
        // shown in its string form.
        helper.setText(R.id.tvAnnotation, item.getAnnotation().toString());
        helper.setText(R.id.tvTranslation, item.getTranslation().toString());
    }


}
