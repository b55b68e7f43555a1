/*
 * Binds a list of SelectorType items to the item_selector_type row layout, putting each item's
 * type string into a single text view.
 */
package com.telvevia.dict.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevia.dict.R;
import com.telvevia.dict.bean.SelectorType;

import java.util.List;

public class SelectorTypeAdapter extends BaseQuickAdapter<SelectorType, BaseViewHolder> {
    public SelectorTypeAdapter(List<SelectorType> data) {
        super(R.layout.item_selector_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectorType item) {
        helper.setText(R.id.tvTypeName, item.getType());
    }
}
