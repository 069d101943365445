/*
 * Reads file metadata from a content URI through the ContentResolver. Two private helpers each
 * query one column and take its value from the first row. If the row is missing, the column is
 * NULL or the query fails, they fall back to a default the caller chooses. The public methods
 * choose the column and default for display name and size, and the MIME type comes straight from
 * the resolver.
 */
package app.documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

abstract class ContentQueryUtils {
    /**
     * Asks for a single column, so the value is always at index 0 of the first row.
     */
    private static long queryLong(Context context, Uri uri, String column, long defaultValue) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, new String[]{column}, null, null, null);
            // An empty result or a NULL cell yields the default; a null cursor makes moveToFirst
            // throw, and the catch below turns that into the default too.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return defaultValue;
            }
            return cursor.getLong(0);
        } catch (Exception e) {
            Log.w("DocumentFileCompat", "Failed query: " + e);
            return defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Works like queryLong but reads the cell as a string.
     */
    private static String queryString(Context context, Uri uri, String column, String defaultValue) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, new String[]{column}, null, null, null);
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return defaultValue;
            }
            return cursor.getString(0);
        } catch (Exception e) {
            Log.w("DocumentFileCompat", "Failed query: " + e);
            return defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static String getDisplayName(Context context, Uri uri) {
        // Returns null when the provider has no display name for the URI.
        return ContentQueryUtils.queryString(context, uri, "_display_name", null);
    }

    public static String getMimeType(Context context, Uri uri) {
        // Uses the resolver's type lookup directly rather than a column query, so it returns
        // whatever the provider reports, null included.
        return context.getContentResolver().getType(uri);
    }

    public static long getSize(Context context, Uri uri) {
        // An unknown or failed size reads as 0, so a length of 0 cannot be told apart from an
        // empty file.
        return ContentQueryUtils.queryLong(context, uri, "_size", 0);
    }

}
