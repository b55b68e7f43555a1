/*
 * Shows the app's cache size and version, and handles taps on three rows: clear cache, version,
 * and about. initData fills the two labels from DataCleanManager and AppInfo, so the bound views
 * must exist before it runs. The clear row opens a confirmation dialog whose positive button
 * clears the cache and then re-reads the size into the same label. The version row only shows a
 * fixed toast, and the about row opens AboutActivity.
 */
package com.telvevia.dict.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvevia.dict.R;
import com.telvevia.dict.base.BaseFragment;
import com.telvevia.dict.utils.AppInfo;
import com.telvevia.dict.utils.DataCleanManager;
import com.telvevia.dict.utils.ToastUtil;

public class MineFragment extends BaseFragment{

    private static final String TAG = "MineFragment";

    @BindView(R.id.llClear)
    LinearLayout llClear;
    @BindView(R.id.llVersion)
    LinearLayout llVersion;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void initData() {
        // Reading the cache size can throw, so it is caught on its own; the version label is still
        // set when it fails.
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText("V"+ AppInfo.getVersion());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    /**
     * Stores param1 in the arguments Bundle under this class's TAG value as the key.
     */
    public static MineFragment newInstance(String param1) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(TAG, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One handler is bound to all three rows and branches on the clicked view's id.
     */
    @OnClick({R.id.llClear, R.id.llVersion, R.id.llAbout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llClear:
                clearCache();
                break;
            case R.id.llVersion:
                // No version lookup happens here; the same message is shown on every tap.
                ToastUtil.showShort("当前已是最新版本！");
                break;
            case R.id.llAbout:
                startActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is cleared until the user confirms in the dialog.
     */
    private void clearCache() {
        new AlertDialog.Builder(getActivity())
                .setTitle("是否清除缓存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The size is read again after clearing so the label shows what is left,
                        // not the old total.
                        DataCleanManager.clearAllCache(getActivity());
                        try {
                            tvCache.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Empty listener; AlertDialog dismisses itself on button press, so cancel just
                    // closes it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }
}
