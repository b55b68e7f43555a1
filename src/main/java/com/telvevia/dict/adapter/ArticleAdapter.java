/*
 * Binds each Article to the item_article row layout for a quick-adapter list. It loads the icon
 * image by URL and fills in the title and time text. The Context passed in is kept only so the
 * image loader can be started with it.
 */
package com.telvevia.dict.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevia.dict.R;
import com.telvevia.dict.bean.Article;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    private Context context;

    public ArticleAdapter(List<Article> data, Context context) {
        super(R.layout.item_article, data);
        this.context = context;
    }

    public ArticleAdapter(Context context) {
        super(R.layout.item_article);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // The icon is fetched asynchronously into the row's ImageView. The title and time are set
        // as plain text straight from the bean.
        Glide.with(context).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.ivIcon));
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getTime());
    }


}
