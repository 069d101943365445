/*
 * Wraps a content URI that is not a document URI and answers the DocumentFileCompat queries using
 * ContentResolver calls alone. Name and size come from ContentQueryUtils column queries and the
 * MIME type from the resolver. Readability is tested by actually opening the stream.
 */
package app.documentfile;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class ContentResolverDocumentFile extends DocumentFileCompat {

    private Context context;
    private Uri uri;

    ContentResolverDocumentFile(DocumentFileCompat parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }


    @Override
    public boolean canRead() {
        // Readability is tested by opening and at once closing a stream; only IOException
        // (FileNotFoundException included) is turned into false, so other exceptions from the
        // provider propagate.
        try {
            openInputStream2().close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getExtension() {
        // As with the document variant, the extension comes from the MIME type, so it is null when
        // the type is null or unknown.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getType());
    }

    @Override
    public String getName() {
        return ContentQueryUtils.getDisplayName(context, uri);
    }

    @Override
    public String getType() {
        return ContentQueryUtils.getMimeType(context, uri);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long getLength() {
        return ContentQueryUtils.getSize(context, uri);
    }

    @Override
    public InputStream openInputStream2() throws FileNotFoundException {
        return context.getContentResolver().openInputStream(getUri());
    }
}
