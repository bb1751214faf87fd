/*
 * One adapter class serves many single-method callback interfaces by holding an int kind and three
 * untyped slots that each callback casts to the types it needs. apply, scheduleFuture and then
 * switch on kind, while the other callbacks ignore it and read the slots directly. The event-store
 * paths work together: provide logs the event, builds a kind-14 adapter and runs it inside a store
 * transaction to insert the event, and then schedules work for its transport context. Kind 15
 * reads stored event rows back, and the default apply builds a summary of dropped-event counts,
 * upload state and storage size. Each instance must be built with slot contents that match the
 * callback that will be invoked; otherwise that callback throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.urbanairship.android.layout.ui.ModalActivity;

import de.calteto.android.appbase.widget.WidgetService;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.models.Episode;
import de.calteto.android.base.models.Identifiable;
import de.calteto.android.base.models.UiListItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiTaskAdapter implements ResultConsumer, ValueProvider, MediaControllerAware, RequestFactory, ResultMapper, FutureScheduler, OnCompleteTaskListener, OnSuccessTaskListener, TaskContinuation, WindowInsetsListener, TokenStorer, PlaybackStarter
{
    /**
     * Chooses the branch in apply, scheduleFuture and then. The constructor that takes a review
     * manager fixes it at 12, which matches no case, so those three methods take their default
     * branch for such an instance.
     */
    public final int kind;
    /**
     * The slots are typed Object, so a wrong type is only caught by the cast inside whichever
     * callback runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskAdapter(int kind, Object first, Object second, Object third)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The review manager goes in third and the request task in second, which is the order in which
     * onComplete reads them back.
     */
    public MultiTaskAdapter(SessionHolder holder, ReviewManager reviewManager, CompletableTask requestTask)
    {
        this.kind = 12;
        this.first = holder;
        this.third = reviewManager;
        this.second = requestTask;
    }

    /**
     * Passes the handler the data from the holder in first, together with the event holder from
     * second and the payload from third.
     */
    @Override
    public void accept(Object object)
    {
        JsonHolder jsonHolder = (JsonHolder)this.first;
        EventHolder eventHolder = (EventHolder)this.second;
        EventPayload eventPayload = (EventPayload)this.third;

        ((EventHandler)object).handle(jsonHolder.data, eventHolder, eventPayload);
    }

    /**
     * Kind 14 inserts one event and returns its row id, kind 15 turns event rows into
     * PersistedEvents, and any other kind builds a ModuleSpec from a cursor of dropped-event rows.
     */
    @Override
    public Object apply(Object object)
    {
        int kind = this.kind;
        EventDropReason cacheFull = EventDropReason.CACHE_FULL;

        Object obj1 = this.third;
        Object obj2 = this.second;
        Object obj = this.first;
        switch (kind)
        {
        default:
        {
            EventStore store = (EventStore) obj;
            HashMap map = (HashMap) obj2;
            DatabaseCacheIndex index = (DatabaseCacheIndex) obj1;
            ArrayList batches = (ArrayList) index.batches;
            Cursor cursor = (Cursor) object;
            // Each row holds a log source in column 0, a numeric drop-reason code in column 1 and
            // a count in column 2.
            while (cursor.moveToNext())
            {
                String logSource = cursor.getString(0);
                int reasonCode = cursor.getInt(1);
                EventDropReason reason = EventDropReason.REASON_UNKNOWN;
                // Codes 1 to 6 map to fixed reasons; for example, 2 maps to CACHE_FULL. Code 0
                // stays REASON_UNKNOWN silently, while any other code, such as 9, logs a warning
                // and also stays REASON_UNKNOWN.
                if (reasonCode != 0)
                {
                    if (reasonCode == 1)
                    {
                        reason = EventDropReason.MESSAGE_TOO_OLD;
                    }
                    else if (reasonCode == 2)
                    {
                        reason = cacheFull;
                    }
                    else if (reasonCode == 3)
                    {
                        reason = EventDropReason.PAYLOAD_TOO_BIG;
                    }
                    else if (reasonCode == 4)
                    {
                        reason = EventDropReason.MAX_RETRIES_REACHED;
                    }
                    else if (reasonCode == 5)
                    {
                        reason = EventDropReason.INVALID_PAYLOD;
                    }
                    else if (reasonCode == 6)
                    {
                        reason = EventDropReason.SERVER_ERROR;
                    }
                    else
                    {
                        AdInfoFactory.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                    }
                }

                long count = cursor.getLong(2);
                // Groups the records by log source. For example, rows (a,1,5), (a,2,3) and (b,0,1)
                // give a → [MESSAGE_TOO_OLD 5, CACHE_FULL 3] and b → [REASON_UNKNOWN 1].
                if (!map.containsKey(logSource))
                {
                    map.put(logSource, new ArrayList());
                }

                ((List) map.get(logSource)).add(new DroppedEventRecord(count, reason));
            }

            // Each source's list is wrapped as unmodifiable and appended to index.batches, so the
            // batch order follows the HashMap's iteration order rather than the cursor's row
            // order.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
            {
                new ArrayList();

                String key = (String) entry.getKey();
                List list = Collections.unmodifiableList((List) entry.getValue());
                batches.add(new EventBatch(key, list));
            }

            // The current time is read from the store's clock before the transaction and is paired
            // with the stored last-upload time in GlobalLogState.
            long now = store.clock.now();

            SQLiteDatabase database = store.getDatabase();
            database.beginTransaction();

            GlobalLogState globalState;

            try
            {
                // Column 0 is read without checking the result of moveToNext, so this relies on
                // global_log_event_state holding at least one row.
                Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);

                try
                {
                    stateCursor.moveToNext();
                    long lastUpload = stateCursor.getLong(0);
                    globalState = new GlobalLogState(lastUpload, now);
                }
                finally
                {
                    stateCursor.close();
                }

                // The transaction is marked successful only when the read completed.
                // endTransaction runs in finally, so a failing read still ends the transaction.
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }

            index.globalState = globalState;
            // Database size is page_size × page_count; for example, 4096 × 250 = 1,024,000 bytes.
            // It is paired with the limit below in the PageBudget.
            long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
            long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;

            // Takes the limit from StoreConfig.DEFAULT, whereas the insert path in case 14 reads
            // store.storeConfig.
            long maxSize = StoreConfig.DEFAULT.maxStorageBytes;

            PageBudget budget = new PageBudget(size, maxSize);
            index.configSnapshot = new ConfigSnapshot(budget);

            // Fills the index's user id and then builds the ModuleSpec from the index fields, with
            // the batch list wrapped as unmodifiable.
            index.userId = (String) store.userIdProvider.get();
            return new ModuleSpec((GlobalLogState) index.globalState, Collections.unmodifiableList(batches), (ConfigSnapshot) index.configSnapshot, (String) index.userId);
        }

        // Adds one LogEventRow per cursor row to the list in the second slot and returns null, so
        // callers read the result from that list.
        case 15:
        {
            EventStore store = (EventStore) obj;
            ArrayList events = (ArrayList) obj2;
            TransportContext transportContext = (TransportContext) obj1;
            for (Cursor cursor = (Cursor) object; cursor.moveToNext(); ) {
                long eventId = cursor.getLong(0);
                // A nonzero column 7 means the payload sits in column 5 of the row itself. Zero
                // means the payload was split into event_payloads rows by case 14.
                int inline = cursor.getInt(7) != 0 ? 1 : 0;
                EventBuilder builder = new EventBuilder(0);
                builder.metadata = new HashMap();

                String transportName = cursor.getString(1);
                // A null transport name goes to Checks.throwNullPointer, and the break after it
                // stops reading any further rows.
                if (transportName == null) {
                    Checks.throwNullPointer("Null transportName");
                    break;
                }
                builder.transportName = transportName;

                builder.eventMillis = cursor.getLong(2);
                builder.uptimeMillis = cursor.getLong(3);
                Encoding encoding;
                if (inline != 0) {
                    String encodingName = cursor.getString(4);
                    // A null encoding name falls back to EventStore.EMPTY_ENCODING; the same rule
                    // applies in the chunked branch.
                    encoding = (encodingName == null) ? EventStore.EMPTY_ENCODING : new Encoding(encodingName);
                    byte[] blob = cursor.getBlob(5);
                    builder.payload = new EncodedPayload(encoding, blob);
                } else {
                    String encodingName = cursor.getString(4);
                    encoding = (encodingName == null) ? EventStore.EMPTY_ENCODING : new Encoding(encodingName);
                    byte[] payloadBytes = null;
                    // Payloads too large to store inline are split over several rows
                    Cursor payloadCursor = store.getDatabase().query(
                            "event_payloads", new String[]{"bytes"}, "event_id = ?",
                            new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                    try {
                        ArrayList chunks = new ArrayList();
                        // Works in two passes: the first sums the chunk lengths to size the array,
                        // and the second copies each chunk at a running offset. For example,
                        // chunks of 3, 3 and 1 bytes give a 7-byte array filled at offsets 0, 3
                        // and 6. When there are no chunk rows, the result is an empty array.
                        int total = 0;
                        while (payloadCursor.moveToNext()) {
                            byte[] bytes = payloadCursor.getBlob(0);
                            chunks.add(bytes);
                            total += bytes.length;
                        }
                        byte[] array = new byte[total];
                        int offset = 0;
                        for (int k = 0; k < chunks.size(); ++k) {
                            byte[] part = (byte[]) chunks.get(k);
                            System.arraycopy(part, 0, array, offset, part.length);
                            offset += part.length;
                        }
                        payloadBytes = array;
                    } finally {
                        // Closed in finally, so the chunk cursor is released even if reading a
                        // blob throws.
                        payloadCursor.close();
                    }
                    builder.payload = new EncodedPayload(encoding, payloadBytes);
                }

                // Columns 6 and 8 to 11 are optional; a SQL NULL leaves the matching builder field
                // unset.
                if (!cursor.isNull(6)) {
                    builder.code = Integer.valueOf(cursor.getInt(6));
                }
                if (!cursor.isNull(8)) {
                    builder.productId = Integer.valueOf(cursor.getInt(8));
                }
                if (!cursor.isNull(9)) {
                    builder.pseudonymousId = cursor.getString(9);
                }
                if (!cursor.isNull(10)) {
                    builder.experimentIdsClear = cursor.getBlob(10);
                }
                if (!cursor.isNull(11)) {
                    builder.experimentIdsEncrypted = cursor.getBlob(11);
                }

                PersistedEvent event = builder.build();
                // Each event keeps its database row id and the transport context from the third
                // slot.
                events.add(new LogEventRow(eventId, transportContext, event));
            }
            return null;
        }
        // Runs on the database handed over by store.inTransaction from provide. Returns -1 when
        // storage is full; otherwise it returns the new events row id.
        case 14:
        {
            EventStore store = (EventStore) obj;
            PersistedEvent event = (PersistedEvent) obj2;
            EncodedPayload payload = event.payload;
            String name = event.transportName;
            TransportContext transportContext = (TransportContext) obj1;
            SQLiteDatabase database = (SQLiteDatabase) object;
            Integer zero = 0;
            long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
            long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;

            StoreConfig storeConfig = store.storeConfig;
            long rowId;
            // When size is at or above maxStorageBytes, one CACHE_FULL drop is recorded under the
            // transport name and no row is written.
            if (size >= storeConfig.maxStorageBytes) {
                store.recordDrop(1L, cacheFull, name);
                rowId = -1;
            } else {
                // Reuses the existing transport_contexts row for this context. Otherwise it
                // inserts a new row with next_request_ms 0, the priority as an integer and any
                // extras Base64-encoded with flag 0 (DEFAULT).
                Long contextId = EventStore.findContextId(database, transportContext);
                if (contextId != null) {
                    rowId = contextId.longValue();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", transportContext.backendName);
                    values.put("priority", Integer.valueOf(PriorityMapper.toValue(transportContext.priority)));
                    values.put("next_request_ms", zero);
                    byte[] extras = transportContext.extras;
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, 0));
                    }
                    rowId = database.insert("transport_contexts", null, values);
                }
                int maxBlobBytes = storeConfig.maxBlobBytes;
                byte[] bytes = payload.bytes;
                // A payload no longer than maxBlobBytes is stored inline. A larger payload leaves
                // an empty payload column, and its bytes go into event_payloads below.
                boolean inline = bytes.length <= maxBlobBytes;
                ContentValues values = new ContentValues();
                values.put("context_id", Long.valueOf(rowId));
                values.put("transport_name", name);
                values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                values.put("payload_encoding", payload.encoding.name);
                values.put("code", event.code);
                values.put("num_attempts", zero);
                values.put("inline", Boolean.valueOf(inline));
                values.put("payload", inline ? bytes : new byte[0]);
                values.put("product_id", event.productId);
                values.put("pseudonymous_id", event.pseudonymousId);
                values.put("experiment_ids_clear_blob", event.experimentIdsClear);
                values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted);
                // This events row id becomes the key for the payload chunks and metadata rows.
                long insert = database.insert("events", null, values);

                if (!inline) {
                    // Store the payload in chunks of at most maxBlobBytes
                    int chunkCount = (int) Math.ceil((double) bytes.length / (double) maxBlobBytes);

                    for (int chunk = 1; chunk <= chunkCount; ++chunk) {
                        byte[] part = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobBytes, Math.min(chunk * maxBlobBytes, bytes.length));
                        ContentValues pv = new ContentValues();
                        pv.put("event_id", Long.valueOf(insert));
                        pv.put("sequence_num", Integer.valueOf(chunk));
                        pv.put("bytes", part);
                        database.insert("event_payloads", null, pv);
                    }
                }

                // Each metadata entry becomes its own event_metadata row keyed by the new event
                // id.
                for (Map.Entry entry : Collections.unmodifiableMap(event.metadata).entrySet()) {
                    ContentValues m = new ContentValues();
                    m.put("event_id", insert);
                    m.put("name", (String) entry.getKey());
                    m.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, m);
                }
                // From here rowId holds the events row id, no longer the context id it held above.
                rowId = Long.valueOf(insert);
            }
            return rowId;
        }
        }
    }

    /**
     * Forwards the controller, together with the service, intent and string from the slots, to
     * WidgetService.handleAction.
     */
    @Override
    public void attachMediaController(MediaControllerCompat mediaController) {
        WidgetService.handleAction((WidgetService) first, (Intent) second, (String) third, mediaController);
    }

    /**
     * Builds one TrackCandidate per track in the group, each with its index i and
     * formatSupport[i], so formatSupport needs at least trackGroup.length entries.
     */
    @Override
    public MediaItemList createRequests(int trackGroupIndex, MediaTrackGroup trackGroup, int[] formatSupport) {
        TrackSelectionContext selectionContext = (TrackSelectionContext) first;
        String firstText = (String) second;
        String secondText = (String) third;

        MediaItemListBuilder builder = MediaItemUtils.builder();
        for (int i = 0; i < trackGroup.length; i++) {
            builder.add(new TrackCandidate(
                    trackGroupIndex,
                    trackGroup,
                    i,
                    selectionContext,
                    formatSupport[i],
                    firstText,
                    secondText));
        }
        return builder.build();
    }

    /**
     * Does nothing unless both lists are non-empty. It then identifies the first stored item as
     * EPISODE when it is an Episode and as STATION otherwise, and plays the first element of
     * itemList in the stored direction.
     */
    @Override
    public void startPlayback(List itemList) {
        List items = (List) this.first;
        MediaPlaybackService service = (MediaPlaybackService) this.second;
        SkipDirection direction = (SkipDirection) this.third;
        if (!items.isEmpty() && !itemList.isEmpty()) {
            LogHolder.logger.info("Playing from %s", itemList);
            Identifiable selected = (UiListItem) items.get(0);
            MediaIdentifier identifier = new MediaIdentifier(
                    (String) selected.getId(), selected instanceof Episode ? MediaType.EPISODE : MediaType.STATION);
            PlayableItem next = (PlayableItem) itemList.get(0);
            service.playMediaItem(identifier, next, direction);
        }
    }

    /**
     * The debug message is built only when the SQLiteEventStore tag allows DEBUG. The insert then
     * completes inside the store transaction before the work scheduler is called for the transport
     * context.
     */
    @Override
    public Object provide() {
        EventScheduler scheduler = (EventScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        PersistedEvent event = (PersistedEvent) this.third;
        EventStore store = scheduler.eventStore;
        Priority priority = transportContext.priority;
        String name = event.transportName;
        String destination = transportContext.backendName;
        String tag = AdInfoFactory.tag("SQLiteEventStore");
        // The message is built only when debug logging is on for this tag.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + destination);
        }
        // The slot order (store, event, context) matches the casts in case 14 of apply.
        store.inTransaction(new MultiTaskAdapter(14, store, event, transportContext));
        scheduler.workScheduler.schedule(transportContext, 1, false);
        return null;
    }

    /**
     * Kind 7 launches a coroutine tied to the completer, and any other kind runs background work
     * on an executor.
     */
    @Override
    public Object scheduleFuture(FutureCompleter completer) {
        int kind = this.kind;
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        Object obj1 = this.third;
        Object obj2 = this.second;
        Object obj = this.first;
        switch (kind) {
            case 7: {
                ExecutionContext context = (ExecutionContext) obj;
                CoroutineContextHolder start = (CoroutineContextHolder) obj2;
                SuspendBlock block = (SuspendBlock) obj1;

                // Takes the job from the context, attaches a DispatchRunnable for it to the
                // completer's future when that future exists, and then launches a DisplayJob
                // wrapping the block and completer.
                JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
                DispatchRunnable listener = new DispatchRunnable(job, 12);

                ResolvableFuture future = completer.future;
                if (future != null) {
                    future.addListener(listener, directExecutor);
                }
                DisplayJob displayJob = new DisplayJob(block, completer, null);

                return CoroutineLauncher.launch(AdInfoFactory.scopeOf(context), null, start, displayJob, 1);
            }
            default: {
                Executor executor = (Executor) obj;
                String s = (String) obj2;
                BackgroundWork work = (BackgroundWork) obj1;

                // The listener on the future and the ExecutorTask share the same flag, which links
                // the future's completion to the queued work. Returns the string from the second
                // slot.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                CancelListener cancelListener = new CancelListener(cancelled, 0);

                ResolvableFuture future = completer.future;
                if (future != null) {
                    future.addListener(cancelListener, directExecutor);
                }

                executor.execute(new ExecutorTask(cancelled, completer, work, 0));

                return s;
            }
        }
    }

    /**
     * Stops with a warning unless the activity is still referenced and alive. Success is judged on
     * the task passed in, while the ReviewInfo and the exception are read from the request task in
     * the second slot.
     */
    @Override
    public void onComplete(TaskResult task) {
        SessionHolder holder = (SessionHolder) this.first;
        ReviewManager manager = (ReviewManager) this.third;
        TaskResult request = (TaskResult) this.second;

        if (holder.activityRef.get() != null && ActivityChecks.isAlive((SessionState) holder.activityRef.get())) {
            Logger2 logger = LogHolder.logger;
            if (task.isSuccessful()) {
                Object[] objArr = new Object[0];
                logger.debug("launchReview success", objArr);
                ReviewInfo reviewInfo = (ReviewInfo) request.getResult();

                manager.launchReviewFlow((Activity) holder.activityRef.get(), reviewInfo).addOnCompleteListener(new IntFactory(29));

                Context context = (Context) holder.activityRef.get();

                Object[] localObjArray = new Object[2];
                localObjArray[0] = "trackReviewRequested";
                Object[] params = new Object[0];
                localObjArray[1] = Arrays.toString(params);
                logger.info("[%s] called with: %s", localObjArray);
                // Speaks only when TTS is enabled and a context exists. The first call creates the
                // shared engine with a TtsListener that carries the text, and later calls speak
                // directly with queue mode 1 (QUEUE_ADD).
                if (JobInfoScheduler.ttsEnabled && context != null && !TextChecks.isEmpty("Review requested")) {
                    TextToSpeech ttsEngine = JobInfoScheduler.ttsEngine;
                    if (ttsEngine == null) {
                        JobInfoScheduler.ttsEngine = new android.speech.tts.TextToSpeech(context, new TtsListener(context, "Review requested"));
                    } else {
                        ttsEngine.speak("Review requested", 1, null, "0");
                    }
                }
                // Logs the rta_prompt analytics event with no parameters once the review flow has
                // been launched.
                AnalyticsTracker.logEvent(context, "rta_prompt", null);
                return;
            }
            Exception e = request.getException();
            Object[] objArr = new Object[0];
            logger.error(e, "requestReviewFlow error", objArr);
            return;
        }
        Object[] objArr2 = new Object[0];
        LogHolder.logger.warn("Activity not alive anymore, interrupting review launch", objArr2);
    }

    /**
     * Reads the current RolloutsState from the stored task. When it is non-null, the state is
     * parsed and a RolloutsNotifier for the subscriber is posted to the resolver's executor. A
     * remote-config exception is logged and swallowed, so later updates still arrive.
     */
    @Override
    public void onSuccess(Object value)
    {
        ClassResolver resolver = (ClassResolver) this.first;
        TaskResult stateTask = (TaskResult) this.second;
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.third;

        RolloutsState state = (RolloutsState) value;
        try {
            RolloutsState current = (RolloutsState) stateTask.getResult();
            if (current != null) {
                RolloutsSnapshot snapshot = ((RolloutsStateParser) resolver.parser).parse(current);
                ((Executor) resolver.executor).execute(new RolloutsNotifier(subscriber, snapshot, 1));
            }
            return;
        } catch (FirebaseRemoteConfigException ex) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", ex);
            return;
        }
    }

    /**
     * Reads left, top, right and bottom from the type-519 insets and only the bottom from the
     * type-8 insets. What the view and the returned insets receive depends on scope.edgeToEdge and
     * activity.c.
     */
    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        ModalScope scope = (ModalScope) this.first;
        InsetsHost host = (InsetsHost) this.second;
        ModalActivity activity = (ModalActivity) this.third;

        InsetsSet impl = insets.impl;
        InsetValues bars = impl.getInsets(519);
        int bottom = bars.bottom;
        int right = bars.right;
        int top = bars.top;
        int left = bars.left;
        bars = impl.getInsets(8);
        int imeBottom = bars.bottom;
        WindowInsetsState result = WindowInsetsState.CONSUMED;
        // In edge-to-edge mode, only the bottom padding is set, to the type-8 inset, and the host
        // is notified when that value changes. The returned insets lower the type-519 bottom by
        // that amount, floored at 0: bottom 120 with 80 gives 40, and with 150 gives 0.
        if (scope.edgeToEdge) {
            view.setPadding(0, 0, 0, imeBottom);
            if (host.bottomInset != imeBottom) {
                host.bottomInset = imeBottom;
                host.onInsetsChanged();
            }
            InsetValues remaining = InsetValues.of(left, top, right, Math.max(0, bottom - imeBottom));
            int sdk = Build.VERSION.SDK_INT;
            InsetsBuilder builder;
            // Picks the insets builder that matches the running SDK level, from 36 down to a base
            // builder for levels below 29.
            if (sdk >= 36) {
                builder = new InsetsBuilder36(insets);
            } else if (sdk >= 35) {
                builder = new InsetsBuilder35(insets);
            } else if (sdk >= 34) {
                builder = new InsetsBuilder34(insets);
            } else if (sdk >= 31) {
                builder = new InsetsBuilder31(insets);
            } else if (sdk >= 30) {
                builder = new InsetsBuilder30(insets);
            } else if (sdk >= 29) {
                builder = new InsetsBuilder29(insets);
            } else {
                builder = new InsetsBuilderBase(insets);
            }
            builder.setInsets(519, remaining);
            result = builder.build();
        } else if (activity.c) {
            view.setPadding(left, top, right, Math.max(bottom, imeBottom));
            if (host.bottomInset != imeBottom) {
                host.bottomInset = imeBottom;
                host.onInsetsChanged();
            }
        } else {
            // Otherwise the padding is cleared and the insets are consumed.
            view.setPadding(0, 0, 0, 0);
            result = WindowInsetsState.CONSUMED;
        }
        return result;
    }

    /**
     * Saves the token under the key prefix|T|scope|*, where the prefix is empty for the default
     * app and the app's persistence key otherwise. A null encoding writes nothing. Calls f on
     * messaging only when there is no previous entry or its token differs, and returns a completed
     * task holding the token.
     */
    @Override
    public CompletableTask storeToken(Object object)
    {
        FirebaseMessaging messaging = (FirebaseMessaging) this.first;
        String scope = (String) this.second;
        TokenEntry entry = (TokenEntry) this.third;

        String token = (String) object;
        TopicStore store = FirebaseMessaging.c(messaging.c);
        AppHandle app = messaging.a;
        app.ensureNotDeleted();
        String prefix = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        String appVersion = messaging.i.getAppVersion();
        // The write is synchronized on the topic store, and commit writes it synchronously before
        // the lock is released.
        synchronized (store) {
            String encoded = TokenEntry.encode(System.currentTimeMillis(), token, appVersion);
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit();
                editor.putString(prefix + "|T|" + scope + "|*", encoded);
                editor.commit();
            }
        }

        if (entry == null || !token.equals((String) entry.token)) {
            messaging.f(token);
        }

        return AdInfoFactory.forResult(token);
    }

    @Override
    public Object then(TaskResult task)
    {
        int kind = this.kind;
        Object obj1 = this.third;
        Object obj2 = this.second;
        Object obj = this.first;
        switch (kind) {
            // The token task is checked before the ID task, and each failure is wrapped in a
            // FirebaseRemoteConfigClientException. When both succeed, the URL is built, the
            // connection is opened and configured, and a task holding it is returned; an
            // IOException becomes a failed task.
            case 0: {
                ConfigFetcher fetcher = (ConfigFetcher) obj;
                TaskResult tokenTask = (TaskResult) obj2;
                TaskResult idTask = (TaskResult) obj1;
                CompletableTask result;
                if (!tokenTask.isSuccessful()) {
                    result = AdInfoFactory.forException(new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                } else if (!idTask.isSuccessful()) {
                    result = AdInfoFactory.forException(new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.", idTask.getException()));
                } else {
                    String urlTemplate = fetcher.urlTemplate;
                    URL url = null;
                    try {
                        String urlString = fetcher.buildUrl(urlTemplate);
                        url = new URL(urlString);
                    } catch (MalformedURLException e) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        String authToken = ((AuthToken) tokenTask.getResult()).token;
                        String installationId = (String) idTask.getResult();
                        fetcher.configureConnection(connection, installationId, authToken);
                        result = AdInfoFactory.forResult(connection);
                    } catch (IOException e) {
                        result = AdInfoFactory.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                    }
                }
                return result;
            }
            case 1: {
                UsageCallback callback = (UsageCallback) obj;
                AtomicBoolean done = (AtomicBoolean) obj2;
                ResultHolder holder = (ResultHolder) obj1;

                // getAndSet returns the previous value, so a result that is neither successful nor
                // exceptional completes the holder's task with null only if the flag was already
                // set. The first such call only sets the flag.
                if (task.isSuccessful()) {
                    callback.deliverResult(task.getResult());
                } else if (task.getException() != null) {
                    callback.deliverError(task.getException());
                } else if (done.getAndSet(true)) {
                    ((CompletableTask) holder.source.task).trySetResult(null);
                }
                return AdInfoFactory.forResult(null);
            }
            default: {
                RemoteConfigFetch fetch = (RemoteConfigFetch) obj;
                TaskResult fetchedTask = (TaskResult) obj2;
                TaskResult activeTask = (TaskResult) obj1;
                CompletableTask result;
                Boolean unchanged;
                // A failed or null fetch gives FALSE. A fetched state whose timestamp equals the
                // active one also gives FALSE without saving. Otherwise the fetched state is
                // saved, and the task continues with a Mapper on the fetch executor.
                if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                    RolloutsState fetched = (RolloutsState) fetchedTask.getResult();
                    if (activeTask.isSuccessful()) {
                        RolloutsState active = (RolloutsState) activeTask.getResult();
                        if (active != null && fetched.timestamp.equals(active.timestamp)) {
                            unchanged = Boolean.FALSE;
                            result = AdInfoFactory.forResult(unchanged);
                            return result;
                        }
                    }
                    result = fetch.repository.save(fetched).continueWithTask(fetch.executor, new Mapper(fetch));
                } else {
                    unchanged = Boolean.FALSE;
                    result = AdInfoFactory.forResult(unchanged);
                }
                return result;
            }
        }
    }
}
