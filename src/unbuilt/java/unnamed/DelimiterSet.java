/*
 * Holds a token list with a read index and a count, plus two splitters shared by all instances and
 * built at class load.
 */
package unnamed;

import java.util.ArrayList;

public final class DelimiterSet
{
    public static final TextSplitter colonSeparator;
    public static final TextSplitter starSeparator;
    public int count;
    public final ArrayList tokens;
    public int index;
    
    static {
        final SingleCharMatcher colon = new SingleCharMatcher(':');
        // The two splitters use identical strategy settings and differ only in the character they
        // match, ':' or '*'.
        colonSeparator = new TextSplitter(new SplitStrategy(colon, 24));
        final SingleCharMatcher star = new SingleCharMatcher('*');
        starSeparator = new TextSplitter(new SplitStrategy(star, 24));
    }
    
    public DelimiterSet() {
        this.tokens = new ArrayList();
        this.index = 0;
    }
}
