/*
 * Holds a session's token, user id, expiry time, scopes, retry count and timeout; every field is
 * final and set once in the constructor.
 */
package app.oblanex;

import java.util.List;

public final class SessionInfo {

    public final String token;

    public final String userId;

    public final long expiresAt;

    public final List scopes;

    public final int retries;

    public final int timeout;

    public SessionInfo(String token, String userId, long expiresAt, List scopes, int retries, int timeout) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
        this.scopes = scopes;
        this.retries = retries;
        this.timeout = timeout;
    }
}
