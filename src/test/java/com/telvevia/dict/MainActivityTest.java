/*
 * Robolectric tests of the main screen, run with no dictionary server. Each test builds
 * MainActivity afresh, runs pending main-looper work, then drives the bottom tabs and checks what
 * each screen shows: the tabs, the reading list and its article page, the profile rows and the
 * two-press exit. The static helpers idle, laidOut, text, click and shown are shared with
 * TranslateFragmentTest.
 */
package com.telvevia.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevia.dict.ui.article.ArticleDetailsActivity;
import com.telvevia.dict.ui.article.ReadFragment;
import com.telvevia.dict.ui.mine.AboutActivity;
import com.telvevia.dict.ui.mine.MineFragment;
import com.telvevia.dict.ui.translate.TranslateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setupActivity takes the activity through create, start and resume. The idle after it
        // runs work posted meanwhile, such as the first fragment commit.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    static void idle() {
        // Runs the tasks due on the main looper, so posted UI work such as fragment swaps and
        // click results is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a phone-sized screen, as the device would before it is drawn. */
    static <T extends View> T laidOut(T view) {
        // RecyclerView makes its row views only during layout, so without this getChildAt gives
        // null. The exact specs fix the size at 1080 by 1920 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    static String text(View parent, int id) {
        // A missing id, or a view that is not a TextView, throws, which fails the test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ViewGroup tabs() {
        return activity.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
    }

    private Fragment choose(int tab) {
        // The idle lets the swap commit before the fragment in R.id.fragment is read.
        tabs().getChildAt(tab).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void startShowsThreeTabsAndTheLookupScreen() {
        // DictApplication must be the app and must hold itself in applicationContext, which
        // ToastUtil and AppInfo rely on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DictApplication);
        assertSame(RuntimeEnvironment.getApplication(), DictApplication.applicationContext);
        String[] labels = {"词典", "阅读", "我的"};
        assertEquals(labels.length, tabs().getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(tabs().getChildAt(i), com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_title));
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TranslateFragment);
        assertNotNull(activity.findViewById(R.id.tvTranslate));
    }

    @Test
    public void tabsSwapInEachScreenCreatedOnce() {
        // The assertSame checks below prove that each screen's fragment object is reused when its
        // tab is chosen again, not rebuilt.
        Fragment lookup = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Fragment read = choose(1);
        assertTrue(read instanceof ReadFragment);
        assertNotNull(activity.findViewById(R.id.rvArticle));
        Fragment mine = choose(2);
        assertTrue(mine instanceof MineFragment);
        assertNotNull(activity.findViewById(R.id.tvCache));
        assertSame(lookup, choose(0));
        assertSame(read, choose(1));
        assertSame(mine, choose(2));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first press only warns and records its time in exitTime.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // More than 2 s pass: the last press is put back in time, as the clock is the real one.
        long exitTime = ReflectionHelpers.getField(activity, "exitTime");
        // 2100 ms exceeds the two-second window, so the next press counts as a first press again
        // and warns a second time.
        ReflectionHelpers.setField(activity, "exitTime", exitTime - 2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press follows at once, inside the window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readingListShowsFiveArticlesAndRefreshKeepsFive() {
        choose(1);
        RecyclerView list = laidOut(activity.findViewById(R.id.rvArticle));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("英语美文朗读：真心朋友 （深度好文）", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("2017-10-16", text(list.getChildAt(0), R.id.tvTime));
        SwipeRefreshLayout swipeLayout = activity.findViewById(R.id.swipeLayout);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, which starts a refresh without a gesture. Afterwards the count stays at five
        // and the spinner is off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeLayout, "mListener").onRefresh();
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(swipeLayout.isRefreshing());
    }

    @Test
    public void tappingAnArticleOpensItsPage() {
        choose(1);
        RecyclerView list = laidOut(activity.findViewById(R.id.rvArticle));
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the intent without starting it. It is therefore handed to a fresh
        // ArticleDetailsActivity to check the title and page that come from its extras.
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        assertEquals("英语美文朗读：孤独 （献给正在努力的你））", details.getTitle().toString());
        String url = shadowOf((android.webkit.WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://mp.weixin.qq.com/s?__biz=MzA5MTI3Nzk4OQ==&mid=2658363844&idx=1"));
    }

    @Test
    public void profileShowsCacheSizeAndVersion() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes, formatted as 3MB. The file is written before the
        // profile tab is first shown.
        fillCache(3 * 1024 * 1024);
        choose(2);
        assertEquals("3MB", shown(activity, R.id.tvCache));
        assertEquals("V1.0", shown(activity, R.id.tvVersion));
    }

    @Test
    public void clearCacheAsksThenEmptiesOnlyOnConfirm() throws Exception {
        File file = fillCache(3 * 1024 * 1024);
        choose(2);
        click(activity, R.id.llClear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存？", text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        // Cancelling must leave both the file and the shown size as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(file.exists());
        assertEquals("3MB", shown(activity, R.id.tvCache));

        click(activity, R.id.llClear);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming empties the cache folder but keeps it, so list() gives an empty array rather
        // than null. The label is then recomputed: 0 bytes formats as 0B.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals("0B", shown(activity, R.id.tvCache));
    }

    @Test
    public void versionRowSaysItIsTheLatest() {
        choose(2);
        click(activity, R.id.llVersion);
        assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        choose(2);
        click(activity, R.id.llAbout);
        // The about row starts AboutActivity; building one from the same intent checks that it
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(AboutActivity.class, intent).setup().get());
    }

    private File fillCache(int bytes) throws Exception {
        File file = new File(activity.getCacheDir(), "cached.bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of that length without writing each byte. File.length reports
            // that length, which is all getFolderSize reads.
            out.setLength(bytes);
        }
        return file;
    }
}
