package org.welvelio.android.sahar.network.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度: 响应体每读一段就报告已读和总字节数。
 */
public class ProgressListeners {

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /** 读的时候报告进度的响应体 */
    static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        total += read == -1 ? 0 : read;
                        listener.onProgress(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
