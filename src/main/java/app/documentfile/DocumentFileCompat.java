/*
 * Gives content URIs and plain files one read-only interface. It can report name, type, extension,
 * length and readability, and open a stream. create inspects the URI scheme and picks the
 * subclass, and fromFile wraps a File directly. The shared copy methods read openInputStream2
 * through an 8 KB buffer into a target stream and close both streams when done.
 */
package app.documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class DocumentFileCompat {
    private final DocumentFileCompat parent;

    public abstract boolean canRead();

    public abstract String getExtension();

    public abstract String getName();

    public abstract String getType();

    public abstract Uri getUri();

    public abstract long getLength();

    public abstract InputStream openInputStream2() throws FileNotFoundException;

    /**
     * Example: a content URI recognised as a document URI gives ContentDocumentFile, any other
     * content URI gives ContentResolverDocumentFile, a file URI gives RawDocumentFile, and any
     * other scheme such as http throws IllegalArgumentException.
     */
    public static DocumentFileCompat create(Context context, Uri uri) throws IllegalArgumentException {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            if (isDocumentUri(context, uri)) {
                return new ContentDocumentFile(null, context, uri);
            }
            return new ContentResolverDocumentFile(null, context, uri);
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // A path that does not exist is still wrapped, so later reads fail only when a stream
            // is opened; only an existing directory is rejected.
            if (!file.exists() || !file.isDirectory()) {
                return new RawDocumentFile(null, file);
            }
            throw new IllegalArgumentException("Cannot create a DocumentFileCompat for a directory");
        }
        throw new IllegalArgumentException("Could not create a DocumentFileCompat for scheme:" + uri.getScheme());
    }

    public static boolean isDocumentUri(Context context, Uri uri) {
        return DocumentProviderUtils.isDocumentUri(context, uri);
    }


    protected DocumentFileCompat(DocumentFileCompat parent) {
        this.parent = parent;
    }


    /**
     * Unlike create, this does no directory check, so a directory File is wrapped too; its getType
     * then returns null.
     */
    public static DocumentFileCompat fromFile(File file) {
        return new RawDocumentFile(null, file);
    }

    /**
     * The created FileOutputStream is always closed before this returns.
     */
    public void copyToFile(File file) throws IOException {
        FileOutputStream output = new FileOutputStream(file);
        try {
            copyTo(output);
        } finally {
            output.close();
        }
    }

    /**
     * The given stream is closed by copyStream when the copy ends, so callers must not write to it
     * afterwards.
     */
    public void copyTo(OutputStream outputStream) throws IOException {
        copyStream(openInputStream2(), outputStream);
    }

    // Copies everything, then flushes, syncs file output to disk and closes both streams.
    private static void copyStream(InputStream inputStream, OutputStream output) throws IOException {
        // Data moves in 8192-byte chunks, so memory use stays fixed whatever the source length.
        byte[] buffer = new byte[8192];
        try {
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // in each pass are written.
            for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
                output.write(buffer, 0, read);
            }
        } finally {
            // The nested finally still closes the output if closing the input, flushing or syncing
            // throws.
            try {
                inputStream.close();
                output.flush();
                // The sync runs only for a FileOutputStream, because other streams have no file
                // descriptor to sync.
                if (output instanceof FileOutputStream) {
                    ((FileOutputStream) output).getFD().sync();
                }
            } finally {
                output.close();
            }
        }
    }
}
