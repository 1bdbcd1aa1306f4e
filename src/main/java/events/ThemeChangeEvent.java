package events;

/**
 * EventBus event for a change between day and night colours.
 */
public class ThemeChangeEvent {
}
