/*
 * Row holder for a score list; its constructor assigns none of the view fields, so they stay null
 * until a caller sets them.
 */
package game.render;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScoreViewHolder extends RecyclerView.ViewHolder {

    public View rowView;
    public TextView nickView;
    public TextView scoreView;
    public TextView dateView;
    public TextView versionView;

    public ScoreViewHolder(final View view) {
        super(view);
    }
}
