/*
 * Serves key/value rows through the ContentProvider query path: tests register it with
 * Robolectric, fill rows with add, and set nullCursor or dead to make the next query return null
 * or throw. Each query records its selection and arguments, so tests can check what the caller
 * asked for.
 */
package app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.DeadObjectException;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** A key/value provider for the example and tests: its rows (one key's when selected), a null cursor, or a dead provider. */
public class RowsProvider extends ContentProvider {
    public static final Uri URI = Uri.parse("content://app.rows/rows");

    public final List<String[]> rows = new ArrayList<>();
    public boolean nullCursor;
    public boolean dead;
    public String selection;
    public String[] selectionArgs;
    public Cursor cursor;

    public static RowsProvider register() {
        // Attaches the provider under the authority of URI, so resolver queries on that authority
        // reach this instance.
        return Robolectric.setupContentProvider(RowsProvider.class, URI.getAuthority());
    }

    public RowsProvider add(String key, String value) {
        rows.add(new String[] {key, value});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Recorded before the dead and null checks, so a failing query still leaves its arguments
        // for assertions.
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        if (dead) {
            // query declares no checked exceptions, so sneaky is what lets the checked
            // DeadObjectException out.
            throw RowsProvider.<RuntimeException>sneaky(new DeadObjectException()); // what a dead provider process gives
        }
        if (nullCursor) {
            return null;
        }
        MatrixCursor keyValues = new MatrixCursor(new String[] {"key", "value"});
        for (String[] row : rows) {
            // With no arguments every row matches; otherwise only the first argument is compared
            // with the key, e.g. rows a and b queried with {"b"} give one row.
            if (selectionArgs == null || row[0].equals(selectionArgs[0])) {
                keyValues.addRow(row);
            }
        }
        return cursor = keyValues;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable error) throws T {
        throw (T) error;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
