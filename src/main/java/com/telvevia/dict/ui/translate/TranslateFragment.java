/*
 * Looks up an English word and shows its content, UK and US pronunciations, definition and example
 * sentences, and lets the user like the word and play its audio. A translate tap passes the input
 * through isChar, then getTranslateData fetches the word and, on success, stores wordId and the
 * two audio URLs, resets isLike and chains getExample. The like button calls getLike or getUnLike
 * depending on isLike, and each flips isLike only when the server reports success. The audio
 * buttons share one MediaPlayer, which is released before each new clip and in onDestroy. A popup
 * lists translation directions, but only the first entry is accepted.
 */
package com.telvevia.dict.ui.translate;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvevia.dict.R;
import com.telvevia.dict.adapter.ExampleAdapter;
import com.telvevia.dict.adapter.SelectorTypeAdapter;
import com.telvevia.dict.base.BaseFragment;
import com.telvevia.dict.bean.Example;
import com.telvevia.dict.bean.Like;
import com.telvevia.dict.bean.SelectorType;
import com.telvevia.dict.bean.Translate;
import com.telvevia.dict.bean.UnLike;
import com.telvevia.dict.utils.GlideImageLoader;
import com.telvevia.dict.utils.StatusBarCompat;
import com.telvevia.dict.utils.ToastUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranslateFragment extends BaseFragment {

    private static final String TAG = "TranslateFragment";

    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etEdit)
    EditText etEdit;
    @BindView(R.id.tvTranslate)
    TextView tvTranslate;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivAudioUk)
    ImageView ivAudioUk;
    @BindView(R.id.tvUK)
    TextView tvUK;
    @BindView(R.id.tvUS)
    TextView tvUS;
    @BindView(R.id.ivAudioUs)
    ImageView ivAudioUs;
    @BindView(R.id.tvDefinition)
    TextView tvDefinition;
    @BindView(R.id.rvExample)
    RecyclerView rvExample;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.ivSelector)
    ImageView ivSelector;

    /**
     * Changed after a like or unlike request succeeds and cleared by each new word, so the like
     * button always acts on the shown word's last confirmed state.
     */
    private boolean isLike = false;
    /**
     * Banner image addresses; rebuilt from scratch in initData.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Rebuilt by initTypeData every time the popup opens; only index 0 is accepted on click.
     */
    private List<SelectorType> selectorTypeList  =  new ArrayList<>();
    /**
     * Replaced wholesale by each successful example response.
     */
    private List<Example.Data> exampleList = new ArrayList<>();
    /**
     * A new window is created on each showPopupWindow call, and an item click dismisses it.
     */
    private PopupWindow mPopWindow;
    private SelectorTypeAdapter selectorTypeAdapter;
    private ExampleAdapter exampleAdapter;
    /**
     * Holds at most one player at a time: audioPlayer releases the old one before creating
     * another.
     */
    private MediaPlayer mediaPlayer;
    /**
     * These three stay empty until the first successful lookup, so a like or audio tap before any
     * lookup acts on an empty string.
     */
    private String audioUkUrl = "";
    private String audioUsUrl = "";
    private String wordId = "";

    @Override
    protected void initData() {
        StatusBarCompat.compat(getActivity(), getResources().getColor(R.color.transparent));
        // Cleared first so a repeated initData does not add the same three images twice.
        imageList.clear();
        imageList.add("http://upload.morningpost.com.cn/2014/0819/1408415538540.jpg");
        imageList.add("http://p.ananas.chaoxing.com/star3/733_434/546c4bfba3107a6fe364104d.jpg");
        imageList.add("http://img0.imgtn.bdimg.com/it/u=2327085750,3837392638&fm=27&gp=0.jpg");
        banner.setImages(imageList)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_translate;
    }

    public static TranslateFragment newInstance(String param1) {
        TranslateFragment fragment = new TranslateFragment();
        Bundle args = new Bundle();
        args.putString(TAG, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One handler for translate, direction picker, like and both audio buttons, chosen by view id.
     */
    @OnClick({R.id.tvTranslate, R.id.llType, R.id.ivLike, R.id.ivAudioUk, R.id.ivAudioUs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTranslate:
                // The keyboard is hidden before validation, so it closes even when the input is
                // rejected.
                hideSoftKeyboard(getActivity());
                // Only the last character is checked: "hello" passes on 'o', "你好" is rejected, and
                // an empty field passes.
                if (isChar(etEdit.getText().toString())) {
                    getTranslateData();
                } else {
                    ToastUtil.showShort("目前只支持英文查询，后续将会陆续开放！");
                }
                break;
            case R.id.llType:
                showPopupWindow();
                break;
            case R.id.ivLike:
                // The request chosen follows isLike, which only a successful like or unlike
                // response changes, so a failed request leaves the next tap doing the same thing.
                if (isLike) {
                    getUnLike(wordId);
                } else {
                    getLike(wordId);
                }
                break;
            case R.id.ivAudioUk:
                audioPlayer(audioUkUrl);
                break;
            case R.id.ivAudioUs:
                audioPlayer(audioUsUrl);
                break;
            default:
                break;
        }
    }

    /**
     * The request is asynchronous; the views are filled inside the callback, not when this method
     * returns.
     */
    private void getTranslateData() {
        httpService.getTranslate(etEdit.getText().toString()).enqueue(new Callback<Translate>() {
            @Override
            public void onResponse(Call<Translate> call, Response<Translate> response) {
                // A status code of 0 means success; any other code shows the server's message
                // instead, and an HTTP error status, which has no body, the network error.
                if (response.body() == null)
                    ToastUtil.showShort(R.string.empty_network_error);
                else if (response.body().getStatus_code() == 0) {
                    llContent.setVisibility(View.VISIBLE);

                    // The numeric id is turned into a string by concatenation and kept for the
                    // like, unlike and example requests.
                    wordId = response.body().getData().getId() + "";
                    // A new word starts as not liked, whatever the previous word's state was.
                    isLike = false;
                    ivLike.setImageResource(R.drawable.unlike);
                    // Takes the entry at index 1 of each accent's audio list as the URL to play.
                    audioUkUrl = response.body().getData().getAudio_addresses()
                            .getUk().get(1);
                    audioUsUrl = response.body().getData().getAudio_addresses()
                            .getUs().get(1);

                    tvContent.setText(response.body().getData().getContent());
                    // Pronunciations are wrapped in square brackets, e.g. "həˈləʊ" shows as
                    // "[həˈləʊ]".
                    tvUK.setText("["+response.body().getData().getPronunciations()
                            .getUk()+"]");
                    tvUS.setText("["+response.body().getData().getPronunciations()
                            .getUs()+"]");
                    tvDefinition.setText(response.body().getData().getDefinition());

                    // Examples are requested only after a successful lookup, using the id just
                    // stored.
                    getExample(wordId);
                } else
                    ToastUtil.showShort(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<Translate> call, Throwable t) {
                ToastUtil.showShort(R.string.empty_network_error);
            }
        });
    }

    /**
     * Sends the word id with the fixed value "sys" as the second argument.
     */
    private void getExample(String id) {
        httpService.getExample(id, "sys").enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                if (response.body() == null)
                    ToastUtil.showShort(R.string.empty_network_error);
                else if (response.body().getStatus_code() == 0) {
                    // Takes the server's list as is, and a new adapter is built around it.
                    exampleList = response.body().getData();

                    // A layout manager and adapter are set on every response, so each lookup
                    // replaces the previous examples.
                    rvExample.setLayoutManager(new LinearLayoutManager(getActivity()));
                    exampleAdapter = new ExampleAdapter(exampleList, getActivity());
                    rvExample.setAdapter(exampleAdapter);
                } else
                    ToastUtil.showShort(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ToastUtil.showShort(R.string.empty_network_error);
            }
        });
    }

    /**
     * On status 0 the icon switches to liked and isLike becomes true; any other outcome only shows
     * a toast.
     */
    private void getLike(String id) {
        httpService.getLike(id).enqueue(new Callback<Like>() {
            @Override
            public void onResponse(Call<Like> call, Response<Like> response) {
                if (response.body() == null)
                    ToastUtil.showShort(R.string.empty_network_error);
                else if (response.body().getStatus_code() == 0) {
                    ToastUtil.showShort("收藏成功");
                    isLike = true;
                    ivLike.setImageResource(R.drawable.like);
                } else
                    ToastUtil.showShort(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<Like> call, Throwable t) {
                ToastUtil.showShort(R.string.empty_network_error);
            }
        });
    }

    /**
     * Mirrors getLike: only status 0 resets isLike to false and restores the unliked icon.
     */
    private void getUnLike(String id) {
        httpService.getUnLike(id).enqueue(new Callback<UnLike>() {
            @Override
            public void onResponse(Call<UnLike> call, Response<UnLike> response) {
                if (response.body() == null)
                    ToastUtil.showShort(R.string.empty_network_error);
                else if (response.body().getStatus_code() == 0) {
                    ToastUtil.showShort("取消收藏");
                    isLike = false;
                    ivLike.setImageResource(R.drawable.unlike);
                } else
                    ToastUtil.showShort(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UnLike> call, Throwable t) {
                ToastUtil.showShort(R.string.empty_network_error);
            }
        });
    }

    /**
     * Playing a clip first tears down any current player, so tapping UK then US stops the UK clip.
     */
    private void audioPlayer(String url) {
        try {
            if(mediaPlayer != null) {
                // stop is called only while playing; release is called in both cases.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            //实例化MediaPlayer对象
            mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(url));
            // If create returned null this throws, and the catch below handles it like any other
            // failure.
            mediaPlayer.start();
        } catch (Exception e) {
            // Releases whatever player exists so a failed start does not leave one holding
            // resources.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player when the fragment is destroyed; otherwise it would outlive the
        // screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showPopupWindow() {
        // Inflate the popupwindow_type layout
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_type, null);

        // Create the PopupWindow
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(contentView);
        RecyclerView rvType = contentView.findViewById(R.id.rvType);

        // The list is filled before the adapter is created, so the adapter sees all ten entries.
        initTypeData();
        rvType.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectorTypeAdapter = new SelectorTypeAdapter(selectorTypeList);
        rvType.setAdapter(selectorTypeAdapter);
        selectorTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only "英译中" at position 0 changes the label; every other direction shows a toast
                // instead.
                if (position == 0)
                    tvType.setText(selectorTypeList.get(position).getType());
                else
                    ToastUtil.showShort("目前只支持英文翻译，后续将会陆续开放！");
                mPopWindow.dismiss();
            }
        });

        //测量列表宽度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with unspecified specs to get the list's natural width before the popup has
        // been laid out.
        rvType.measure(widthSpec, heightSpec);

        int mWidth = rvType.getMeasuredWidth();
        Log.e("mWidth", mWidth+"");
        // This is llType's laid-out width; it is 0 if llType has not been laid out yet.
        int viewWidth = llType.getWidth();

        //计算偏移量
        int width = (viewWidth - mWidth) / 2;

        mPopWindow.showAsDropDown(llType, width, 0);
    }

    /**
     * Clears first so reopening the popup does not append another ten entries; the order here sets
     * the positions the click handler checks.
     */
    private void initTypeData() {
        selectorTypeList.clear();
        SelectorType selectorType = new SelectorType();
        selectorType.setType("英译中");
        selectorTypeList.add(selectorType);
        SelectorType selectorType1 = new SelectorType();
        selectorType1.setType("中译英");
        selectorTypeList.add(selectorType1);
        SelectorType selectorType2 = new SelectorType();
        selectorType2.setType("日译中");
        selectorTypeList.add(selectorType2);
        SelectorType selectorType3 = new SelectorType();
        selectorType3.setType("中译日");
        selectorTypeList.add(selectorType3);
        SelectorType selectorType4 = new SelectorType();
        selectorType4.setType("韩译中");
        selectorTypeList.add(selectorType4);
        SelectorType selectorType5 = new SelectorType();
        selectorType5.setType("中译韩");
        selectorTypeList.add(selectorType5);
        SelectorType selectorType6 = new SelectorType();
        selectorType6.setType("法译中");
        selectorTypeList.add(selectorType6);
        SelectorType selectorType7 = new SelectorType();
        selectorType7.setType("中译法");
        selectorTypeList.add(selectorType7);
        SelectorType selectorType8 = new SelectorType();
        selectorType8.setType("德译中");
        selectorTypeList.add(selectorType8);
        SelectorType selectorType9 = new SelectorType();
        selectorType9.setType("中译德");
        selectorTypeList.add(selectorType9);
    }

    /**
     * 判断data的最后一个字符是否为英文字母
     * @param data
     * @return true: 是英文字母或data为空; false: 非英文字母
     */
    public static boolean isChar(String data) {
        // Starts true, so an empty string is accepted.
        boolean result = true;
        int i = data.length();
        // Pre-decrement makes i the last index; for an empty string it becomes -1 and no character
        // is checked.
        if (--i >= 0) {
            char c = data.charAt(i);
            // Only ASCII letters pass; accented and full-width letters are rejected.
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * */
    private int dip2px(float dipValue){
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 11dp at density 1.5 gives 16.5 + 0.5 =
        // 17.
        return (int)(dipValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * */
    private int px2dip(float pxValue){
        final float scale = getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 45px at density 2.0 gives 22.5 + 0.5 = 23.
        return (int)(pxValue / scale + 0.5f);
    }
}
