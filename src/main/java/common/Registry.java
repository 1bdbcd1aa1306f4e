package common;

public final class Registry {

    private Registry() {}

    /**
     * Called by a provider on the object it is about to hand back: a provider may not return null.
     */
    public static void register(Object value) {
        if (value == null) {
            throw new NullPointerException("A provider returned null");
        }
    }

    /**
     * Refuses a missing value, naming its type.
     */
    public static void checkPresent(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
