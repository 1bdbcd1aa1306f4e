/*
 * Abstract base for responses. Each one carries a numeric status code and its status text, and
 * both are fixed when it is constructed.
 */
package app.oblanex;

public abstract class BaseResponse {

    public final int statusCode;

    public final String status;

    public BaseResponse(int statusCode, String status) {
        this.statusCode = statusCode;
        this.status = status;
    }
}
