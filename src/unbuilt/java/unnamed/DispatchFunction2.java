/*
 * Holds a fixed integer kind that picks one of thirty unrelated single-argument functions when
 * invoke is called, so one class can fill many callback slots. Each branch casts the untyped
 * argument to the type it expects and calls getClass() on it as a null check, which throws before
 * any work is done. Several branches install steps on a DispatchContext by calling register with
 * keys and step objects built from its config. Others convert JSON values, build a request or a
 * fragment, or answer a yes-or-no question about their argument. Branches that act only by side
 * effects, such as the register ones, return VoidResult.INSTANCE.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.sourcepoint.mobile_core.network.JsonKt;
import com.urbanairship.Airship;
import com.urbanairship.iam.actions.LandingPageAction;
import com.urbanairship.json.JsonValue;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class DispatchFunction2 implements Action4 {
    /**
     * Set at construction and never changed; any value outside 0 to 28 falls to the default
     * branch.
     */
    public final int kind;

    public DispatchFunction2(int kind) {
        this.kind = kind;
    }

    /**
     * The result depends on kind: VoidResult for side-effect branches, a converted value or new
     * object, or null where a branch yields nothing; an argument of the wrong type for the chosen
     * branch causes a ClassCastException.
     */
    @Override
    public final Object invoke(Object iter) {
        // Null result shared by branches 9 and 22 when their condition fails.
        Object obj = null;
        int i = this.kind;
        VoidResult unit = VoidResult.INSTANCE;
        switch (i) {
            // Does nothing beyond null-checking the argument.
            case 0:
                ((ProbeSubject) iter).getClass();
                return unit;
            case 1:
                // Builds the request charset header and chooses the request charset from the
                // CharsetConfig attached to the context.
                DispatchContext dispatch = (DispatchContext) iter;
                dispatch.getClass();
                CharsetConfig config = (CharsetConfig) dispatch.config;
                // Weighted charsets become (charset, quality) pairs ordered by
                // QualityComparator(1), and that order decides where they appear in the header.
                Iterable iterable = EntryListUtils.toPairList(config.weights);
                List<LayoutPair> weighted = CollectionsHelper.sortedWith(new QualityComparator(1), iterable);
                Charset defCharset = config.defaultCharset;
                Iterable<Charset> charsets = config.charsets;
                // Collects only charsets with no weight entry, so a charset that also has a weight
                // is written once, in the weighted part.
                ArrayList nonWeighted = new ArrayList();
                Iterator charsetIterator = charsets.iterator();
                while (true) {
                    if (charsetIterator.hasNext()) {
                        Object next = charsetIterator.next();
                        Charset charset = (Charset) next;
                        if ((config.weights.containsKey(charset) ? false : true)) {
                            nonWeighted.add(next);
                        }
                    } else {
                        // Unweighted names are written first, comma separated, with no q
                        // parameter.
                        List<Charset> sorted = CollectionsHelper.sortedWith(new QualityComparator(0), nonWeighted);
                        StringBuilder header = new StringBuilder();
                        Iterator sortedIterator = sorted.iterator();
                        while (sortedIterator.hasNext()) {
                            Charset plainCharset = (Charset) sortedIterator.next();
                            if (header.length() > 0) {
                                header.append(",");
                            }
                            plainCharset.getClass();
                            String name = plainCharset.name();
                            name.getClass();
                            header.append(name);
                        }
                        Iterator weightedIterator = weighted.iterator();
                        while (weightedIterator.hasNext()) {
                            LayoutPair pair = (LayoutPair) weightedIterator.next();
                            Charset weightedCharset = (Charset) pair.first;
                            float quality = ((Number) pair.second).floatValue();
                            if (header.length() > 0) {
                                header.append(",");
                            }
                            double q = quality;
                            // Quality must lie in 0..1 inclusive; otherwise checkFailed is called
                            // and null is returned, so neither header step is registered.
                            if (!(0.0d <= q) || !(q <= 1.0d)) {
                                CoroutineErrors.checkFailed("Check failed.");
                                return null;
                            }
                            // Rounds to two decimals: 0.856 times 100 is 85.6, which rounds to 86,
                            // and 86 / 100.0 gives 0.86, written as name;q=0.86.
                            double d = CoroutineLauncher.roundToInt(100.0f * quality) / 100.0d;
                            weightedCharset.getClass();
                            String weightedName = weightedCharset.name();
                            weightedName.getClass();
                            header.append(weightedName + ";q=" + d);
                        }
                        // With no charsets in either list, the header is just the default
                        // charset's name.
                        if (header.length() == 0) {
                            defCharset.getClass();
                            String defaultName = defCharset.name();
                            defaultName.getClass();
                            header.append(defaultName);
                        }
                        String headerValue = header.toString();
                        // The request charset is the first unweighted charset, else the first
                        // weighted one, else UTF_8. For example, unweighted [UTF-8] plus weighted
                        // (ISO-8859-1, 0.5) give the header UTF-8,ISO-8859-1;q=0.5 and request
                        // charset UTF-8.
                        Charset requestCharset = (Charset) CollectionsHelper.firstOrNull(sorted);
                        if (requestCharset == null) {
                            LayoutPair firstWeighted = (LayoutPair) CollectionsHelper.firstOrNull(weighted);
                            requestCharset = firstWeighted != null ? (Charset) firstWeighted.first : null;
                            if (requestCharset == null) {
                                requestCharset = CharsetDefaults.UTF_8;
                            }
                        }
                        dispatch.register(HeaderKeys.CHARSET_REQUEST, new HeaderValue(headerValue, requestCharset, null));
                        // The response side gets only the default charset, whatever the two lists
                        // hold.
                        dispatch.register(HeaderKeys.CHARSET_RESPONSE, new CharsetHeader(defCharset, null));
                        return unit;
                    }
                }
            case 2:
                DispatchContext request = (DispatchContext) iter;
                // The cast and getClass on config make sure a RequestConfig is attached before the
                // transform step is registered.
                request.getClass();
                ((RequestConfig) request.config).getClass();
                request.register(HeaderKeys.REQUEST_TRANSFORM, new CoroutineBlock(request, null, 10));
                return unit;
            case 3:
                DispatchContext response = (DispatchContext) iter;
                response.getClass();
                response.register(ResponsePhases.RESPONSE_TRANSFORM, new CoroutineBlock(response, null, 11));
                return unit;
            case 4:
                DispatchContext range = (DispatchContext) iter;
                range.getClass();
                TimeRange timeRange = (TimeRange) range.config;
                // The step receives the start, end and interval values the TimeRange config holds
                // when it is registered.
                range.register(HeaderKeys.REQUEST_TRANSFORM, new TimeRangeSuspend(timeRange.start, timeRange.end, timeRange.interval, null));
                return unit;
            case 5:
                JsonValue json = (JsonValue) iter;
                json.getClass();
                return MediaIdentifierUtils.fromJson(json);
            case 6:
                Translator translator = (Translator) iter;
                return unit;
            case 7:
                ((ButtonStyle) iter).getClass();
                return null;
            case 8:
                // Builds a manual-invocation ad load request with its own new lock, the given
                // name, and info created from the default provider spec.
                String adName = (String) iter;
                adName.getClass();
                ProviderSpec spec = AdRegistry.DEFAULT_SPEC;
                AdLoadRequest adRequest = new AdLoadRequest();
                adRequest.lock = new ReentrantLock();
                adRequest.mode = LoadMode.MANUAL_INVOCATION;
                adRequest.name = adName;
                adRequest.info = AdInfoFactory.create(spec);
                return adRequest;
            case 9:
                // Yields obj, which is null, when Airship.o returns false.
                return Airship.o((ChannelSource) iter) ? Airship.f() : obj;
            case 10:
                JsonRegistry registry = (JsonRegistry) iter;
                registry.getClass();
                // Registers one factory per JSON element type under its type name, each wrapped in
                // a FactoryWrapper.
                JsonElementFactory primitive = new JsonElementFactory(27);
                registry.register("JsonPrimitive", new FactoryWrapper(primitive));
                JsonElementFactory nullPrimitive = new JsonElementFactory(28);
                registry.register("JsonNull", new FactoryWrapper(nullPrimitive));
                JsonElementFactory literal = new JsonElementFactory(29);
                registry.register("JsonLiteral", new FactoryWrapper(literal));
                JsonContainerFactory jsonObject = new JsonContainerFactory(0);
                registry.register("JsonObject", new FactoryWrapper(jsonObject));
                JsonContainerFactory jsonArray = new JsonContainerFactory(1);
                registry.register("JsonArray", new FactoryWrapper(jsonArray));
                return unit;
            case 11:
                JsonOptions from = (JsonOptions) iter;
                return JsonKt.a(from);
            case 12:
                JsonOptions defaultJson = (JsonOptions) iter;
                return JsonKt.b(defaultJson);
            case 13:
                Map.Entry entry = (Map.Entry) iter;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonNodeValue value = (JsonNodeValue) entry.getValue();
                // Formats one map entry as the escaped key, a colon, then the value's string form.
                StringBuilder sb = new StringBuilder();
                StringEscaper.escapeInto(key, sb);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            case 14:
                JsonOptions options = (JsonOptions) iter;
                options.getClass();
                // Turns on all four relaxed flags on the options object it receives, changing it
                // in place.
                options.lenient = true;
                options.ignoreUnknown = true;
                options.allowSpecialFloats = true;
                options.coerceValues = true;
                return unit;
            case 15:
                boolean clickable = false;
                View view = (View) iter;
                view.getClass();
                // True only when the view is both clickable and enabled.
                if (view.isClickable() && view.isEnabled()) {
                    clickable = true;
                }
                return Boolean.valueOf(clickable);
            case 16:
                JsonValue stringJson = (JsonValue) iter;
                stringJson.getClass();
                return stringJson.optString();
            case 17:
                JsonValue mapJson = (JsonValue) iter;
                mapJson.getClass();
                return JsonMaps.toMap(mapJson.optMap());
            case 18:
                JsonValue nestedMapJson = (JsonValue) iter;
                nestedMapJson.getClass();
                return JsonMaps.toMap(nestedMapJson.optMap());
            case 19:
                JsonValue textJson = (JsonValue) iter;
                textJson.getClass();
                return textJson.optString();
            case 20:
                JsonValue listJson = (JsonValue) iter;
                listJson.getClass();
                // Converts each list element in order with requireString into a new list, presized
                // by collectionSizeOrDefault with 10 as its fallback.
                JsonValueList optList = listJson.requireList();
                Collection destination = new ArrayList(CollectionSizes.collectionSizeOrDefault(optList, 10));
                Iterator listIterator = optList.values.iterator();
                while (listIterator.hasNext()) {
                    destination.add(((JsonValue) listIterator.next()).requireString());
                }
                return (List) destination;
            case 21:
                String url = (String) iter;
                Set set = LandingPageAction.e;
                url.getClass();
                return Airship.h().c(url, Log2.LANDING_PAGE);
            case 22:
                BrowseNode node = (BrowseNode) iter;
                node.getClass();
                NodeRef nodeRef = node.parent;
                // Returns the parent only when it is itself a BrowseNode; any other parent, or
                // none, yields null.
                return nodeRef instanceof BrowseNode ? (BrowseNode) nodeRef : obj;
            case 23:
                BrowseNode namedNode = (BrowseNode) iter;
                namedNode.getClass();
                // Example: name a and value 1 give a=1; a null value is printed as the text null
                // by string concatenation.
                return namedNode.name + "=" + namedNode.value;
            case 24:
                DispatchContext context = (DispatchContext) iter;
                context.getClass();
                HttpPluginConfig builder = (HttpPluginConfig) context.config;
                // When the builder has no callback, a DefaultCallback created here is used.
                ResponseCallback callback = builder.callback;
                if (callback == null) {
                    // reading the field makes sure CallbackDefaults is initialized
                    int defaultCode = CallbackDefaults.CODE;
                    callback = new DefaultCallback(23, (byte) 0);
                }
                FrameType frameType = builder.frameType;
                ArrayList headers = builder.headers;
                ArrayList parameters = builder.parameters;
                // Only the OkHttp engine sets this flag, which is passed to every step and also
                // skips the frame handler below.
                boolean isOkHttp = builder.priority == HttpEngine.OkHttp;
                // All four registered steps receive the same flag and frame type, and the two
                // request steps also take the builder's headers and parameters lists.
                context.register(BodyKeys.REQUEST_BODY, new RequestStep(isOkHttp, callback, headers, parameters, frameType, context, null));
                context.register(ParamKeys.PARAM_KEY, new RequestStep(isOkHttp, callback, parameters, frameType, context, null));
                context.register(PlayableMapper.SEVENTEENTH, new LogSuspendLambda(isOkHttp, frameType, parameters, null));
                context.register(PlayableMapper.SIXTEENTH, new LogExceptionCoroutine(isOkHttp, frameType, null));
                // For non-OkHttp engines with frames enabled, a Pending made by the default
                // handler's factory gets a kind 25 text check and a FrameBlock, then runs through
                // that handler in a fresh DispatchContext.
                if (!isOkHttp && frameType.enabled) {
                    ClickHandler clickHandler = Handlers.DEFAULT;
                    clickHandler.getClass();
                    Object created = ((NoArgFunction) clickHandler.factory).invoke();
                    Pending pending = (Pending) created;
                    pending.getClass();
                    pending.handler = new DispatchFunction2(25);
                    pending.body = new FrameBlock(frameType, null, 12);
                    Owner owner = (Owner) clickHandler.owner;
                    Action4 handler = (Action4) clickHandler.handler;
                    owner.getClass();
                    created.getClass();
                    EventSink sink = context.sink;
                    sink.getClass();
                    DispatchContext handlerContext = new DispatchContext(owner, sink, created);
                    handler.invoke(handlerContext);
                    Iterable<PendingEntry> entries = (Iterable) handlerContext.pending;
                    // Entries the handler queued on the new context are delivered, one by one and
                    // after the handler returns, to the original context's sink.
                    for (PendingEntry pendingEntry : entries) {
                        pendingEntry.getClass();
                        pendingEntry.mapper.dispatchEvent(sink, pendingEntry.payload);
                    }
                }
                return unit;
            case 25:
                MessageEntry message = (MessageEntry) iter;
                message.getClass();
                // True when the message text is not empty; kind 24 installs this check as the
                // Pending handler.
                return Boolean.valueOf(!TextChecks.isEmpty(message.getText()));
            case 26:
                JsonValue requiredStringJson = (JsonValue) iter;
                requiredStringJson.getClass();
                return requiredStringJson.requireString();
            case 27:
                JsonValue requiredListJson = (JsonValue) iter;
                requiredListJson.getClass();
                return JsonLists.toList(requiredListJson.requireList());
            case 28:
                Bundle args = (Bundle) iter;
                args.getClass();
                // Wraps the bundle as the arguments of a new FirstFragment; the default branch
                // does the same with FallbackFragment for every other kind.
                androidx.fragment.app.n firstFragment = new FirstFragment();
                firstFragment.setArguments(args);
                return firstFragment;
            default:
                Bundle fallbackArgs = (Bundle) iter;
                fallbackArgs.getClass();
                androidx.fragment.app.n fallbackFragment = new FallbackFragment();
                fallbackFragment.setArguments(fallbackArgs);
                return fallbackFragment;
        }
    }
}
