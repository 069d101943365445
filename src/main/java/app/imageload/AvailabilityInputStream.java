/*
 * Wraps another InputStream and forwards reads, skips and close to it, while available() reports a
 * fixed large count until a read returns end of stream, and 0 after that.
 */
package app.imageload;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that wraps [source]; [available] reports a large value until the end of
 * [source] has been read, and 0 afterwards.
 */
final class AvailabilityInputStream extends InputStream {

    private final InputStream source;
    private int availableBytes;

    public AvailabilityInputStream(InputStream source) {
        this.source = source;
        // 2^30, a large positive int that is reported until the end of the stream is seen.
        this.availableBytes = 1073741824;
    }

    /**
     * Every read result passes through here: -1 marks end of stream and sets the count to 0, which
     * nothing resets, and any other result is returned unchanged.
     */
    private final int recordReadResult(int bytesRead) {
        if (bytesRead == -1) {
            this.availableBytes = 0;
        }
        return bytesRead;
    }

    @Override
    public int read() throws IOException {
        return recordReadResult(source.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return recordReadResult(source.read(buffer));
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return recordReadResult(source.read(buffer, offset, count));
    }

    @Override
    public int available() {
        return availableBytes;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public long skip(long numBytes) throws IOException {
        // Skip is forwarded without touching availableBytes, so skipping to the end alone leaves
        // available() at its large value.
        return source.skip(numBytes);
    }
}
