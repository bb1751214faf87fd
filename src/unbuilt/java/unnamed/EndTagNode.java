/*
 * Tag node whose toString renders a closing tag; for example, tag name p gives </p>.
 */
package unnamed;

public final class EndTagNode extends TagNode {
    @Override
    public final String toString() {
        return "</" + tagName() + ">";
    }

    public EndTagNode(int i, TokenContext tokenContext) {
        super(i, tokenContext);
    }
}
