/*
 * Builds a character trie from a collection of keywords and uses it to find the longest keyword
 * starting at a given index of some input. The constructor inserts each keyword one character at a
 * time into child lists kept sorted by binary search and rejects empty and repeated keywords.
 * compressTrie then folds chains of single-child non-terminal nodes into multi-character edges.
 * match walks those edges and hands the matched text to the parser, or returns a lazy match when
 * nothing matched. The root is built once and only read afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class KeywordTrie implements PatternMatcher {
    public final ObjectWrapper parser;
    public final String description;
    public final TrieNode root;

    public KeywordTrie(final Collection keywords, final ObjectWrapper parser, final String description) {
        this.parser = parser;
        this.description = description;
        this.root = new TrieNode();
        for (String keyword : (Collection<String>) keywords) {
            if (keyword.length() <= 0) {
                CoroutineErrors.throwIllegalArgument("Found an empty string in ".concat(this.description));
                throw null;
            }
            TrieNode node = this.root;
            int length = keyword.length();
            for (int i = 0; i < length; i++) {
                char currentChar = keyword.charAt(i);
                List children = node.children;
                String value = String.valueOf(currentChar);
                int size = children.size();
                ComparingFunction comparison = new ComparingFunction(value, 26);
                RangeCheck.checkRange(children.size(), size);
                // binary search over the sorted children; a negative position encodes the insertion point
                int high = size - 1;
                int low = 0;
                int position;
                while (true) {
                    // A search without a hit sets position to -(low + 1), so the insertion index
                    // recovered below as -position - 1 equals low. Example, taking a negative
                    // comparison to mean the child sorts first: with children a and c, inserting b
                    // sets low to 1, then high to 0, giving position -2 and insertion at index 1.
                    if (low > high) {
                        low++;
                        position = -low;
                        break;
                    }
                    // The + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned
                    // shift keeps the midpoint correct even if the sum overflows.
                    position = low + high >>> 1;
                    int compared = ((Number) comparison.invoke(children.get(position))).intValue();
                    if (compared < 0) {
                        low = position + 1;
                        continue;
                    }
                    if (compared <= 0) {
                        break;
                    }
                    high = position - 1;
                }
                if (position < 0) {
                    node = new TrieNode();
                    String nodeKey = String.valueOf(currentChar);
                    children.add(-position - 1, new LayoutPair(nodeKey, node));
                } else {
                    node = (TrieNode) ((LayoutPair) children.get(position)).second;
                }
            }
            // A terminal flag that is already set means the same keyword was inserted before.
            if (node.terminal) {
                CoroutineErrors.throwIllegalArgument(FloatHasher.concat("The string '", keyword, "' was passed several times"));
                throw null;
            }
            node.terminal = true;
        }
        compressTrie(this.root);
    }

    /**
     * Works bottom-up: subtries are compressed before their parent examines them, so a whole chain
     * folds. Example: a lone keyword abc starts as edges a, b, c. Once the lower nodes are done,
     * the b edge becomes bc, and then the root edge becomes abc. Terminal nodes are never merged
     * into their child, so no keyword end is lost.
     */
    public static final void compressTrie(final TrieNode trie) {
        List children = trie.children;
        for (LayoutPair pair : (List<LayoutPair>) children) {
            compressTrie((TrieNode) pair.second);
        }

        final ArrayList result = new ArrayList();
        for (LayoutPair pair : (List<LayoutPair>) children) {
            String key = (String) pair.first;
            TrieNode node = (TrieNode) pair.second;
            boolean terminal = node.terminal;
            List nodeChildren = node.children;
            if (!terminal && nodeChildren.size() == 1) {
                LayoutPair childEntry = (LayoutPair) CollectionsHelper.single(nodeChildren);
                String childKey = (String) childEntry.first;
                TrieNode childNode = (TrieNode) childEntry.second;
                // The current node just has one child, so we can concatenate
                // the keys to reduce unnecessary indirection
                String concatKey = FloatHasher.concat(key, childKey);
                result.add(new LayoutPair(concatKey, childNode));
                continue;
            }
            result.add(new LayoutPair(key, node));
        }

        // Update children with new, compressed subtries
        children.clear();
        children.addAll(CollectionsHelper.sortedWith(new PairComparator(18), result));
    }


    @Override
    public final Object match(final MatchContext context, final CharSequence input, final int index) {
        input.getClass();
        final IndexCursor cursor = new IndexCursor();
        cursor.position = index;
        TrieNode node = this.root;
        Integer lastMatchIndex = null;
        l1:
        while (cursor.position <= input.length()) {
            if (node.terminal) {
                lastMatchIndex = cursor.position;
            }
            // Sibling edges start with distinct characters, because compression only appends to an
            // edge's key, so at most one edge can match at the cursor. Every edge is non-empty, so
            // each match advances the cursor and the loop ends.
            for (LayoutPair pair : (List<LayoutPair>) node.children) {
                String key = (String) pair.first;
                node = (TrieNode) pair.second;
                if (StringUtils.startsWithAt(input, key, cursor.position, false)) {
                    int position = cursor.position;
                    cursor.position = key.length() + position;
                    continue l1;
                }
            }

            break;
        }
        // lastMatchIndex is the end of the longest keyword found. Example: keywords ab and abcd on
        // input abcx from 0 record 2 after the ab edge, fail on the cd edge, and yield the text
        // ab. A null parse returns only the end index.
        if (lastMatchIndex != null) {
            final String textValue = input.subSequence(index, lastMatchIndex).toString();
            final ObjectWrapper parser = this.parser;
            Object parsedValue = parser.parse(context, textValue);
            if (parsedValue == null) {
                return lastMatchIndex;
            }
            MatchStep step = new MatchStep(0, parsedValue, textValue, parser);
            return new MatchOutcome(index, step);
        }
        LazyMatch lazyMatch = new LazyMatch(this, input, index, cursor, 1);
        return new MatchOutcome(index, lazyMatch);
    }
}
