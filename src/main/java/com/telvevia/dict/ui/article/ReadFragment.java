/*
 * Shows a list of reading articles in a RecyclerView with pull-to-refresh. Tapping an article
 * opens a detail screen that receives its title and link. initData sets up an error view, the
 * layout manager and the refresh listener, then loads the list once. Every load goes through
 * getDataArticle, which appends five fixed entries to the shared articleList and attaches a fresh
 * adapter over that list. Callers therefore clear the list first when they want it rebuilt rather
 * than extended. The retry path shows a loading view and reloads after a two-second delay.
 */
package com.telvevia.dict.ui.article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvevia.dict.R;
import com.telvevia.dict.adapter.ArticleAdapter;
import com.telvevia.dict.base.BaseFragment;
import com.telvevia.dict.bean.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读Fragment
 */

public class ReadFragment extends BaseFragment {
    private static final String TAG = "ReadFragment";

    @BindView(R.id.rvArticle)
    RecyclerView rvArticle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * This one list is shared by every adapter instance and by the click handler, so positions
     * reported by the adapter index directly into it.
     */
    private List<Article> articleList = new ArrayList<>();
    private ArticleAdapter articleAdapter;
    private int page = 1;
    /**
     * Inflated against the RecyclerView's parent for layout parameters, but not attached. Its
     * click triggers the delayed reload in onRefresh.
     */
    private View errorView;

    @Override
    protected void initData() {
        //加载失败布局，点击后重新加载
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvArticle.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        rvArticle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The clear must come before the load because getDataArticle only appends to the list.
        articleList.clear();
        getDataArticle();
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away, since the load below finishes synchronously.
                // Then the list is emptied and page reset before rebuilding, so a refresh shows
                // five items rather than ten.
                swipeLayout.setRefreshing(false);
                articleList.clear();
                page = 1;
                getDataArticle();
            }
        });


    }

    private void onRefresh() {
        // articleAdapter is non-null here only because initData has already run getDataArticle
        // before the error view can be clicked. The loading layout is shown until the delayed load
        // attaches a new adapter.
        articleAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvArticle.getParent());
        // A Handler created without a looper argument posts to the calling thread's looper, here
        // the UI thread, so the reload after 2000 ms can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataArticle();
            }
        }, 2000);
    }

    /**
     * 获取推文
     */
    private void getDataArticle() {

        // No network request is made. Each entry gets an icon address, a title, a display date
        // string and a link, and all five are added in a fixed order.
        Article article = new Article();
        article.setIconUrl("http://mmbiz.qpic.cn/mmbiz_jpg/ib982X0YtAbuvDvQcVLTzmQGYKJHSzwO9ZKiboDTT2rZsUWFrEEjUPf0CEhmgkA6aYOQe4LZ9uV7qibod7cRgDRxA/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1");
        article.setTitle("英语美文朗读：真心朋友 （深度好文）");
        article.setTime("2017-10-16");
        article.setUrl("https://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363856&idx=1&sn=d9f7b6cb296e802dde9eb4fe00cd410a&chksm=8bf9161abc8e9f0c3634f9741873a982036cba794e972aa2da1b30f149ddb8c8e0575d90bd0b&mpshare=1&scene=23&srcid=1016rPTMLjvk0YiTbFKCbScM#rd");
        articleList.add(article);

        Article article1 = new Article();
        article1.setIconUrl("http://mmbiz.qpic.cn/mmbiz_jpg/ib982X0YtAbugnXEPiarCVzXBRhjfXlhVQFI5QDqecWFDXYSnWRgS5kfARJygqjHkNAzVnwibkV7MXsL09ZIzanuw/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1");
        article1.setTitle("英语美文朗读：孤独 （献给正在努力的你））");
        article1.setTime("2017-10-14");
        article1.setUrl("https://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363844&idx=1&sn=94ae7e0b43a9f1d575758b364af623b3&chksm=8bf9160ebc8e9f18fca4577151b3430cc4e0cf8cba93460d6c73e7d33da5b886194f4a01318e&mpshare=1&scene=23&srcid=1016f5o184PJbAn2k9j7R4Mu#rd");
        articleList.add(article1);

        Article article2 = new Article();
        article2.setIconUrl("https://mmbiz.qpic.cn/mmbiz_jpg/TiaylX7ZEf5rk3iboof6hfZJknWTWIPWPBiaN0bEMyI5sVDgsFpAvdEI8chncvzcvJT1mfgsIeD0YsDkPDjD7jn7w/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1");
        article2.setTitle("20几岁的年轻人，最该学什么？");
        article2.setTime("2017-10-15");
        article2.setUrl("https://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363850&idx=5&sn=5a813014a8c70295c6a62ddae8748c43&chksm=8bf91600bc8e9f16c43f93b887cb63f2d5f23d9a8beaca33234aec2698a2fc66fa211578e750&mpshare=1&scene=23&srcid=1016P8iAmtXcJ7ovE2525sZE#rd");
        articleList.add(article2);

        Article article3 = new Article();
        article3.setIconUrl("https://mmbiz.qpic.cn/mmbiz/ib982X0YtAbtqVJ2CfaMctGQLEk7K8qajZytVUtr0pTuTD0WYuLxT0lPtW8ZicKbyFRJIk6pJV3mP4QGyaltJdgg/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1");
        article3.setTitle("英语美文朗读: 胆怯和懈怠");
        article3.setTime("2017-10-15");
        article3.setUrl("http://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363850&idx=1&sn=242c1fb5f1fbff3dc13933562a9acd7d&chksm=8bf91600bc8e9f16d6c014bd58db7c45b9b2bf0a770a3aac126cd87b05be711a6e138f36a213&mpshare=1&scene=23&srcid=1016MHTuoyWyHrYlWSnhQQvK#rd");
        articleList.add(article3);
        Article article4 = new Article();
        article4.setIconUrl("http://mmbiz.qpic.cn/mmbiz_jpg/ib982X0YtAbuA0Y1KgJAIMGLXhmnEfJoDPO72OEicucYWdbsf32tyuLVNOtbNxKyDJHaibibwyYMmRH8dDs2E1qqaQ/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1");
        article4.setTitle("记住：in-house 千万不要翻译为在房屋里");
        article4.setTime("2017-10-16");
        article4.setUrl("http://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363856&idx=2&sn=53dcf37f5f83cf687f41eedfcc303c4f&chksm=8bf9161abc8e9f0c7ed3ab69b9a22fd8208825e558c70ed1d20ed02aae9ef95a59424729e187&mpshare=1&scene=23&srcid=10169Q62ukifIz54tmOQrIw9#rd");
        articleList.add(article4);


        // A new adapter is built on every call over the same list and replaces the previous one on
        // the RecyclerView. Its click listener is therefore registered again each time.
        articleAdapter = new ArticleAdapter(articleList, getActivity());
        rvArticle.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", articleList.get(position).getTitle());
                bundle.putString("url", articleList.get(position).getUrl());
                startActivity(ArticleDetailsActivity.class, bundle);
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_read;
    }

    /**
     * The label is stored in the arguments under the key "ReadFragment", since TAG is used as the
     * key, so it survives the fragment being recreated by the system.
     */
    public static ReadFragment newInstance(String param1) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        args.putString(TAG, param1);
        fragment.setArguments(args);
        return fragment;
    }
}
