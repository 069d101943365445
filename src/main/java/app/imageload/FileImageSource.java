/*
 * An image source backed by a path on an okio FileSystem that opens a buffered source on the first
 * request and reuses it after that. Once closed, later source requests throw, and close releases
 * both any opened source and an optional extra Closeable given at construction. Both methods are
 * synchronized, so opening and closing on one instance cannot interleave.
 */
package app.imageload;

import java.io.Closeable;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

/**
 * An [ImageSource] that reads from a file of a [FileSystem]; closing it also closes the
 * optional [closeable].
 */
public final class FileImageSource extends ImageSource {
    private final String diskCacheKey;
    private final Closeable closeable;
    /**
     * Set by close and never cleared; source() checks it before anything else.
     */
    private boolean closed;
    private final ImageSource.Key metadata;
    private BufferedSource bufferedSource;
    private final Path filePath;
    private final FileSystem fileSystem;

    public FileImageSource(Path filePath, FileSystem fileSystem, String diskCacheKey, Closeable closeable, ImageSource.Key metadata) {
        super(null);
        this.filePath = filePath;
        this.fileSystem = fileSystem;
        this.diskCacheKey = diskCacheKey;
        this.closeable = closeable;
        this.metadata = metadata;
    }

    private final void ensureOpen() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
    }

    public FileSystem getFileSystem() {
        return this.fileSystem;
    }

    public String getDiskCacheKey() {
        return this.diskCacheKey;
    }

    @Override
    public synchronized void close() {
        this.closed = true;
        // The buffered source exists only if source() was called earlier, so null is skipped.
        BufferedSource source = this.bufferedSource;
        if (source != null) {
            coil.util.i_2.d(source);
        }
        // Released after the source, and even when no source was ever opened.
        Closeable c = this.closeable;
        if (c != null) {
            coil.util.i_2.d(c);
        }
    }

    @Override
    public ImageSource.Key getMetadata() {
        return this.metadata;
    }

    @Override
    public synchronized BufferedSource source() {
        ensureOpen();
        // The first call opens filePath through getFileSystem and caches the buffer; later calls
        // return that same buffer, so its read position carries over between callers.
        return bufferedSource != null ? bufferedSource : (bufferedSource = Okio.buffer(getFileSystem().source(filePath)));
    }

}
