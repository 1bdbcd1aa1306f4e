/*
 * Extends BaseResponse with stream details: retry count, deadline, priority, offset, mode, label,
 * length and the InputStream to read from.
 */
package app.oblanex;

import java.io.InputStream;

public final class StreamResponse extends BaseResponse {

    public final int retryCount;

    public final long deadline;

    public final int priority;

    public final long offset;

    public final int mode;

    public final String label;

    public final long length;

    public final InputStream stream;

    public StreamResponse(int statusCode, String status, int retryCount, long deadline, int priority, long offset, int mode, String label, long length, InputStream stream) {
        // The status code and status go to BaseResponse; the remaining eight fields are final
        // here.
        super(statusCode, status);
        this.retryCount = retryCount;
        this.deadline = deadline;
        this.priority = priority;
        this.offset = offset;
        this.mode = mode;
        this.label = label;
        this.length = length;
        this.stream = stream;
    }
}
