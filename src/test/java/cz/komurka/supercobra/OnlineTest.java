/*
 * Runs the app against an in-process GameServer to check the online parts: posting a score from
 * the game-over name dialog, the four-page scores screen, the chat, and behaviour with no scores
 * or a stopped server. The Before method points the game.server system property at the server
 * before the Phone starts, and After clears it and stops the server, so each test gets its own
 * server and the property does not carry over. Tests seed data directly: postScore and postMessage
 * reuse the game's own posting code, and LevelSaveStore writes the local nick and records. Results
 * of network work are awaited with phone.waitUntil, polling a condition, rather than a fixed frame
 * count.
 */
package cz.komurka.supercobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import game.render.HttpHelper;
import game.render.ScoreFetcher;
import game.render.ScoreViewHolder;
import game.render.ScoresAdapter;
import game.render.ScoresFragment;
import game.render.Sprite;
import game.render.StatsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import server.GameServer;
import storage.LevelSaveStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class OnlineTest {
    GameServer server;
    Phone phone;

    @Before
    public void start() throws Exception {
        server = new GameServer(0);
        // Set before the Phone starts, so the app reads this address from its first request.
        System.setProperty("game.server", server.baseUrl());
        phone = new Phone();
        phone.start();
        assertTrue(phone.framesUntil(2, 60));
    }

    @After
    public void stop() {
        System.clearProperty("game.server");
        server.stop();
    }

    void tapTitleChild(int child) {
        Sprite sprite = phone.renderer.bannerGroup.getChild(child);
        MenuTest.tapWorld(phone, sprite.offsetX - sprite.scaleX / 2, sprite.offsetY);
    }

    /** Back, then a pause long enough that the next tap on the same item is no double tap. */
    void back() {
        phone.key(android.view.KeyEvent.KEYCODE_BACK);
        phone.frames(20);
    }

    /** Another player's score, posted as the game posts one. */
    static void postScore(String nick, int score) throws Exception {
        ArrayList<BasicNameValuePair> form = new ArrayList<>();
        // Ten values go out as p1..p10 in order; p1 is the score and both p2 and p9 carry the
        // nick, e.g. postScore("Ace", 900) sends p1=900, p2=Ace, p9=Ace.
        for (String value : new String[]{"" + score, nick, "phone", "hash", "uuid", "1.0", "1.0", "1", nick, "1"}) {
            // form.size() + 1 numbers each value by its position before it is added.
            form.add(new BasicNameValuePair("p" + (form.size() + 1), value));
        }
        StatsReporter.postStats(form);
    }

    static void postMessage(String nick, String text) throws Exception {
        // Fields p1..p3 are a fixed "id", the text and the nick; callers pass the nick with the
        // version in brackets, as the app shows it.
        HttpHelper.post(Arrays.<NameValuePair>asList(new BasicNameValuePair("p1", "id"),
                new BasicNameValuePair("p2", text), new BasicNameValuePair("p3", nick)));
    }

    /** Taps the middle of a tab, as a finger picks a page. */
    void tapTab(ScoreFetcher fetcher, int tab) {
        // The tab's own view; its window location plus half its size gives the tap point.
        View view = fetcher.tabLayout.getTabAt(tab).view;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        phone.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // Thirty frames let the pager settle on the tapped page.
        phone.frames(30);
    }

    LevelSaveStore store() {
        return new LevelSaveStore(phone.activity);
    }

    ListView chatList() {
        return phone.activity.findViewById(R.id.listView);
    }

    int chatRows() {
        // The adapter count minus one is the number of messages, so the list holds one row besides
        // them; with no adapter yet the count is 0.
        return chatList().getAdapter() == null ? 0 : chatList().getAdapter().getCount() - 1;
    }

    String lastRow() {
        ListView list = chatList();
        // count - 2 is the last message, the row after it being the one chatRows leaves out.
        return list.getAdapter().getItem(list.getAdapter().getCount() - 2).toString();
    }

    @Test
    public void gameOverNameDialogPostsScoreAndKeepsNickAndRecord() throws Exception {
        // Level 1: shoot until something scores, then dive into the ground; the extra-life offer is declined.
        tapTitleChild(0);
        phone.frames(2);
        Sprite first = phone.renderer.legMesh.getChild(0);
        MenuTest.tapWorld(phone, first.offsetX, first.offsetY);
        // Taps fire until something scores, up to 2000 rounds of 20 frames.
        for (int i = 0; i < 2000 && phone.renderer.score == 0; i++) {
            phone.tap(640, 360);
            phone.frames(20);
        }
        phone.tilt(6f, 0f, 8f);
        // Runs until a dialog shows at bonusLevel 8; a dialog at bonusLevel 6 is the extra-life
        // offer and is declined so the game can end.
        for (int i = 0; i < 2000 && !(phone.dialog() != null && phone.renderer.bonusLevel == 8); i++) {
            phone.frames(1);
            if (phone.dialog() != null && phone.renderer.bonusLevel == 6) {
                phone.press("negative");
            }
        }
        int score = phone.renderer.score;
        assertTrue(score > 0);
        // The nick has accented letters, to check how it is stored and how it is sent.
        phone.type("Pilóž");
        phone.press("positive");
        assertNull(phone.dialog());
        // Posting finishes in the background, so the test polls until the server holds the one
        // score.
        assertTrue(phone.waitUntil(() -> server.scores.size() == 1));
        Map<String, String> form = server.scores.get(0).form;
        LevelSaveStore store = store();
        try {
            assertEquals("Pilóž", store.read("", "lastNick"));
            // The server gets the score in p1, the accent-free "Piloz" in p2, the device model,
            // the stored uuid in p5, "1" in p8, the first three letters "Pil" in p9 and "1" in
            // p10, while the store keeps the nick as typed.
            assertEquals(Arrays.asList("" + score, "Piloz", SCActivity.deviceModel, store.read("", "deviceuuid"), "1", "Pil", "1"),
                    Arrays.asList(form.get("p1"), form.get("p2"), form.get("p3"), form.get("p5"), form.get("p8"), form.get("p9"), form.get("p10")));
            // p4 is only checked to be 32 characters long.
            assertEquals(32, form.get("p4").length());
            // The first local record holds the same score.
            assertEquals(score, (int) ((game.render.SaveData) store.loadScores().get(0)).count);
        } finally {
            // Closed in finally so a failing assertion still releases the store.
            store.close();
        }
        // A tap after the dialog returns to the title, bonusLevel 2.
        MenuTest.tapWorld(phone, 0f, 0f);
        assertEquals(2, phone.renderer.bonusLevel);
    }

    @Test
    public void scoresScreenShowsFourPagesWithPostedScoresAndPlayersRank() throws Exception {
        // Ace's 900 above Pilot's 500 makes Pilot second, the rank the first page reports.
        postScore("Ace", 900);
        postScore("Pilot", 500);
        LevelSaveStore store = store();
        try {
            // lastNick Pilot marks that player's rows; two local records, one without a version,
            // fill the YOUR page.
            store.write("Pilot", "lastNick", "String");
            store.addRecord("Pilot", 500, "2024-01-01 10:00:00", "1.0");
            store.addRecord("Pilot", 400, "2024-01-02 10:00:00", null);
        } finally {
            store.close();
        }
        // Child 3 opens the scores screen, bonusLevel 3.
        tapTitleChild(3);
        assertEquals(3, phone.renderer.bonusLevel);
        ScoreFetcher fetcher = phone.activity.tabPager;
        // The loading view turns GONE when the fetch ends, and the pager shows.
        assertTrue(phone.waitUntil(() -> fetcher.loadingView.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, fetcher.pager.getVisibility());
        assertEquals(Arrays.asList("TODAYS", "MONTH", "ALL TIME", "YOUR"), fetcher.pagerAdapter.titles);
        assertEquals(4, fetcher.tabLayout.getTabCount());
        ScoresFragment today = fetcher.pagerAdapter.fragments.get(0);
        assertEquals("Your best position:\n\n2", today.textLeft);
        // Two frames let the recycler lay out its rows before child 1 is read.
        phone.frames(2);
        View pilotRow = today.recyclerView.getChildAt(1);
        assertEquals("Pilot", ((TextView) pilotRow.findViewById(R.id.textName)).getText().toString());
        // Pilot's row, the player's own, carries the highlight background.
        assertEquals(0x33FF0000, ((ColorDrawable) pilotRow.findViewById(R.id.highlight).getBackground()).getColor());
        tapTab(fetcher, 2);
        assertEquals(2, fetcher.pager.getCurrentItem());
        // Tapping tab 2 makes it the current page, which reports 2 played games.
        assertEquals("played games\n\n2", ((TextView) fetcher.pagerAdapter.fragments.get(2).getView().findViewById(R.id.textRight)).getText().toString());
        tapTab(fetcher, 3);
        ScoresFragment your = fetcher.pagerAdapter.fragments.get(3);
        // YOUR lists the two local records.
        assertEquals(2, your.recyclerView.getChildCount());
        // A row recycled from the record without a version shows the next one's version again.
        ScoresAdapter adapter = (ScoresAdapter) your.recyclerView.getAdapter();
        // One holder bound to position 1 then 0, as recycling does, shows the version view is set
        // on every bind and not only when hidden.
        ScoreViewHolder row = (ScoreViewHolder) adapter.onCreateViewHolder(your.recyclerView, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.INVISIBLE, row.versionView.getVisibility());
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.versionView.getVisibility());
        back();
        assertEquals(2, phone.renderer.bonusLevel);
        // After back the pager is gone from the activity.
        assertNull(phone.activity.findViewById(R.id.pager));
    }

    @Test
    public void chatLoadsSendsUnderTheNickAndRefreshes() throws Exception {
        postMessage("Ace (1.0)", "hi all");
        tapTitleChild(5);
        assertEquals(12, phone.renderer.bonusLevel);
        // chatRows 1 means the one seeded message loaded; the spinner is gone once loading ends.
        assertTrue(phone.waitUntil(() -> chatRows() == 1));
        assertEquals("Ace (1.0): hi all", lastRow());
        assertEquals(View.GONE, phone.activity.trollBox.spinner.getVisibility());

        // btnUser opens the nick dialog; the first typing names the user, the second goes to the
        // message field.
        phone.click("btnUser");
        phone.type("Pilot");
        phone.press("positive");
        phone.type("hello");
        phone.click("btnSend");
        assertTrue(phone.waitUntil(() -> chatRows() == 2));
        String version = phone.activity.getPackageManager().getPackageInfo(phone.activity.getPackageName(), 0).versionName;
        // A sent message shows as nick (versionName): text, and the field is cleared after
        // sending.
        assertEquals("Pilot (" + version + "): hello", lastRow());
        assertEquals("", phone.activity.trollBox.messageInput.getText().toString());
        LevelSaveStore store = store();
        try {
            // Choosing the nick in chat also saves it as lastNick.
            assertEquals("Pilot", store.read("", "lastNick"));
        } finally {
            store.close();
        }

        // An empty message is not sent; refresh shows what others posted meanwhile.
        phone.type("  ");
        phone.click("btnSend");
        assertEquals(View.GONE, phone.activity.trollBox.spinner.getVisibility());
        postMessage("Ace (1.0)", "welcome");
        phone.click("btnRefresh");
        assertTrue(phone.waitUntil(() -> chatRows() == 3));
        assertEquals("Ace (1.0): welcome", lastRow());
        // Three server messages: the two posted here and the one sent from the app; the blank one
        // never arrived.
        assertEquals(3, server.messages.size());
        back();
        assertEquals(2, phone.renderer.bonusLevel);
    }

    @Test
    public void noScoresAndServerDownShowEmptyPagesWithoutCrash() throws Exception {
        LevelSaveStore store = store();
        try {
            // One local record, so the local list has something to load while the server is up.
            store.addRecord("Pilot", 300, "2024-01-01 10:00:00", "1.0");
        } finally {
            store.close();
        }
        // No scores: JSON null lists, and the local records still load; server down: nothing loads.
        for (boolean down : new boolean[]{false, true}) {
            if (down) {
                server.stop();
            }
            tapTitleChild(3);
            assertEquals(3, phone.renderer.bonusLevel);
            ScoreFetcher fetcher = phone.activity.tabPager;
            assertTrue(phone.waitUntil(() -> fetcher.loadingView.getVisibility() == View.GONE));
            phone.frames(2);
            ScoresFragment today = fetcher.pagerAdapter.fragments.get(0);
            // Without a rank the first page shows the not-on-board text and no rows.
            assertEquals("you are not\nin this score board\nyet :-)", today.textLeft);
            assertEquals(0, today.recyclerView.getChildCount());
            // The played-games count is 0 in both rounds, read from the page's text_right
            // argument.
            assertEquals("played games\n\n0", fetcher.pagerAdapter.fragments.get(2).getArguments().getString("text_right"));
            // Local records load only while the server is up: 1, then 0.
            assertEquals(down ? 0 : 1, fetcher.localScores.size());
            back();
            assertEquals(2, phone.renderer.bonusLevel);
        }
        tapTitleChild(5);
        // Waits until Phone.talking() is false, so no chat request is still open.
        assertTrue(phone.waitUntil(() -> !Phone.talking()));
        // With the server down no adapter is set and the spinner stays visible.
        assertNull(chatList().getAdapter());
        assertEquals(View.VISIBLE, phone.activity.trollBox.spinner.getVisibility());
        back();
        assertEquals(2, phone.renderer.bonusLevel);
    }
}
