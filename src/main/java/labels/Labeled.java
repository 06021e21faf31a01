package labels;

/**
 * A value with a name to show beside it.
 */
public interface Labeled {
    String getName();

    int getValue();
}
