/*
 * Runnable that refreshes one of two screens, chosen by mode. Mode 0 fetches scores, finds the
 * saved nick's rank on the daily, weekly and all-time boards, rebuilds the four score tabs and
 * then posts a FetcherTask to the main thread. Any other mode sets up the chat box (list divider
 * and footer, input colors, send, refresh and user buttons) and starts loading messages on a new
 * thread. It touches views, so it must run on the main thread.
 */
package game.render;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cz.komurka.supercobra.R;
import cz.komurka.supercobra.SCActivity;

import java.util.Locale;

import storage.LevelSaveStore;

public final class UiUpdater implements Runnable {

    public final SCActivity activity;
    public final int mode;

    public UiUpdater(SCActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                activity.tabPager.fetchScores();

                final ScoreFetcher fetcher = activity.tabPager;

                // retrieve nick
                LevelSaveStore saveStore = new LevelSaveStore(SCActivity.instance);
                String nick;
                try {
                    // lastNick is the nick saved when a score was last submitted.
                    nick = saveStore.read("", "lastNick").toString();
                } finally {
                    saveStore.close();
                }

                // prepare rank
                final int myDailyRankValue = ScoreFetcher.findRank(nick, fetcher.dailyScores);
                final int myWeeklyRankValue = ScoreFetcher.findRank(nick, fetcher.weeklyScores);
                final int myAllTimeRankValue = ScoreFetcher.findRank(nick, fetcher.allTimeScores);

                // form message
                String todaysText = "you are not\nin this score board\nyet :-)";
                // A rank above 0 means a place on the board: rank 3 gives "Your best position:", a
                // blank line, then 3. A rank of 0 or below keeps the not-on-board text.
                if (myDailyRankValue > 0) {
                    todaysText = "Your best position:\n\n" + myDailyRankValue;
                }
                String monthlyText = "you are not\nin this score board\nyet :-)";
                if (myWeeklyRankValue > 0) {
                    monthlyText = "Your best position:\n\n" + myWeeklyRankValue;
                }
                String allTimeText = "you are not\nin this score board\nyet :-)";
                if (myAllTimeRankValue > 0) {
                    allTimeText = "Your best position:\n\n" + myAllTimeRankValue;
                }

                // %,d groups digits by the default locale: 1234567 becomes 1,234,567 in English
                // and 1.234.567 in German.
                final String worldPlayedText = String.format(Locale.getDefault(), "%,d", fetcher.worldPlayed);

                // generate fragments
                String experiences = String.format(Locale.getDefault(), "%,d", SCActivity.renderer.gamesPlayed);
                TabPagerAdapter pagerAdapter = fetcher.pagerAdapter;
                // Old fragments are cleared first so repeated runs do not stack tabs. Tabs are
                // added in order: TODAYS, MONTH (from weeklyScores), ALL TIME, and YOUR, which
                // uses local scores with "-1" in place of the nick.
                pagerAdapter.fragments.clear();

                pagerAdapter.addFragment(ScoresFragment.newInstance(todaysText, "You can swipe\nto right", fetcher.dailyScores, nick), "TODAYS");
                pagerAdapter.addFragment(ScoresFragment.newInstance(monthlyText, "", fetcher.weeklyScores, nick), "MONTH");
                pagerAdapter.addFragment(ScoresFragment.newInstance(allTimeText, "played games\n\n" + worldPlayedText, fetcher.allTimeScores, nick), "ALL TIME");
                pagerAdapter.addFragment(ScoresFragment.newInstance("", "played games\n\n" + experiences, fetcher.localScores, "-1"), "YOUR");

                fetcher.pager.addOnPageChangeListener(new ScoresPageListener(fetcher));

                // Posting to the main looper runs the FetcherTask after this run returns, even
                // when this code is already on the main thread.
                Handler refresh = new Handler(Looper.getMainLooper());
                refresh.post(new resources.FetcherTask(1, fetcher));
                break;

            default:
                final TrollBox trollBox = activity.trollBox;

                trollBox.listView = ((SCActivity) trollBox.context).findViewById(R.id.listView);

                // Alpha values 220, 128 and 50 for the divider gradient. With RIGHT_LEFT the first
                // color sits at the right edge, so the 1-pixel divider fades toward the left.
                final int oL = 220;
                final int m = 128;
                final int oS = 50;
                final int hintColorLocal = trollBox.hintColor;

                // create gradient divider
                final int[] colors = {
                        androidx.core.graphics.ColorUtils.setAlphaComponent(hintColorLocal, oL),
                        androidx.core.graphics.ColorUtils.setAlphaComponent(hintColorLocal, m),
                        androidx.core.graphics.ColorUtils.setAlphaComponent(hintColorLocal, oS)
                };
                final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
                trollBox.listView.setDivider(gradientDrawable);
                trollBox.listView.setDividerHeight(1);

                // footer
                LayoutInflater inflater = (LayoutInflater) trollBox.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated on every run but added only when the list has no footer yet, so
                // repeated runs leave a single footer.
                View footer = inflater.inflate(R.layout.troll_box_footer, null, false);

                // try to add footer view, only if not already added
                if (trollBox.listView.getFooterViewsCount() == 0) {
                    trollBox.listView.addFooterView(footer);
                }

                // message list services
                trollBox.messageInput = ((SCActivity) trollBox.context).findViewById(R.id.editTextMessage);
                trollBox.messageInput.setHintTextColor(hintColorLocal);
                trollBox.messageInput.setTextColor(trollBox.textColor);

                // links with UI
                ((SCActivity) trollBox.context).findViewById(R.id.btnSend).setOnClickListener(new TrollBoxClickListener(trollBox, 0));
                ((SCActivity) trollBox.context).findViewById(R.id.btnRefresh).setOnClickListener(new TrollBoxClickListener(trollBox, 1));
                ((SCActivity) trollBox.context).findViewById(R.id.btnUser).setOnClickListener(new TrollBoxClickListener(trollBox, 2));

                // start loading (off the main thread: loadMessages waits on the network)
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // loadMessages blocks on HTTP, so it runs here to keep the main thread
                        // responsive. ChatLoadCallback is therefore called on this background
                        // thread.
                        trollBox.loadMessages();
                    }
                }).start();
                break;
        }
    }
}
