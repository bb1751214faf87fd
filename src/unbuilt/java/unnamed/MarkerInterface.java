/*
 * Declares no members of its own and only extends BaseComponent.
 */
package unnamed;

public interface MarkerInterface extends BaseComponent {
}
