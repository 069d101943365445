/*
 * Adapts a java.io.File to DocumentFileCompat. Most answers come straight from the File:
 * readability, name, length and a file URI. The extension is cut from the last dot of the name.
 * The MIME type is looked up from that extension with MimeTypeMap, falling back to
 * application/octet-stream.
 */
package app.documentfile;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

class RawDocumentFile extends DocumentFileCompat {
    private File file;

    RawDocumentFile(DocumentFileCompat parent, File file) {
        super(parent);
        this.file = file;
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public String getExtension() {
        String name = file.getName();
        // Requiring the dot past index 0 means a name such as ".profile" has no extension and
        // gives "", while "a.tar.gz" gives "gz".
        int lastIndex = name.lastIndexOf('.');
        if (lastIndex > 0) {
            return name.substring(lastIndex + 1);
        }
        return "";
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public String getType() {
        // A directory has no MIME type here; any other path gets one from its name, even if the
        // file does not exist.
        return file.isDirectory() ? null : RawDocumentFile.getMimeTypeFromName(file.getName());
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public InputStream openInputStream2() throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing, is a directory or cannot be
        // opened.
        return new FileInputStream(file);
    }


    private static String getMimeTypeFromName(String filePath) {
        String type = "application/octet-stream";
        int lastDot = filePath.lastIndexOf('.');
        // Here a leading dot counts, so ".png" is looked up as png even though getExtension
        // returns "" for it; the extension is lowercased first, so "photo.JPG" is looked up as
        // "jpg".
        if (lastDot >= 0) {
            String extension = filePath.substring(lastDot + 1).toLowerCase();
            String newType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // An extension MimeTypeMap does not know, or a name with no dot, keeps the
            // application/octet-stream fallback.
            if (newType != null) {
                type = newType;
            }
        }
        return type;
    }
}
