// Stand-in for the User Messaging Platform's FormError: a consent form's error code and message.
package consent;

public class ConsentFormError {
    private final int errorCode;
    private final String message;

    public ConsentFormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
