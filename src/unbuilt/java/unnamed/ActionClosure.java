/*
 * Packs many small callbacks into one class. The constructor stores a kind code with a receiver
 * and an argument, and invoke() switches on the kind, casts both objects to the types that branch
 * expects and runs it. A branch either acts for its effect and returns kpa.a, builds a log message
 * string, or creates and returns a new object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;

import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.models.NowPlaying;
import de.calteto.android.data.remote.media.NowPlayingCreateEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActionClosure implements qy3 {
    /**
     * Chooses the branch of invoke(); 0 to 28 each have a case and every other value runs the
     * default branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ActionClosure(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Fixes the kind at 9; the boolean only gives this constructor its own signature and is not
     * stored.
     */
    public ActionClosure(in6 receiver, bn6 argument, boolean ignored) {
        kind = 9;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                ((p34) receiver).d((fm4) argument);
                return kpa.a;
            case 1: {
                hm4 owner = (hm4) receiver;
                gm4 entry = (gm4) argument;
                kv7 registry = owner.e;
                registry.f.remove(entry);
                return kpa.a;
            }
            case 2:
                return "Preparing assets " + (String) receiver + ": " + (ArrayList) argument;
            case 3: {
                d39 descriptor = (d39) receiver;
                j05 json = (j05) argument;
                LinkedHashMap map = new LinkedHashMap<>();
                // Names map to element indexes in insertion order. Lowercasing applies only when
                // json option j is set and the descriptor's B() equals j39.T, and Locale.ROOT
                // keeps the result independent of the device language.
                boolean lowercase = json.a.j && nu4.f(descriptor.B(), j39.T);
                z15.e(json, descriptor);
                int count = descriptor.e();
                for (int index = 0; index < count; index++) {
                    Iterable annotations = descriptor.g(index);
                    ArrayList matching = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof y15) {
                            matching.add(annotation);
                        }
                    }
                    // Only one annotation is taken from the matching ones through ud1.f1; when
                    // that yields null the element gets no alternative names.
                    y15 alternatives = (y15) ud1.f1(matching);
                    if (alternatives != null) {
                        String[] names = alternatives.names();
                        if (names != null) {
                            for (String name : names) {
                                if (lowercase) {
                                    name = name.toLowerCase(Locale.ROOT);
                                }
                                z15.a(map, descriptor, name, index);
                            }
                        }
                    }
                    String elementName;
                    if (lowercase) {
                        elementName = descriptor.f(index).toLowerCase(Locale.ROOT);
                    } else {
                        // Without lowercasing the element's own name is not registered, only its
                        // alternatives.
                        elementName = null;
                    }
                    if (elementName != null) {
                        z15.a(map, descriptor, elementName, index);
                    }
                }
                // An empty map is swapped for n23.a, so a descriptor with no registered names
                // yields that value instead of a new empty map.
                return map.isEmpty() ? n23.a : map;
            }
            case 4: {
                uk2 stateHolder = (uk2) receiver;
                ff2 owner = (ff2) argument;
                l87 value = (l87) stateHolder.getValue();
                // The same value from the holder goes to both the provider and the returned m87,
                // and the provider also gets the current value of owner.d_2.Q.
                androidx.compose.foundation.lazy.layout.c provider = new androidx.compose.foundation.lazy.layout.c(
                        (ps4) ((kj5) owner.d_2.Q).getValue(), value);
                return new m87(owner, value, provider);
            }
            case 5:
                return new dk5((at8) receiver, n23.a, (ys8) argument);
            case 6: {
                j46 model = (j46) receiver;
                c46 event = (c46) argument;
                return "MediaModel[" + model.s + "] playback event: " + event;
            }
            case 7: {
                j46 model = (j46) receiver;
                String script = (String) argument;
                return qg9.r("MediaView[", model.s, "] evaluateJavascript: ", script);
            }
            case 8:
                return (vm5) ((ty3) receiver).invoke((fi8) argument);
            case 9: {
                in6 state = (in6) receiver;
                bn6 entry = (bn6) argument;
                // Holding state.a across the read and the write keeps another holder of that lock
                // from changing the back stack between them.
                synchronized (state.a) {
                    sn9 backStack = state.b;
                    Iterable entries = (Iterable) backStack.getValue();
                    ArrayList kept = new ArrayList<>();
                    // keeps the entries up to, but not including, the given one
                    for (Object item : entries) {
                        if (nu4.f((bn6) item, entry)) {
                            break;
                        }
                        kept.add(item);
                    }
                    // For a stack [A, B, C] and entry B the stack becomes [A]. An entry not in the
                    // stack keeps all three, and entry A empties it.
                    backStack.l(null, kept);
                }
                return kpa.a;
            }
            case 10:
                ((ConnectivityManager) receiver).unregisterNetworkCallback((ep4) argument);
                return kpa.a;
            case 11: {
                ss3 owner = (ss3) receiver;
                z98 callback = (z98) argument;
                // The callback runs only when get() on owner.c returns 0 at this moment; any other
                // value makes the call do nothing.
                if (((iz) owner.c).get() == 0) {
                    callback.invoke();
                }
                return kpa.a;
            }
            case 12:
                return (zu0) mu4.Q(a44.a, (xw1) receiver, new gx4((t37) argument, null, 25), 2).b;
            case 13: {
                v67 control = (v67) receiver;
                ArrayList history = (ArrayList) ((g77) argument).b;
                // vd1.o0(history, 10) sets the list's starting capacity; the list then takes each
                // history item's b field in order.
                ArrayList ids = new ArrayList<>(vd1.o0(history, 10));
                for (y87 item : (ArrayList<y87>) history) {
                    ids.add(item.b);
                }
                return "ThomasPager BranchControl onPageRequest(" + control + "): history=" + ids;
            }
            case 14: {
                Integer page = (Integer) receiver;
                m97 host = (m97) argument;
                // A non-null page names the page; a null page falls back to field c of the pager
                // state read from host.p.a.
                return page != null ? "Cleared all automated actions! For page: '" + page + "'"
                        : is2.p("Cleared all automated actions! For pager: '", ((om9) host.p.a.getValue()).c, "'");
            }
            case 15: {
                om9 state = (om9) receiver;
                m97 host = (m97) argument;
                int pageIndex = state.d;
                int lastPageIndex = state.P;
                String currentPageId = state.d();
                String previousPageId = state.g();
                Object lastDisplayedPageId = host.A.getValue();
                List pageIds = state.R;
                StringBuilder builder = ad6.r(pageIndex, lastPageIndex, "ThomasPager pageChangeListener: pageIndex=",
                        " lastPageIndex=", " currentPageId=");
                vf0.r(builder, currentPageId, " previousPageId=", previousPageId, " lastDisplayedPageId=");
                return builder.append(lastDisplayedPageId).append(" pageIds=").append(pageIds).toString();
            }
            case 16:
                return "ThomasPager RecyclerView onScrollStateChanged=" + (String) receiver + " isInternalScroll="
                        + ((v97) argument).A1;
            case 17: {
                // Same text as the next branch; only the result's type differs, yf7 here and wf7
                // there.
                qf7 permission = (qf7) receiver;
                yf7 result = (yf7) argument;
                return "Permission " + permission + " request result: " + result;
            }
            case 18: {
                qf7 permission = (qf7) receiver;
                wf7 result = (wf7) argument;
                return "Permission " + permission + " request result: " + result;
            }
            case 19:
                ((p34) receiver).d((dg0) argument);
                return kpa.a;
            case 20: {
                MediaPlayerRepository repository = (MediaPlayerRepository) receiver;
                NowPlaying nowPlaying = (NowPlaying) argument;
                NowPlayingSource source = repository.nowPlayingSource;
                MediaIdentifier identifier = nowPlaying.getIdentifier();
                // Only station items are sent; for any other media type the branch does nothing.
                if (identifier.getType() == MediaType.STATION) {
                    String text = nowPlaying.getText();
                    String sanitizedText = "";
                    String shortened = ct9.L0(1000, ct9.M0(text).toString());
                    Pattern pattern = Pattern.compile("[<>]");
                    // Removes every '<' and '>' and then every control character matched by
                    // \p{Cntrl}, so 'a<b>' followed by a tab and 'c' ends as 'abc'.
                    String withoutBrackets = pattern.matcher(shortened).replaceAll("");
                    Pattern pattern1 = Pattern.compile("\\p{Cntrl}");
                    String withoutControls = pattern1.matcher(withoutBrackets).replaceAll("");
                    // The filtered text is kept only when ct9.p0 is false for it; otherwise the
                    // empty start value is what the next check sees.
                    if (!ct9.p0(withoutControls)) {
                        sanitizedText = withoutControls;
                    }
                    if (!ct9.p0(sanitizedText)) {
                        Object[] args = new Object[3];
                        args[0] = identifier;
                        args[1] = sanitizedText;
                        long timestamp = nowPlaying.getTimestamp().a;
                        n8a logger = p8a.a;
                        args[2] = timestamp;
                        logger.b("setNowPlaying with identifier = %s, sanitizedText = %s, timestamp = %s", args);
                        // The request uses the identifier's slug, the filtered text and the
                        // timestamp, the same values logged just before.
                        source.api.createNowPlaying(new NowPlayingCreateEntity(identifier.getSlug(), sanitizedText, timestamp)).h();
                    }
                }
                return kpa.a;
            }
            case 21:
                return h22.j((Context) receiver, ((os7) argument).a.concat(".preferences_pb"));
            case 22: {
                p98 owner = (p98) receiver;
                Integer value = (Integer) argument;
                tsa target = (tsa) owner.a;
                return c96.G(new ay8(13, target, value));
            }
            case 23: {
                tk6 set = (tk6) receiver;
                wj1 consumer = (wj1) argument;
                // elements and metadata run in parallel: slot s of group g is element g * 8 + s.
                Object[] elements = set.b;
                long[] metadata = set.a;
                // lastIndex is metadata.length - 2, so the scan covers groups 0 to lastIndex and
                // none when the array has fewer than two longs.
                int lastIndex = metadata.length - 2;
                // visits every occupied slot, eight metadata bytes per long
                if (lastIndex >= 0) {
                    int group = 0;
                    while (true) {
                        long slots = metadata[group];
                        // The mask test passes only for a byte whose high bit is set and low bit
                        // clear. When all eight bytes pass, the group has no byte below 128 and is
                        // skipped. The constant has the same bits as the mask.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // The last group is cut to seven slots: with lastIndex 2, group 0
                            // gives 8 and group 2 gives 7, because ~(group - lastIndex) is
                            // negative only when group equals lastIndex.
                            int slotCount = 8 - (~(group - lastIndex) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A byte below 128, high bit clear, marks a slot whose element is
                                // passed to consumer.z.
                                if ((0xffL & slots) < 128L) {
                                    consumer.z(elements[(group << 3) + slot]);
                                }
                                slots >>= 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastIndex) {
                            break;
                        }
                        group++;
                    }
                }
                return kpa.a;
            }
            case 24: {
                ae8 regex = (ae8) receiver;
                CharSequence input = (CharSequence) argument;
                Matcher matcher = regex.a.matcher(input);
                // find(0) resets the matcher and searches from index 0. No match gives null;
                // otherwise the result is an oy5 holding the input and the matcher at its first
                // match.
                return matcher.find(0) ? new oy5(matcher, input) : null;
            }
            case 25: {
                zg8 result = (zg8) receiver;
                eg8 status = (eg8) argument;
                return "Remote data refresh result: " + result + " status: " + status;
            }
            case 26: {
                ng8 info = (ng8) receiver;
                pg8 state = ((wg8) argument).b();
                Object lastState = state != null ? state.b : null;
                return "Remote data info " + info + " does not match last refresh state " + lastState;
            }
            case 27:
                return "Operation " + (String) receiver + " retrying " + (kn8) argument;
            case 28:
                return SPConsentWebView.a((SPConsentWebView) receiver, (View) argument);
            // Any kind outside 0 to 28 lands here, so its objects must fit this branch's casts.
            default:
                return SPConsentWebView.b((SPConsentWebView) receiver, (ConsentLibExceptionK) argument);
        }
    }
}
