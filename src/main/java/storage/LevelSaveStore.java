/*
 * Wraps one SQLite file with two tables. options holds one text value per name, converted on read
 * by the class of the caller's default, and scores holds appended score rows that are read back
 * best first. Each method gets its database from SQLiteOpenHelper, which creates the tables on
 * first open; callers close the store when done, as the nick dialog does.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import game.render.SaveData;

import java.util.ArrayList;

/**
 * The game's local database: named option values (options, games played, hi score, nick,
 * unlocked levels, device id) and the player's own score records.
 */
public final class LevelSaveStore extends SQLiteOpenHelper {

    public LevelSaveStore(Context context) {
        super(context, "supercobra.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, which lets write replace a value in place.
        db.execSQL("CREATE TABLE options (name TEXT PRIMARY KEY, value TEXT, type TEXT)");
        db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, nick TEXT, score INTEGER, time TEXT, version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the value stored under key with the type of defaultValue (Boolean, Integer or
     * String), or defaultValue itself when nothing is stored.
     */
    public Object read(Object defaultValue, String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM options WHERE name = ?", new String[]{key});
        try {
            // With no row for key, the default comes back unchanged.
            if (!cursor.moveToFirst()) {
                return defaultValue;
            }
            String value = cursor.getString(0);
            if (defaultValue instanceof Boolean) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // and a null value, reads as false.
                return Boolean.valueOf(value);
            }
            if (defaultValue instanceof Integer) {
                // A value that is not a decimal int makes Integer.valueOf throw
                // NumberFormatException; finally still closes the cursor.
                return Integer.valueOf(value);
            }
            return value;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores value under key, replacing what was there; type is "boolean", "int", "string" or
     * "String".
     */
    public void write(Object value, String key, String type) {
        // String.valueOf stores every value as text, so true becomes "true" and 7 becomes "7",
        // which read converts back; the type column is written but read ignores it.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO options (name, value, type) VALUES (?, ?, ?)",
                new Object[]{key, String.valueOf(value), type});
    }

    /**
     * Adds one local score record.
     */
    public void addRecord(String nick, int score, String time, String version) {
        getWritableDatabase().execSQL("INSERT INTO scores (nick, score, time, version) VALUES (?, ?, ?, ?)",
                new Object[]{nick, score, time, version});
    }

    /**
     * The local score records, best first: label = nick, count = score, detail = date,
     * extra = version.
     */
    public ArrayList loadScores() {
        ArrayList scores = new ArrayList();
        // Equal scores keep insertion order because lower _id rows were added first: scores 50,
        // 80, 50 come back as 80, then the first 50, then the second.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT nick, score, time, version FROM scores ORDER BY score DESC, _id ASC", null);
        try {
            while (cursor.moveToNext()) {
                SaveData saveData = new SaveData();
                saveData.label = cursor.getString(0);
                saveData.count = cursor.getInt(1);
                saveData.detail = cursor.getString(2);
                saveData.extra = cursor.getString(3);
                scores.add(saveData);
            }
        } finally {
            cursor.close();
        }
        return scores;
    }
}
