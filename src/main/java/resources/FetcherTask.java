/*
 * Switches the scores screen from its loading view to the pager and tabs, using only views the
 * fetcher holds, so it must run on the main thread.
 */
package resources;

import android.view.View;

import game.render.ScoreFetcher;

/**
 * Runs on the main thread once the scores are fetched and the pages are built (mode 1): hides the
 * loading view and shows the pages with their tabs.
 */
public final class FetcherTask implements Runnable {

    public final int mode;
    public final ScoreFetcher fetcher;

    public FetcherTask(int mode, ScoreFetcher fetcher) {
        this.mode = mode;
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        fetcher.loadingView.setVisibility(View.GONE);
        // The adapter is set before setupWithViewPager, which builds its tabs from the pager's
        // current adapter.
        fetcher.pager.setAdapter(fetcher.pagerAdapter);
        fetcher.tabLayout.setupWithViewPager(fetcher.pager);
        fetcher.tabLayout.setVisibility(View.VISIBLE);
        fetcher.pager.setVisibility(View.VISIBLE);
    }
}
