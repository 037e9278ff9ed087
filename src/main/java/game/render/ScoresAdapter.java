/*
 * Turns a list of SaveData records into leaderboard rows, where a record's list index is its rank.
 * onCreateViewHolder inflates a row and stores its views in a ScoreViewHolder. onBindViewHolder
 * restyles every one of those views for the given index, because holders are reused across
 * indices. Rank sets colour, fade and weight. A row whose label matches the player name read from
 * the fragment gets a tinted background.
 */
package game.render;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.komurka.supercobra.R;

import java.util.ArrayList;
import java.util.List;

public final class ScoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind for playerName, so a new name shows once rows are rebound.
     */
    public final ScoresFragment fragment;
    /**
     * Each element is cast to SaveData when bound, so any other type fails there. The list is
     * stored as given, so the adapter sees later changes once it is notified.
     */
    public final List scores;

    public ScoresAdapter(ScoresFragment scoresFragment, ArrayList arrayList) {
        this.fragment = scoresFragment;
        this.scores = arrayList;
    }

    @Override
    public final int getItemCount() {
        return scores.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
        TextView textView = scoreViewHolder.scoreView;
        // A recycled row may come from a faded one; only ranks from 3 on fade, below.
        scoreViewHolder.scoreView.setAlpha(1.0f);
        scoreViewHolder.nickView.setAlpha(1.0f);
        scoreViewHolder.dateView.setAlpha(1.0f);
        scoreViewHolder.versionView.setAlpha(1.0f);
        // Index 0 is yellow, index 1 is white, and the rest are orange and faded. For example,
        // index 200 gets alpha 1 - 200/400 = 0.5.
        if (i == 0) {
            textView.setTextColor(Color.parseColor("#FFFF00"));
            scoreViewHolder.nickView.setTextColor(Color.parseColor("#FFFF00"));
            scoreViewHolder.dateView.setTextColor(Color.parseColor("#FFFF00"));
            scoreViewHolder.versionView.setTextColor(Color.parseColor("#FFFF00"));
        } else if (i == 1) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            scoreViewHolder.nickView.setTextColor(Color.parseColor("#FFFFFF"));
            scoreViewHolder.dateView.setTextColor(Color.parseColor("#FFFFFF"));
            scoreViewHolder.versionView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setTextColor(Color.parseColor("#dd7a00"));
            scoreViewHolder.nickView.setTextColor(Color.parseColor("#dd7a00"));
            scoreViewHolder.dateView.setTextColor(Color.parseColor("#dd7a00"));
            scoreViewHolder.versionView.setTextColor(Color.parseColor("#dd7a00"));
            // lower ranks fade out gradually
            float f = 1.0f - (i / 400.0f);
            scoreViewHolder.scoreView.setAlpha(f);
            scoreViewHolder.nickView.setAlpha(f);
            scoreViewHolder.dateView.setAlpha(f);
            scoreViewHolder.versionView.setAlpha(f);
        }
        // Style 1 is bold and 0 is normal. The top three ranks are bold, and the else branch
        // resets holders recycled from those ranks. versionView keeps its inflated style.
        if (i < 3) {
            scoreViewHolder.scoreView.setTypeface(null, 1);
            scoreViewHolder.nickView.setTypeface(null, 1);
            scoreViewHolder.dateView.setTypeface(null, 1);
        } else {
            scoreViewHolder.scoreView.setTypeface(null, 0);
            scoreViewHolder.nickView.setTypeface(null, 0);
            scoreViewHolder.dateView.setTypeface(null, 0);
        }
        // Both sides are trimmed, so " Bob " matches "Bob". playerName must be non-null here.
        if (((SaveData) scores.get(i)).label.trim().equals(fragment.playerName.trim())) {
            scoreViewHolder.rowView.setBackgroundColor(Color.parseColor("#33FF0000"));
        } else {
            // 0 is fully transparent, which clears a tint left over from a recycled row.
            scoreViewHolder.rowView.setBackgroundColor(0);
        }
        // Ranks are 1-based, so index 0 shows "1.".
        scoreViewHolder.scoreView.setText((i + 1) + ".");
        scoreViewHolder.nickView.setText(((SaveData) scores.get(i)).label);
        scoreViewHolder.dateView.setText(String.valueOf(((SaveData) scores.get(i)).count));
        String detail = ((SaveData) scores.get(i)).detail;
        String extra = ((SaveData) scores.get(i)).extra;
        // 4 is INVISIBLE, which hides the text but keeps its space in the layout.
        if (detail == null || extra == null) {
            scoreViewHolder.versionView.setVisibility(4);
        } else {
            // A recycled row may come from one that hid the column: 0 is VISIBLE. detail needs at
            // least three characters because its last three are dropped. For example, "abcdef"
            // with extra "x" shows "abc / x".
            scoreViewHolder.versionView.setVisibility(0);
            scoreViewHolder.versionView.setText(detail.substring(0, detail.length() - 3) + " / " + extra);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params apply.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.scores_row_view, recyclerView, false);
        ScoreViewHolder scoreViewHolder = new ScoreViewHolder(inflate);
        // scoreView holds the position text, dateView holds the score, and versionView holds the
        // date field.
        scoreViewHolder.nickView = (TextView) inflate.findViewById(R.id.textName);
        scoreViewHolder.scoreView = (TextView) inflate.findViewById(R.id.textPosition);
        scoreViewHolder.dateView = (TextView) inflate.findViewById(R.id.textScore);
        scoreViewHolder.versionView = (TextView) inflate.findViewById(R.id.textDate);
        scoreViewHolder.rowView = inflate.findViewById(R.id.highlight);
        return scoreViewHolder;
    }
}
