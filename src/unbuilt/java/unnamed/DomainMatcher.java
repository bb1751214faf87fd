/*
 * Finds the registrable part of a host name, meaning the public suffix plus one more label, from
 * rule data that is loaded once into a shared SuffixListData. lookupDomain converts the host to
 * Unicode and splits it into labels. It loads the rules on first use while other callers wait on a
 * latch, then looks for an exact rule, a wildcard rule and an exception rule. It picks the
 * prevailing rule and drops the leading labels the rule does not cover. It returns null when the
 * host is itself a public suffix.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DomainMatcher
{
    /**
     * Placed over each leading label in turn when probing for wildcard rules.
     */
    public static final ByteSequence WILDCARD_LABEL;
    /**
     * Used when no listed rule matches. It is one label long, so the result keeps the host's last
     * two labels, and a one-label host gives null.
     */
    public static final List PREVAILING_RULE;
    public static final DomainMatcher INSTANCE;
    /**
     * Shared rule data. lookupDomain reads its loaded flag, latch, rule bytes, exception bytes,
     * load error and resource name directly.
     */
    public final SuffixListData bytes;
    
    static {
        WILDCARD_LABEL = new ByteSequence(Arrays.copyOf(new byte[] { 42 }, 1));
        PREVAILING_RULE = ListsHelper.listOf("*");
        // All callers of INSTANCE share one SuffixListData, so the rule list is read at most once.
        INSTANCE = new DomainMatcher(new SuffixListData(1));
    }
    
    public DomainMatcher(final SuffixListData bytes) {
        this.bytes = bytes;
    }

    /**
     * Drops a single trailing empty label, so 'a.b.' yields the same labels as 'a.b'.
     */
    public static List splitDomain(final String domain) {
        final List labels = StringUtils.split(domain, new char[0]);
        List result;
        if (Objects2.areEqual(CollectionsHelper.last(labels), "")) {
            result = CollectionsHelper.dropLast(1, labels);
        }
        else {
            result = labels;
        }
        return result;
    }
    
    public final String lookupDomain(String domain) {
        try {
            // Matching uses the Unicode form, while the returned labels come from the original
            // input.
            final String unicodeDomain = IDN.toUnicode(domain);
            final List splitDomain = splitDomain(unicodeDomain);
            final SuffixListData bytes = this.bytes;
            final AtomicBoolean loaded = (AtomicBoolean)bytes.loaded;
            load: {
                // Only the first caller reads the list; others wait for it to finish
                if (!loaded.get() && loaded.compareAndSet(false, true)) {
                    // Records whether a read was interrupted, so the interrupt flag can be set
                    // again once reading has finished.
                    int interrupted = 0;
                    try {
                        while (true) {
                            try {
                                bytes.readList();
                                if (interrupted != 0) {
                                    break;
                                }
                                break load;
                            }
                            catch (final InterruptedIOException e) {
                                // The flag is cleared so the retried read is not cut short again;
                                // it is restored after the read ends.
                                Thread.interrupted();
                                interrupted = 1;
                            }
                            catch (final IOException e) {
                                // Other I/O failures are stored rather than thrown; the missing
                                // rule bytes then raise the IllegalStateException below with this
                                // error as its cause.
                                bytes.loadError = e;
                                if (interrupted != 0) {
                                    break;
                                }
                                break load;
                            }
                        }
                    }
                    catch (final Throwable e) {
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                        throw e;
                    }
                    // Reached only when a read was interrupted and then finished, to restore the
                    // interrupt status cleared above.
                    Thread.currentThread().interrupt();
                }
                else {
                    // The wait ends when the latch reaches zero. If the wait is interrupted, the
                    // flag is restored and the lookup goes on with whatever data is present.
                    try {
                        ((CountDownLatch)bytes.readLatch).await();
                    }
                    catch (final InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Null rule bytes after loading mean the read failed; the stored IOException, which
            // may be null, becomes the cause.
            if ((ByteSequence)bytes.suffixBytes == null) {
                final Throwable ex = new IllegalStateException("Unable to load " + (String)bytes.resourceName + " resource.");
                ex.initCause((IOException)bytes.loadError);
                throw ex;
            }
            final int size = splitDomain.size();
            final ByteSequence[] expanded = new ByteSequence[size];
            // Each label is encoded as UTF-8 bytes to match the form of the rule data.
            for (int i = 0; i < size; ++i) {
                final ByteSequence empty = ByteSequence.EMPTY;
                expanded[i] = BitmapPool.encodeUtf8((String)splitDomain.get(i));
            }
            // Tries start indices 0, 1, 2 and so on, and the first index that matches wins; if
            // none matches, exactMatch stays null.
            int j = 0;
            String exactMatch;
            while (true) {
                if (j >= size) {
                    exactMatch = null;
                    break;
                }
                final ByteSequence suffixBytes = (ByteSequence)bytes.suffixBytes;
                if (suffixBytes == null) {
                    Objects2.throwUninitialized("bytes");
                    throw null;
                }
                exactMatch = SuffixLookup.findMatch(suffixBytes, expanded, j);
                if (exactMatch != null) {
                    break;
                }
                ++j;
            }
            String wildcardMatch;
            wildcard: {
                // Wildcard rules need at least two labels. At step k, labels 0 through k of the
                // copy have been replaced by the wildcard label, and the last label is never
                // replaced; e.g. 'a.b.c' probes '*.b.c' from 0, then '*.*.c' from 1.
                if (size > 1) {
                    final ByteSequence[] array = (ByteSequence[])expanded.clone();
                    final int last = array.length - 1;
                    for (int k = 0; k < last; ++k) {
                        array[k] = DomainMatcher.WILDCARD_LABEL;
                        final ByteSequence suffixBytes = (ByteSequence)bytes.suffixBytes;
                        if (suffixBytes == null) {
                            Objects2.throwUninitialized("bytes");
                            throw null;
                        }
                        wildcardMatch = SuffixLookup.findMatch(suffixBytes, array, k);
                        if (wildcardMatch != null) {
                            break wildcard;
                        }
                    }
                }
                wildcardMatch = null;
            }
            String exceptionMatch;
            exception: {
                // Exception rules are looked up only after a wildcard rule matched, probing the
                // unchanged labels from index 0 up to size - 2.
                if (wildcardMatch != null) {
                    final int last = size - 1;
                    for (int l = 0; l < last; ++l) {
                        final ByteSequence exceptionBytes = (ByteSequence)bytes.exceptionBytes;
                        if (exceptionBytes == null) {
                            Objects2.throwUninitialized("exceptionBytes");
                            throw null;
                        }
                        exceptionMatch = SuffixLookup.findMatch(exceptionBytes, expanded, l);
                        if (exceptionMatch != null) {
                            break exception;
                        }
                    }
                }
                exceptionMatch = null;
            }
            List rule;
            if (exceptionMatch != null) {
                // An exception rule wins outright; the '!' prefix marks it so that the trimming
                // below keeps one fewer label.
                rule = StringUtils.split("!".concat(exceptionMatch), new char[0]);
            }
            else if (exactMatch == null && wildcardMatch == null) {
                rule = DomainMatcher.PREVAILING_RULE;
            }
            else {
                // When both kinds of rule match, the rule with more labels wins and a tie goes to
                // the wildcard rule; an exact match alone beats the empty list.
                List wildcardRule = EmptyLists.EMPTY;
                if (exactMatch != null) {
                    rule = StringUtils.split(exactMatch, new char[0]);
                }
                else {
                    rule = wildcardRule;
                }
                if (wildcardMatch != null) {
                    wildcardRule = StringUtils.split(wildcardMatch, new char[0]);
                }
                if (rule.size() <= wildcardRule.size()) {
                    rule = wildcardRule;
                }
            }
            // A host with exactly as many labels as a non-exception rule is a public suffix with
            // no registrable part.
            if (splitDomain.size() == rule.size() && ((String)rule.get(0)).charAt(0) != '!') {
                return null;
            }
            int domainSize;
            int ruleSize;
            // An exception rule already covers the registrable label, while other rules need one
            // more. E.g. host 'a.b.c.d' with rule 'c.d' gives offset 4 - 3 = 1 and keeps 'b.c.d'.
            if (((String)rule.get(0)).charAt(0) == '!') {
                domainSize = splitDomain.size();
                ruleSize = rule.size();
            }
            else {
                domainSize = splitDomain.size();
                ruleSize = rule.size() + 1;
            }
            final int firstLabelOffset = domainSize - ruleSize;
            // Labels are split again from the original input so the result keeps the caller's
            // spelling; the offset count is dropped and the rest are joined with dots.
            final List originalLabels = splitDomain(domain);
            return SequenceHelper.joinToString(SequenceHelper.drop(new ListSequence(originalLabels, 1), firstLabelOffset), ".");
        }
        catch (Throwable t) {
            // Checked exceptions from the lookup pass through unchanged despite the method
            // signature.
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is unchecked because of erasure, so any Throwable is thrown as it is, without
     * wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
        throw (T)cause;
    }

}
