package app.oblanex;

/**
 * What ConditionalProvider hands back from either of its branches.
 */
public interface Output {
}
