/*
 * Declares a single method that returns a string tag.
 */
package unnamed;

public interface TagProvider {
    String getTag();
}
