/*
 * Drives MainActivity under Robolectric against a local Python stub server that serves a JSON
 * file, so each test can change the data before or during a run. setUp clears MyApp's static
 * state, copies stubs/comics.json into target/comics-test.json and starts the server, which
 * stopServer shuts down after each test. Helpers start the activity, wait for conditions while
 * running the main looper, search the view tree by text and check the current page and label
 * sizes.
 */
package com.normero.yuanqu.ui.fragment.comic;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicCommendBean;
import com.normero.yuanqu.bean.ComicSelectListBean;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.tools.MyApp;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * mdpi sets density to 1, so the text sizes that assertPage reads back in pixels equal their sp
 * values; the 2000dp height lets many rows be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp-mdpi")
public class ComicTest {
    /**
     * Ids of the five top labels, in page order.
     */
    private static final int[] LABELS = {R.id.comic_label1, R.id.comic_label2, R.id.comic_label3, R.id.comic_label4, R.id.comic_label5};
    private final Path data = Paths.get("target/comics-test.json");
    private JsonObject db;
    private Process server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Static fields outlive each test in the same process, so they are cleared before every
        // test.
        MyApp.userInfoBean = null;
        MyApp.systemInfoBean = null;
        MyApp.activityList.clear();
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/comics.json")), UTF_8)).getAsJsonObject();
        save();
        startServer();
    }

    @After
    public void stopServer() throws Exception {
        // waitFor returns only after the process has exited, before the next test starts a new
        // server.
        server.destroy();
        server.waitFor();
    }

    private void save() throws Exception {
        Files.write(data, db.toString().getBytes(UTF_8));
    }

    private void startServer() throws Exception {
        // The data file's path goes to the server as its argument, and inheritIO sends the
        // server's output to the test log.
        server = new ProcessBuilder("python3", "stubs/comic_server.py", data.toString()).inheritIO().start();
        // Tries the port up to 100 times, 50 ms apart (about 5 seconds), and returns on the first
        // connection that succeeds.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8086)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
    }

    /** Idles the main looper until the condition holds, for at most 5 seconds. */
    private void await(BooleanSupplier condition) throws Exception {
        // Sleeping gives OkHttp's threads real time to work, and idle then runs whatever they
        // posted to the main looper, such as runOnUiThread calls.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void idleFor(int seconds) {
        // Moves the looper's clock ahead, so delayed posts such as countdowns fire without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ComicFragment start() throws Exception {
        // setup drives the activity through create, start and resume; the wait covers both the
        // system info reply and the fragment added after the token reply.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> MyApp.systemInfoBean != null && comic() != null);
        return comic();
    }

    private ComicFragment comic() {
        // MainActivity adds ComicFragment to android.R.id.content, so it is looked up there.
        return (ComicFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * A depth-first search that returns the first TextView whose text matches exactly; the loop
     * stops as soon as one child yields a match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private View find(String text) throws Exception {
        // Waits until the text appears, then searches again to return the view.
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    private void pull() {
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        idleFor(1);
    }

    private Intent started(Class<?> type) {
        // Each call takes the next recorded start intent, so consecutive calls check consecutive
        // launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertPage(int page) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 0; i < LABELS.length; i++) {
            // The current label must be 25 and the others 16; for page 2 that means 16, 16, 25,
            // 16, 16.
            assertEquals(i == page ? 25 : 16, ((TextView) activity.findViewById(LABELS[i])).getTextSize(), 0.01);
        }
    }

    @Test
    public void startShowsLabelsAndOpensTheTabOfTheUsersGender() throws Exception {
        // Maps this device's UUID to a gender in the stub's users table before start, so the token
        // reply carries that gender.
        db.getAsJsonObject("users").addProperty(EquipmentInfo.getUUID(), "男");
        save();
        start();
        String[] menu = {"精选", "女生", "男生", "最近更新", "游戏"};
        for (int i = 0; i < LABELS.length; i++) {
            assertEquals(menu[i], ((TextView) activity.findViewById(LABELS[i])).getText().toString());
        }
        // The gender stored above must open the third label, page 2.
        assertPage(2);
    }

    @Test
    public void labelsGameButtonAndGameEntriesSwitchPages() throws Exception {
        ComicFragment comic = start();
        // With no users entry for this device, the pager starts on page 1.
        assertPage(1);
        for (int page = 0; page < LABELS.length; page++) {
            click(LABELS[page]);
            assertPage(page);
        }
        // From page 0, both the game button and a direct goGame call must jump to the last page,
        // 4.
        click(LABELS[0]);
        click(R.id.game);
        assertPage(4);
        click(LABELS[0]);
        comic.goGame();
        assertPage(4);
        for (int page = 1; page <= 2; page++) {
            click(LABELS[page]);
            // On pages 1 and 2 the game entry inside the pager must also lead to page 4.
            find(activity.findViewById(R.id.viewPager), "游戏").performClick();
            assertPage(4);
        }
    }

    @Test
    public void searchBarOpensSearch() throws Exception {
        start();
        click(R.id.search_rl);
        started(ComicSearchActivity.class);
    }

    @Test
    public void selectedListShowsEachSectionAndClosesLoading() throws Exception {
        start();
        // "native 1" is the label that MainActivity's showNativeAds writes for type 1.
        for (String text : new String[]{"热门推荐", "新作上架", "月下茶馆", "更多", "native 1"}) {
            find(text);
        }
        // The loading dialog shown in onCreate must be closed once the list has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void comicAndMoreOpenTheirScreens() throws Exception {
        start();
        find("月下茶馆").performClick();
        Intent intent = started(ComicDetailsActivity.class);
        // The detail intent must carry the comic's id and the tab it was opened from.
        assertEquals("201", intent.getStringExtra("id"));
        assertEquals("精选", intent.getStringExtra("clickSource"));
        find("更多").performClick();
        started(ComicClassActivity.class);
    }

    @Test
    public void adSlotsShowBannerWhenAdTypeIsTrue() throws Exception {
        // Sets the value the stub serves for adType, so slots must show the banner label.
        db.addProperty("adType", true);
        save();
        start();
        find("banner");
    }

    @Test
    public void pullReloadsTheListAndRestartsThePopupCountdown() throws Exception {
        ComicFragment comic = start();
        find("热门推荐");
        // Waits for the recommendation so that the countdown has started before any time is
        // skipped.
        await(() -> comic.bean != null);
        idleFor(10);
        db.getAsJsonArray("sections").add(JsonParser.parseString("{\"title\":\"刚刚更新\",\"list\":[]}"));
        save();
        pull();
        find("刚刚更新");
        idleFor(10);
        // Pull used 1 s and 10 more have passed, so it is 11 s since the pull and 21 s since
        // start; no popup yet shows that the countdown restarted at the pull.
        assertNull(comic.dialog);
        idleFor(6);
        // At 17 s after the pull it must be showing, which puts the delay between 11 and 17
        // seconds.
        assertTrue(comic.dialog.isShowing());
    }

    @Test
    public void firstLaunchPopupRecommendsTheUsersGenderAndChangesOnRequest() throws Exception {
        ComicFragment comic = start();
        await(() -> comic.bean != null);
        // 15 s of looper time must be enough for the first-launch popup to appear.
        idleFor(15);
        TextView title = comic.dialog.findViewById(R.id.title);
        assertEquals("花间小记", title.getText().toString());
        comic.dialog.findViewById(R.id.change).performClick();
        // The next recommendation must replace the title in the same dialog.
        await(() -> title.getText().toString().equals("月下茶馆"));
        comic.dialog.dismiss();
        click(LABELS[0]);
        // After dismissing and switching to the first label, 16 more seconds must not bring the
        // popup back.
        idleFor(16);
        assertFalse(comic.dialog.isShowing());
        // A second start in the same test must show no popup, so it appears on the first launch
        // only.
        ComicFragment later = start();
        await(() -> later.bean != null);
        idleFor(15);
        assertNull(later.dialog);
    }

    @Test
    public void repliesAfterTheTabsAreRemovedAreDropped() throws Exception {
        ComicFragment comic = start();
        ComicLabelFragment1 selected = (ComicLabelFragment1) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ComicLabelFragment1).findFirst().get();
        // commitNow removes both fragments at once; the calls below then deliver replies as the
        // network would, and the test passes only if none of them throws.
        activity.getSupportFragmentManager().beginTransaction().remove(comic).remove(selected).commitNow();
        comic.comicDetailPageRecommendation(new ComicCommendBean());
        selected.homeSelectedList(new Gson().fromJson("{\"data\":[]}", ComicSelectListBean.class));
        selected.fail(5003, "");
    }

    @Test
    public void unknownTokenIsRenewedAndTheNextPullLoads() throws Exception {
        start();
        find("热门推荐");
        String old = MyApp.userInfoBean.getData().getToken();
        // Restarts the server with new data; after a pull the token must differ from the old one.
        stopServer();
        db.add("sections", JsonParser.parseString("[{\"title\":\"刚刚更新\",\"list\":[]}]"));
        save();
        startServer();
        pull();
        await(() -> !old.equals(MyApp.userInfoBean.getData().getToken()));
        // Getting a new token must not add a second ComicFragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ComicFragment).count());
        pull();
        // The next pull must load the section saved before the restart.
        find("刚刚更新");
    }

    @Test
    public void blockedDeviceOpensErrorAndFinishes() throws Exception {
        // Adds this device's UUID to the stub's blocked list; the activity must then finish and
        // start ErrorActivity.
        db.getAsJsonArray("blocked").add(EquipmentInfo.getUUID());
        save();
        start();
        await(() -> activity.isFinishing());
        started(ErrorActivity.class);
    }
}
