package util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that keeps the last IOException its reads threw, so that a decoder that
 * swallows it can still be failed afterwards (MissedCallNotifier.onDecodeComplete).
 */
public final class ErrorHolder extends FilterInputStream {
    /**
     * Null until a read or skip throws; after that it holds the latest such exception, and later
     * successful calls never clear it.
     */
    public IOException exception;

    public ErrorHolder(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // FilterInputStream's read(byte[]) goes through this method, so that form is recorded too.
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            return super.skip(n);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
