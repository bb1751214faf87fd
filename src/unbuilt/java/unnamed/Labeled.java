/*
 * Title and description pair, with a shared default LabeledDefaults instance.
 */
package unnamed;

public interface Labeled {
    public static final LabeledDefaults DEFAULT = LabeledDefaults.INSTANCE;

    String getTitle();

    String getDescription();
}
