/*
 * Wraps a content URI that counts as a document URI and answers the DocumentFileCompat queries for
 * it. Readability, name, MIME type and length are each asked of DocumentProviderUtils with the
 * stored context and URI, and every call queries again because nothing is cached.
 */
package app.documentfile;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.InputStream;

class ContentDocumentFile extends DocumentFileCompat {
    private Context context;
    private Uri uri;

    ContentDocumentFile(DocumentFileCompat parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public boolean canRead() {
        return DocumentProviderUtils.canRead(context, uri);
    }

    @Override
    public String getExtension() {
        // The extension is derived from the MIME type, not from the name, so it is null when
        // getType returns null or a type that MimeTypeMap does not know.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getType());
    }

    @Override
    public String getName() {
        return DocumentProviderUtils.getName(context, uri);
    }

    @Override
    public String getType() {
        return DocumentProviderUtils.getType(context, uri);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long getLength() {
        return DocumentProviderUtils.getLength(context, uri);
    }

    @Override
    public InputStream openInputStream2() throws FileNotFoundException {
        // Opens through the ContentResolver, which throws FileNotFoundException when the provider
        // cannot open the URI.
        return context.getContentResolver().openInputStream(getUri());
    }
}
