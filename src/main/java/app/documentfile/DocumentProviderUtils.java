package app.documentfile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/**
 * Metadata of a document-provider URI (one the platform's document picker hands back), read from the
 * provider's document columns.
 */
final class DocumentProviderUtils {
    private DocumentProviderUtils() {
    }

    static boolean isDocumentUri(Context context, Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    /** Readable when this app holds read access to the document and the provider gives it a type. */
    static boolean canRead(Context context, Uri uri) {
        return context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(getType(context, uri));
    }

    static String getName(Context context, Uri uri) {
        return ContentQueryUtils.getDisplayName(context, uri);
    }

    static String getType(Context context, Uri uri) {
        return ContentQueryUtils.getMimeType(context, uri);
    }

    static long getLength(Context context, Uri uri) {
        return ContentQueryUtils.getSize(context, uri);
    }
}
