/*
 * Shows a scrolling list of scores with a caption on each side. newInstance packs the captions,
 * the score list and the player name into the arguments, and onCreate unpacks them into fields.
 * onCreateView then builds the list with a ScoresAdapter that shares this fragment's scores and
 * playerName, and styles the left caption.
 */
package game.render;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.komurka.supercobra.R;

import java.util.ArrayList;

public class ScoresFragment extends Fragment {
    /**
     * Empty until onCreate reads the arguments, and this is the list the adapter receives.
     */
    public ArrayList scores = new ArrayList();
    public String textLeft;
    public String textRight;
    public RecyclerView recyclerView;
    public String playerName = "";

    /**
     * The keys written here must match those read in onCreate. scores goes in as a Serializable.
     */
    public static ScoresFragment newInstance(String textLeft, String textRight, ArrayList scores, String playerName) {
        ScoresFragment scoresFragment = new ScoresFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text_left", textLeft);
        bundle.putString("text_right", textRight);
        bundle.putSerializable("scores", scores);
        bundle.putString("player_name", playerName);
        scoresFragment.setArguments(bundle);
        return scoresFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments the defaults stay, which leaves textLeft null, and onCreateView calls
        // length() on it.
        if (arguments != null) {
            this.scores = (ArrayList) arguments.getSerializable("scores");
            this.textLeft = arguments.getString("text_left");
            this.textRight = arguments.getString("text_right");
            this.playerName = arguments.getString("player_name");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_scores, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.my_recycler_view);
        this.recyclerView = recyclerView;
        // LinearLayoutManager lays rows out vertically by default, one row per score.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ScoresAdapter(this, scores));
        TextView textView = (TextView) inflate.findViewById(R.id.textLeft);
        // The span starts three characters past the first ':'. For "Best:  500", ':' is at 4, so
        // the span runs from 7 to 10 and covers "500". At least two characters must follow the ':'
        // or setSpan rejects the range.
        if (this.textLeft.length() > 0) {
            // enlarge and highlight the part after ": "
            SpannableString spannableString = new SpannableString(this.textLeft);
            spannableString.setSpan(new RelativeSizeSpan(5.0f), this.textLeft.indexOf(":") + 3, this.textLeft.length(), 0);
            // -256 is 0xFFFFFF00, which is opaque yellow.
            spannableString.setSpan(new ForegroundColorSpan(-256), this.textLeft.indexOf(":") + 3, this.textLeft.length(), 0);
            textView.setText(spannableString);
        } else {
            // 8 is GONE, so the caption takes no space.
            textView.setVisibility(8);
        }
        ((TextView) inflate.findViewById(R.id.textRight)).setText(this.textRight);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
