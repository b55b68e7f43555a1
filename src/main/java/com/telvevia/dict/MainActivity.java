/*
 * Shows the app's three main screens behind a bottom navigation bar, swapping them into one
 * container view. initData, called from the base activity, styles the bar, adds three tabs with
 * the first one selected, and then puts the dictionary fragment in the container. Each later tab
 * selection replaces the container's content with that tab's fragment. The fragment is created on
 * first use and kept in a field for reuse. Back presses go through a two-step check, so only a
 * second press within two seconds finishes the activity.
 */
package com.telvevia.dict;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.telvevia.dict.base.BaseActivity;
import com.telvevia.dict.ui.article.ReadFragment;
import com.telvevia.dict.ui.mine.MineFragment;
import com.telvevia.dict.ui.translate.TranslateFragment;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    private String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.bottomNavigationBar)
    BottomNavigationBar bottomNavigationBar;
    private TranslateFragment translateFragment;
    private ReadFragment readFragment;
    private MineFragment mineFragment;

    private int lastSelectedPosition = 0;


    @Override
    protected void initData() {
        // The listener is registered on the bar before any tab is added. The colours are given as
        // hex strings for the active tab, the inactive tabs and the bar background.
        bottomNavigationBar.setTabSelectedListener(this).setMode(BottomNavigationBar.MODE_FIXED).setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC).setActiveColor("#259b24").setInActiveColor("#888888").setBarBackgroundColor("#f6f6f6");
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.tab_dic, "词典"))
                .addItem(new BottomNavigationItem(R.drawable.tab_note, "阅读"))
                .addItem(new BottomNavigationItem(R.drawable.tab_mine, "我的"))
                .setFirstSelectedPosition(lastSelectedPosition)
                .initialise();
        // The container is filled directly here rather than through onTabSelected. The dictionary
        // fragment created now is the instance that tab 0 later reuses, so the fallback in
        // onTabSelected, which uses a different label argument, only runs if this field is still
        // null.
        setDefaultFragment();

    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_main;
    }

    /**
     * 设置默认的
     */
    private void setDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        translateFragment = TranslateFragment.newInstance("词典");
        transaction.replace(R.id.fragment, translateFragment);
        transaction.commit();
    }

    @Override
    public void onTabSelected(int position) {
        Log.d(TAG, "onTabSelected() called with: position = [" + position + "]");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                if (translateFragment == null) {
                    translateFragment = TranslateFragment.newInstance("翻译");
                }
                transaction.replace(R.id.fragment, translateFragment);
                break;
            case 1:
                if (readFragment == null) {
                    readFragment = ReadFragment.newInstance("阅读");
                }
                transaction.replace(R.id.fragment, readFragment);
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance("我的");
                }
                transaction.replace(R.id.fragment, mineFragment);
                break;
        }
        transaction.commit();
    }


    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always exceeds the window and shows the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 gives
        // 1500, which is not over 2000, so finish() runs. A press at t+2500 would show the toast
        // again instead. Exactly 2000 also finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
