/*
 * Scrolls the selected scores page to the player's row, taking the page's fragment from the
 * fetcher's pager adapter by its position.
 */
package game.render;

import androidx.viewpager.widget.ViewPager;

/**
 * The page-change listener for the scores pager: when a page is selected, its list scrolls to the
 * player's row, if the player is in it.
 */
public final class ScoresPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final ScoreFetcher fetcher;

    public ScoresPageListener(ScoreFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onPageSelected(int position) {
        ScoresFragment fragment = fetcher.pagerAdapter.fragments.get(position);
        // The page's list exists only once the pager has built the page's view.
        if (fragment.recyclerView == null) {
            return;
        }
        // findRank's result is treated as 1-based, with 0 or less meaning no row: rank 3 scrolls
        // to list position 2, and rank 0 leaves the list where it is.
        int rank = ScoreFetcher.findRank(fragment.playerName, fragment.scores);
        if (rank > 0) {
            fragment.recyclerView.scrollToPosition(rank - 1);
        }
    }
}
