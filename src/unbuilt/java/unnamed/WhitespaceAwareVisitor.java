/*
 * Renders a document tree and decides where indentation goes, using isInlineBoundary and
 * needsSpace. Rendering an element whose tag has flag 64 turns preserveSpace on, which suppresses
 * added indentation until the outermost such element closes.
 */
package unnamed;

public class WhitespaceAwareVisitor extends TypedHolder {
    public boolean preserveSpace;

    /**
     * True only for text nodes whose value is blank; other node kinds and null give false.
     */
    public static boolean isWhitespaceText(DocNode node) {
        return (node instanceof DocTextNode) && TextChecks.isBlank(((DocTextNode) node).value());
    }

    /**
     * br and block elements count as boundaries, and elements with tag flag 1 do not. Other
     * elements count if their parent is the root, or if one of their first five element children
     * is a block or lacks flag 1.
     */
    public boolean isInlineBoundary(DocNode node) {
        if (node == null || !(node instanceof DocElement)) {
            return false;
        }
        DocElement element = (DocElement) node;
        if (element.nameIs("br") || element.isBlock()) {
            return true;
        }
        if ((element.tag.flags & 1) != 0) {
            return false;
        }
        if (!(element.parent instanceof DocRoot)) {
            DocElement childElement = element.firstElementChild();
            DocNode current = childElement;
            for (int i = 0; i < 5 && current != null; i++) {
                element = childElement;
                if (element.isBlock() || (element.tag.flags & 1) == 0) {
                    return true;
                }
                current = current.nextSibling();
                while (true) {
                    if (current == null) {
                        break;
                    } else if (current instanceof DocElement) {
                        childElement = (DocElement) current;
                        current = childElement;
                        break;
                    } else {
                        current = current.nextSibling();
                    }
                }
            }
            return false;
        }
        return true;
    }

    public boolean needsSpace(DocNode node) {
        // No indentation goes before null, the primary node or blank text, or before anything
        // while preserveSpace is on.
        if (node == null || node == (DocNode) primary || preserveSpace || isWhitespaceText(node)) {
            return false;
        }
        if (isInlineBoundary(node)) {
            return true;
        }
        // Blank text is skipped, so the nearest non-blank previous sibling decides.
        DocNode previous = node.previousSibling();
        while (isWhitespaceText(previous)) {
            previous = previous.previousSibling();
        }
        if (isInlineBoundary(previous)) {
            return true;
        }
        DocElement parent = node.parent;
        // From here on the parent must be a boundary without tag flag 8. The first non-text child
        // among its first five children decides, and five text children give false.
        if (!isInlineBoundary(parent) || parent.tag.hasFlag(8)) {
            return false;
        }
        DocNode child = parent.firstChild();
        int i = 0;
        while (i < 5 && child != null) {
            if (!(child instanceof DocTextNode)) {
                // True when there is no previous sibling, or when it is not text and is either a
                // boundary or not an element.
                return previous == null || !(previous instanceof DocTextNode) && (isInlineBoundary(previous) || !(previous instanceof DocElement));
            }
            child = child.nextSibling();
            i++;
        }
        return false;
    }

    @Override
    public final void renderChildNode(int depth, DocElement element) {
        if (needsSpace(element)) {
            writeIndent(depth);
        }
        element.render((OutputAccumulator) secondary, (RenderSettings) tertiary);
        // Entering a flag-64 element starts preserve mode for everything rendered after it.
        if (element.tag.hasFlag(64)) {
            preserveSpace = true;
        }
    }

    @Override
    public final void renderNode(DocLeafNode leafNode, int depth) {
        if (needsSpace(leafNode)) {
            writeIndent(depth);
        }
        leafNode.render((OutputAccumulator) secondary, (RenderSettings) tertiary);
    }

    @Override
    public final void writeClosingTag(int depth, DocElement element) {
        // The first non-blank child decides whether the closing tag is indented.
        DocNode child = element.firstChild();
        while (isWhitespaceText(child)) {
            child = child.nextSibling();
        }
        if (needsSpace(child)) {
            writeIndent(depth);
        }
        super.writeClosingTag(depth, element);
        // Preserve mode ends only when no ancestor also has flag 64, so nested preserve elements
        // keep it on.
        if (preserveSpace && element.tag.hasFlag(64)) {
            DocElement ancestor = element.parent;
            while (true) {
                if (ancestor == null) {
                    preserveSpace = false;
                    return;
                } else if ((ancestor.tag.flags & 64) != 0) {
                    return;
                } else {
                    ancestor = ancestor.parent;
                }
            }
        }
    }

    @Override
    public final void writeElement(DocTextNode textNode, int flags, int depth) {
        // In preserve mode the flags stay 0. Otherwise bit 4 is always set, and bits 8 and 16
        // depend on the neighbours.
        int shouldSpace = 0;
        if (!preserveSpace) {
            boolean isInlineTextNode = isInlineBoundary(textNode.parent);
            shouldSpace = 4;
            if (isInlineTextNode) {
                DocNode prev = textNode.previousSibling();
                DocNode next = textNode.nextSibling();
                // Bit 8 is set when there is no previous sibling, or when it is a non-text node
                // that needs space and is not a non-boundary element.
                if ((!(prev instanceof DocElement) || isInlineBoundary(prev)) && (prev == null || (!(prev instanceof DocTextNode) && needsSpace(prev)))) {
                    shouldSpace |= 8;
                }
                // Bit 16 is set when next is missing or is a non-text node needing space. It is
                // also set when the next non-blank sibling is text that starts with whitespace.
                if (next != null && ((next instanceof DocTextNode) || !needsSpace(next))) {
                    while (isWhitespaceText(next)) {
                        next = next.nextSibling();
                    }
                    if ((next instanceof DocTextNode) && TextChecks.isWhitespace(((DocLeafNode) next).value().codePointAt(0))) {
                        shouldSpace |= 16;
                    }
                } else {
                    shouldSpace |= 16;
                }
            }
            // Non-blank text inside a boundary parent is indented only when it needs space itself.
            if (!TextChecks.isBlank(textNode.value()) && isInlineBoundary(textNode.parent) && needsSpace(textNode)) {
                writeIndent(depth);
            }
        }
        super.writeElement(textNode, shouldSpace, depth);
    }

    public WhitespaceAwareVisitor(int visitElementFlags, Object intValue, Object accumulator, Object defaultIntValue) {
        super(visitElementFlags, intValue, accumulator, defaultIntValue);
    }
}
