/*
 * Immutable event carrying one string value, which is read back through getValue.
 */
package events;

/**
 * Posted on EventBus when a station starts playing, so the player bar refreshes.
 */
public class MusicPlayEvent {

    private final String value;

    public MusicPlayEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
