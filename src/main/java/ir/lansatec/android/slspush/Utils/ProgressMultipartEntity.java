/*
 * Wraps the output stream that the multipart body is written to, so each write first goes through
 * and then adds its byte count to a running total. The total is passed to the listener after every
 * write, which makes progress calls as frequent as the writes themselves.
 */
package ir.lansatec.android.slspush.Utils;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart entity that tells its listener, while it is written, how many bytes have been
 * written so far.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void onProgress(long progress);
    }

    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // The total lives in the wrapper, so it starts at zero on each writeTo call; writing the
        // entity twice reports from zero again.
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                count(len);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                count(1);
            }

            // Counts bytes only after the underlying write returns, so a failed write is never
            // counted; a null listener turns off reporting.
            private void count(int len) {
                transferred += len;
                if (listener != null)
                    listener.onProgress(transferred);
            }
        });
    }
}
