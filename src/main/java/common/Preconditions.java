/*
 * Static checks that throw unchecked exceptions. A provider's null result gives a
 * NullPointerException, and an unset value gives an IllegalStateException naming its type.
 */
package common;

public final class Preconditions {

    private Preconditions() {}

    /**
     * Called by a provider on the object it is about to hand back: a provider may not return null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("A provider returned null");
        }
    }

    /**
     * Refuses a missing value, naming its type.
     */
    public static void checkPresent(Object value, Class<?> type) {
        if (value == null) {
            // getCanonicalName returns null for anonymous and local classes, in which case the
            // message begins with "null".
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
