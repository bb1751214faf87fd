/*
 * Opens and closes nested Android trace sections for a span and its ancestors, and parses decimal
 * strings with bounds on length and scale. beginTraceSection recurses up the parent chain to the
 * root, or to the first span owned by another thread. That span opens two sections, its
 * sectionName and its name, and every span below it opens one. endTraceSection closes sections in
 * the same shape from the child upward, so each begin must be paired with an end from the same
 * thread. The parsing helpers reject strings over 10000 characters or with a scale magnitude of
 * 10000 or more.
 */
package unnamed;

import android.os.Trace;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TraceHelper {
    public static void beginNamedSection(TraceSpan span) {
        String name = ((TraceSpanImpl) span).name;
        AtomicReference state = TraceState.current;
        // Android's Trace.beginSection rejects names longer than 127 characters, so longer names
        // are cut to the first 127.
        if (name.length() > 127) {
            name = name.substring(0, 127);
        }
        Trace.beginSection(name);
    }

    public static void beginTraceSection(TraceSpan span) {
        // The recursion stops at a span with no parent or one owned by another thread; that span
        // opens two sections, which endTraceSection matches with two ends.
        if (isOffThread(span) || ((TraceSpanImpl) span).parent == null) {
            Trace.beginSection(((TraceSpanImpl) span).sectionName);
            beginNamedSection(span);
            return;
        }
        // Ancestors are opened first so the child's section nests inside them; a chain of three
        // spans on one thread opens four sections.
        beginTraceSection(((TraceSpanImpl) span).parent);
        beginNamedSection(span);
    }

    public static boolean isOffThread(TraceSpan span) {
        return ((TraceSpanImpl) span).ownerThread != Thread.currentThread();
    }

    public static void endTraceSection(TraceSpan span) {
        // The closing count must mirror beginTraceSection. A three-span chain closes one section
        // each for the child and middle span, then two at the root, four in total.
        if (isOffThread(span) || ((TraceSpanImpl) span).parent == null) {
            Trace.endSection();
            Trace.endSection();
            return;
        }
        Trace.endSection();
        endTraceSection(((TraceSpanImpl) span).parent);
    }

    public static BigDecimal parseBigDecimal(String number) {
        checkNumberLength(number);
        BigDecimal bigDecimal = new BigDecimal(number);
        // The scale check also catches values with large exponents; for example "1e20000" has
        // scale -20000 and is rejected, while "1.5" with scale 1 passes.
        if (Math.abs((long) bigDecimal.scale()) < 10000) {
            return bigDecimal;
        }
        throw new NumberFormatException("Number has unsupported scale: ".concat(number));
    }

    public static void checkNumberLength(String number) {
        // A string of 10001 characters fails here. The message shows only its first 30 characters
        // followed by "...", so the whole input is never copied into it.
        if (number.length() > 10000) {
            String substring = number.substring(0, 30);
            StringBuilder sb = new StringBuilder(substring.length() + 28);
            sb.append("Number string too large: ");
            sb.append(substring);
            sb.append("...");
            throw new NumberFormatException(sb.toString());
        }
    }
}
