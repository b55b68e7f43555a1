/*
 * Robolectric tests of the lookup tab against a DictServer. setUp sets the property before
 * MainActivity, and so each fragment's Retrofit client, is built; tearDown stops the server and
 * clears the property. Replies come back on other threads, so tests poll with await, which idles
 * the main looper until a condition holds or five seconds pass. Covered are the lookup with its
 * examples, error toasts, liking and unliking, accent audio, the type popup and the banner.
 */
package com.telvevia.dict;

import static com.telvevia.dict.MainActivityTest.click;
import static com.telvevia.dict.MainActivityTest.idle;
import static com.telvevia.dict.MainActivityTest.laidOut;
import static com.telvevia.dict.MainActivityTest.shown;
import static com.telvevia.dict.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.telvevia.dict.ui.translate.TranslateFragment;
import com.youth.banner.Banner;

import dictserver.DictServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The lookup screen against the dictionary server's stand-in, started on a free port of this
 * machine and named by the dict.base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateFragmentTest {
    private DictServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port; getPort() gives the one chosen.
        server = new DictServer(0, DictServer.WORD_FILE);
        // Retrofit rejects a base URL that does not end in a slash, hence the trailing one.
        System.setProperty("dict.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dict.base_url");
    }

    /** Idles the main looper, where the server's answers arrive, until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        // The deadline makes a lost reply fail the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs callbacks that the network threads have posted; the short sleep gives
            // them time to post.
            idle();
            Thread.sleep(10);
        }
    }

    private void awaitToast(String message) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text already
        // satisfies this.
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void lookUp(String word) {
        ((EditText) activity.findViewById(R.id.etEdit)).setText(word);
        click(activity, R.id.tvTranslate);
    }

    private void lookUpApple() throws Exception {
        lookUp("Apple");
        // A non-null adapter on rvExample is taken as the sign that the examples reply has been
        // handled, which comes after the word itself is shown.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rvExample)).getAdapter() != null);
    }

    @Test
    public void lookupShowsTheWordThenItsExamples() throws Exception {
        lookUpApple();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContent).getVisibility());
        assertEquals("apple", shown(activity, R.id.tvContent));
        assertEquals("[ˈæpl]", shown(activity, R.id.tvUK));
        assertEquals("[ˈæpəl]", shown(activity, R.id.tvUS));
        assertEquals("n. 苹果；苹果树", shown(activity, R.id.tvDefinition));
        RecyclerView examples = laidOut(activity.findViewById(R.id.rvExample));
        assertEquals(2, examples.getAdapter().getItemCount());
        assertEquals("She cut the apple in half.", text(examples.getChildAt(1), R.id.tvAnnotation));
        assertEquals("她把苹果切成两半。", text(examples.getChildAt(1), R.id.tvTranslation));
    }

    @Test
    public void lookupErrors() throws Exception {
        lookUp("zebra");
        // The server's refusal message for an unknown word comes back as the toast.
        awaitToast("Word not found: zebra");

        // With the server stopped, every further request fails to connect.
        server.stop();
        lookUp("apple1");
        // apple1 is refused on the device itself, so this toast appears at once, before any wait.
        assertEquals("目前只支持英文查询，后续将会陆续开放！", ShadowToast.getTextOfLatestToast());
        lookUp("apple");
        awaitToast(activity.getString(R.string.empty_network_error));
        // Nothing was sent for "apple1": only the lookup of "apple" failed.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.findViewById(R.id.llContent).getVisibility());

        // An HTTP error status, here 404 from a path outside the server's calls, has no body.
        server = new DictServer(0, DictServer.WORD_FILE);
        System.setProperty("dict.base_url", "http://127.0.0.1:" + server.getPort() + "/none/");
        // A new activity is needed because existing fragments keep the client built with the old
        // base URL.
        activity = Robolectric.setupActivity(MainActivity.class);
        lookUp("apple");
        // The toast count runs on across activities within the test, so the fourth toast is this
        // one.
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(activity.getString(R.string.empty_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeTogglesTheWordOnTheLearningList() throws Exception {
        // Liking before any lookup still reaches the server, whose refusal becomes the toast.
        click(activity, R.id.ivLike);
        awaitToast("No word with id ");

        lookUpApple();
        ImageView like = activity.findViewById(R.id.ivLike);
        click(activity, R.id.ivLike);
        awaitToast("收藏成功");
        // The server keeps word ids as strings; apple's id is 1.
        assertTrue(server.learning.contains("1"));
        // getCreatedFromResId tells which drawable resource the icon was last set from.
        assertEquals(R.drawable.like, shadowOf(like.getDrawable()).getCreatedFromResId());

        // A new word starts unliked, so the next click likes it and the one after unlikes it.
        lookUp("book");
        // Waits until the new word replaces apple on screen.
        await(() -> shown(activity, R.id.tvContent).equals("book"));
        assertEquals(R.drawable.unlike, shadowOf(like.getDrawable()).getCreatedFromResId());
        click(activity, R.id.ivLike);
        // This like is awaited through the icon rather than a toast.
        await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like);
        assertEquals(Set.of("1", "2"), server.learning);
        click(activity, R.id.ivLike);
        awaitToast("取消收藏");
        assertEquals(Set.of("1"), server.learning);
        assertEquals(R.drawable.unlike, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void audioPlaysTheSecondAddressOfEachAccent() throws Exception {
        lookUpApple();
        String[] urls = {"http://media.example.org/uk/apple.mp3", "http://media.example.org/us/apple.mp3"};
        int[] buttons = {R.id.ivAudioUk, R.id.ivAudioUs};
        MediaPlayer previous = null;
        for (int i = 0; i < urls.length; i++) {
            DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(urls[i]));
            // ShadowMediaPlayer prepares only sources whose media info was registered, here 1000
            // ms long with no preparation delay. The registration must come before the click.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
            click(activity, buttons[i]);
            // The fragment keeps its player in a private mediaPlayer field. The check on previous
            // shows that each click makes a new player and releases the old one, leaving it in
            // END.
            MediaPlayer player = ReflectionHelpers.getField(fragment(), "mediaPlayer");
            assertEquals(source, shadowOf(player).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            if (previous != null) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
            }
            previous = player;
        }
    }

    @Test
    public void typePopupSetsOnlyTheFirstType() {
        TextView type = activity.findViewById(R.id.tvType);
        // Emptied so the final check proves the label came from the popup choice.
        type.setText("");
        // Position 3 only shows a toast, while position 0 sets 英译中; both close the popup.
        for (int position : new int[]{3, 0}) {
            click(activity, R.id.llType);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView types = laidOut(popup.getContentView().findViewById(R.id.rvType));
            assertEquals(10, types.getAdapter().getItemCount());
            types.getChildAt(position).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals("目前只支持英文翻译，后续将会陆续开放！", ShadowToast.getTextOfLatestToast());
        assertEquals("英译中", type.getText().toString());
        // Only one toast in all: choosing position 0 shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bannerShowsThreeImagesThroughGlideAndTurns() {
        Banner banner = activity.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Glide stores its Request as the target view's tag, so a Request tag shows that each
            // image went through GlideImageLoader.
            assertTrue(banner.getChildAt(i).getTag() instanceof Request);
        }
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        // Advancing the main looper's clock by DELAY_TIME runs one turn of the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Banner.DELAY_TIME));
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, banner.getChildAt(0).getVisibility());
    }

    private TranslateFragment fragment() {
        return (TranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
