/*
 * Robolectric tests for DelegatingAdapter in three setups: a query through a content provider
 * client against the test rows provider, reporting profile install results from inside a
 * ProfileInstallReceiver, and a float lookup over nested maps held in target. lastLog reads the
 * newest Robolectric log entry for a tag, which the tests use to check what the adapter logged.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.support.DelegatingAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DelegatingAdapterTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void queriesTheProviderClientThenReleasesIt() {
        RowsProvider provider = RowsProvider.register().add("Roboto", "400").add("Lato", "700");
        DelegatingAdapter query = new DelegatingAdapter(context, RowsProvider.URI);
        // queryProvider is expected to pass the args with the selection "query = ?", and column 1
        // of the cursor holds the value, 400 for Roboto.
        try (Cursor cursor = query.queryProvider(RowsProvider.URI, new String[] {"key", "value"}, new String[] {"Roboto"})) {
            assertEquals("query = ?", provider.selection);
            assertArrayEquals(new String[] {"Roboto"}, provider.selectionArgs);
            assertTrue(cursor.moveToFirst());
            assertEquals("400", cursor.getString(1));
        }
        // The try block closes the cursor before close(), which must then release the client kept
        // in target.
        query.close();
        assertTrue(shadowOf((ContentProviderClient) query.target).isReleased());
    }

    @Test
    public void missingProviderAndFailedQueryGiveNull() {
        Uri none = Uri.parse("content://app.none/rows");
        DelegatingAdapter noProvider = new DelegatingAdapter(context, none);
        // An authority with no provider gives null instead of throwing, and close must still work
        // on that adapter.
        assertNull(noProvider.queryProvider(none, null, new String[] {"x"}));
        noProvider.close();

        // With the provider set to fail, the query gives null, and a log under the FontsProvider
        // tag is expected to carry the RemoteException.
        RowsProvider.register().dead = true;
        assertNull(new DelegatingAdapter(context, RowsProvider.URI).queryProvider(RowsProvider.URI, null, new String[] {"x"}));
        assertTrue(lastLog("FontsProvider").throwable instanceof RemoteException);
    }

    @Test
    public void profileResultsAreLoggedAndSetOnTheReceiver() {
        // Each call goes through a real ordered broadcast, so the returned value is the result
        // code the receiver ended with; codes 1 and 7 log their result names and 9 logs an empty
        // message.
        assertEquals(1, report(1, null));
        assertEquals("RESULT_INSTALL_SUCCESS", lastLog("ProfileInstaller").msg);
        IOException error = new IOException("disk full");
        assertEquals(7, report(7, error));
        assertEquals("RESULT_IO_EXCEPTION", lastLog("ProfileInstaller").msg);
        // The data passed with code 7 is logged as the throwable, as the same object.
        assertSame(error, lastLog("ProfileInstaller").throwable);
        assertEquals(9, report(9, null));
        assertEquals("", lastLog("ProfileInstaller").msg);
    }

    int report(int code, Object data) {
        return LibraryExample.sendOrdered(context, new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // reportResult runs inside onReceive while the ordered broadcast is still in
                // progress, so the result code it leaves reaches sendOrdered's final receiver.
                new DelegatingAdapter(0, this).reportResult(code, data);
            }
        });
    }

    @Test
    public void floatLookupGivesTheFirstValueOrNaN() {
        DelegatingAdapter lookup = new DelegatingAdapter(4);
        HashMap<String, float[]> values = new HashMap<>();
        values.put("alpha", new float[] {0.5f, 0.9f});
        values.put("empty", new float[0]);
        values.put("none", null);
        ((HashMap) lookup.target).put("view", values);
        ((HashMap) lookup.target).put("nothing", null);
        // Only the first array element counts: {0.5, 0.9} gives 0.5.
        assertEquals(0.5f, lookup.getFloatValue("view", "alpha"), 0f);
        // An empty or null array, a missing name, a null inner map and a missing view all give
        // NaN, checked with Float.isNaN because NaN never equals itself.
        for (String[] missing : new String[][] {{"view", "empty"}, {"view", "none"}, {"view", "scale"}, {"nothing", "alpha"}, {"other", "alpha"}}) {
            assertTrue(Float.isNaN(lookup.getFloatValue(missing[0], missing[1])));
        }
    }

    static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // get(-1) throws IndexOutOfBoundsException when nothing has been logged under the tag.
        return logs.get(logs.size() - 1);
    }
}
