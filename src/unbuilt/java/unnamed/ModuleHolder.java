/*
 * Holds one ModuleContent, set once at construction.
 */
package unnamed;

public final class ModuleHolder {

    public final ModuleContent content;

    public ModuleHolder(ModuleContent content) {
        this.content = content;
    }
}
