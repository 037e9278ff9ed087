/*
 * Fetches a scoreboard with an HTTP request, reads the whole response into one string and parses
 * it as a JSON array. Its first three elements fill the all-time, daily and weekly lists, and the
 * last object of its fourth gives worldPlayed. Once those parse, locally stored scores are loaded
 * through LevelSaveStore. Results live in public fields, so context must be set before fetchScores
 * runs and callers read the lists only after it returns.
 */
package game.render;

import android.content.Context;
import android.net.ParseException;

import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import storage.LevelSaveStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreFetcher {

    public Context context;
    /**
     * Read from the key worldplayed of the last object in the fourth element; it keeps its
     * previous value if parsing stops earlier.
     */
    public int worldPlayed;
    public SpinKitView loadingView;
    public ViewPager pager;

    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;

    /**
     * Each list holds SaveData in server order; fetchScores assigns new list objects instead of
     * clearing these, so a reference taken earlier still sees the old contents.
     */
    public ArrayList allTimeScores = new ArrayList();
    public ArrayList dailyScores = new ArrayList();
    public ArrayList weeklyScores = new ArrayList();
    public ArrayList localScores = new ArrayList();

    // Returns the 1-based position of the entry with the given nick, or -1.
    public static int findRank(final String s, final ArrayList list) {
        // A null list gives -1, but s must not be null since it is trimmed on every pass; with
        // duplicate labels the first match wins. Example: labels [A, " B "] with s "B" give 2.
        if (list != null) {
            int i = 0;
            while (i < list.size()) {
                if (((SaveData) list.get(i)).label
                        .trim().equals(s.trim())) {
                    return i + 1;
                }
                ++i;
            }
        }
        return -1;
    }

    public final void fetchScores() {
        InputStream content = null;
        try {
            // If opening the response fails, the method returns at once and every list and
            // worldPlayed keep their previous values.
            content = HttpHelper.get("https://www.scores.example/supercobra/getscores.php").getEntity().getContent();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        String sb;
        try {
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content), 8);
            final StringBuilder sb2 = new StringBuilder();
            // The first line goes in before the loop and each later line gets a newline in front;
            // one more newline is added just before end of stream is seen, so lines a and b become
            // "a\nb\n", and the JSON parser ignores that trailing whitespace.
            sb2.append(bufferedReader.readLine());
            while (true) {
                sb2.append("\n");
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb2.append(line);
            }
            content.close();
            sb = sb2.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The stream is closed on a failed read too, so the connection is released.
            try {
                content.close();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
            return;
        }
        try {
            // From here failures are only logged; lists already rebuilt keep their new contents
            // while later ones keep the old, so the fields can mix fresh and stale data.
            final JSONArray jsonArray = new JSONArray(sb);
            this.allTimeScores = new ArrayList();
            int i;
            // A JSON null element prints as "null", leaving the list empty where getJSONArray
            // would have thrown.
            if (!jsonArray.get(0).toString().equals("null")) {
                for (int j = 0; j < jsonArray.getJSONArray(0).length(); ++j) {

                    // Each entry needs all four keys with usable types; a missing key throws
                    // JSONException and abandons every step after it.
                    final JSONObject jsonObject = jsonArray.getJSONArray(0).getJSONObject(j);
                    final SaveData saveData = new SaveData();
                    saveData.label = jsonObject.getString("nick");
                    saveData.count = jsonObject.getInt("score");
                    saveData.detail = jsonObject.getString("date");
                    saveData.extra = jsonObject.getString("ver");
                    this.allTimeScores.add(saveData);
                }
            }

            this.dailyScores = new ArrayList();

            if (!jsonArray.get(1).toString().equals("null")) {
                for (int k = 0; k < jsonArray.getJSONArray(1).length(); ++k) {

                    final JSONObject jsonObject2 = jsonArray.getJSONArray(1).getJSONObject(k);
                    final SaveData saveData2 = new SaveData();
                    saveData2.label = jsonObject2.getString("nick");
                    saveData2.count = jsonObject2.getInt("score");
                    saveData2.detail = jsonObject2.getString("date");
                    saveData2.extra = jsonObject2.getString("ver");
                    this.dailyScores.add(saveData2);
                }
            }

            this.weeklyScores = new ArrayList();

            if (!jsonArray.get(2).toString().equals("null")) {
                for (i = 0; i < jsonArray.getJSONArray(2).length(); ++i) {

                    final JSONObject jsonObject2 = jsonArray.getJSONArray(2).getJSONObject(i);
                    final SaveData saveData2 = new SaveData();
                    saveData2.label = jsonObject2.getString("nick");
                    saveData2.count = jsonObject2.getInt("score");
                    saveData2.detail = jsonObject2.getString("date");
                    saveData2.extra = jsonObject2.getString("ver");
                    this.weeklyScores.add(saveData2);
                }
            }
            // An empty fourth array makes the index -1, so the lookup fails and local scores are
            // not loaded.
            this.worldPlayed = jsonArray.getJSONArray(3).getJSONObject(jsonArray.getJSONArray(3).length() - 1).getInt("worldplayed");
            final LevelSaveStore levelSaveStore = new LevelSaveStore(this.context);
            // The finally closes the store even if loadScores throws.
            try {
                this.localScores = levelSaveStore.loadScores();
            } finally {
                levelSaveStore.close();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }
}
