/*
 * Packs many small deferred actions into one NoArgFunction. The constructor stores a kind selector
 * and two operands, and invoke casts the operands to the types that kind expects and runs that
 * branch. Some branches only format message strings, some notify listeners or callbacks, and some
 * compute a value such as a layout pair, an enum schema or an image view. Kinds 27 and 28 work
 * together: 27 applies peer settings to a framed connection and queues a kind 28 instance that
 * reports the merged settings. Branches that break rather than return yield UnitResult.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import de.calteto.android.base.consts.ListSystemName;
import de.calteto.android.ui_base.compose.ChipData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class LambdaDispatcher implements NoArgFunction {

    /**
     * Selects the branch in invoke; any value outside 0 to 28 reaches the default image-view
     * branch.
     */
    public final int kind;
    /**
     * The types of the two operands depend on kind, and invoke casts them, so a mismatched pairing
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public LambdaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Forwards the change event to the holder's dispatch, then falls through to the
                // UnitResult return.
                ListenerHolder holder = (ListenerHolder) this.first;
                ChangeEvent event = (ChangeEvent) this.second;
                holder.dispatch(event);
                break;
            }
            
            case 1: {
                // Pairs the current values of the two holders, read when invoke runs rather than
                // at construction.
                ValueHolder vh = (ValueHolder) this.first;
                ValueHolder vh1 = (ValueHolder) this.second;
                Object anyValue = vh.value;
                Object anyValue2 = vh1.value;
                return (new LayoutPair(anyValue, anyValue2));
            }
            
            case 2: {
                Flag flag = (Flag) this.first;
                State state = (State) this.second;
                // A disabled flag yields 0.0f without reading the state.
                float value = flag.enabled ? ((Number) state.getValue()).floatValue() : 0.0f;
                return (value);
            }
            
            // Cases 3 to 8 only build and return message strings from their operands.
            case 3: {
                ResultHolder holder = (ResultHolder) this.first;
                ExecutionResult result = (ExecutionResult) this.second;
                Object value = holder.result.value;
                return ("Executing result " + value + " " + result);
            }
            
            case 4: {
                Schedule schedule = (Schedule) this.first;
                ScheduleResult res = (ScheduleResult) this.second;
                return ("Preparing schedule " + schedule + " result: " + res);
            }
            
            case 5: {
                ValidatorContext vContext = (ValidatorContext) this.first;
                ScheduleEntry schedule = (ScheduleEntry) this.second;
                ValidationHolder holder = ((MessageValidator) vContext).holder;
                String s = schedule.value;
                return PrefsUtil.join("\u26a0\ufe0f Message did not pass validation: ", holder.value, " - skipping(", s, ").");
            }
            
            case 6: {
                ScheduleEntry entry = (ScheduleEntry) this.first;
                DeferredResult result = (DeferredResult) this.second;
                return ("Deferred result " + entry.value + " " + result);
            }
            
            case 7: {
                String exception = (String) this.first;
                String schedule = (String) this.second;
                return TextJoiner.concat("Failed to get trigger: ", exception, " for schedule: ", schedule);
            }
            
            case 8: {
                ScheduleEntry entry = (ScheduleEntry) this.first;
                TriggerDef triggerDef = (TriggerDef) this.second;
                String o = entry.value;
                String other = triggerDef.value;
                return TextJoiner.concat("Failed to get trigger for schedule ", o, " trigger ", other);
            }
            
            case 9: {
                LayoutNode lNode = (LayoutNode) this.first;
                MeasureScope mScope = (MeasureScope) this.second;
                // Recomputes the node's measured value from the density of the scope's owner, the
                // layout direction and the scope itself, then stores it on the node.
                lNode.measuredValue = lNode.resolver.resolve(mScope.owner.getDensity(),
                        mScope.getLayoutDirection(), mScope);
                return UnitResult.INSTANCE;
            }
            
            case 10: {
                ObserverHolder holder = (ObserverHolder) this.first;
                Observer observer = (Observer) this.second;
                ObserverSet set = holder.observers;
                // Removal and the emptiness check share the set's lock, so release runs only when
                // this removal empties the set; an absent observer makes remove return false and
                // releases nothing.
                synchronized (set.lock) {
                    if (set.observers.remove(observer) && set.observers.isEmpty()) {
                        set.release();
                    }
                }
                break;
            }
            
            case 11: {
                ActionList list = (ActionList) this.first;
                ValueType initialValue = (ValueType) this.second;
                ValueType res;
                // A null list yields initialValue unchanged.
                if (list == null) {
                    res = initialValue;
                } else {
                    SnapshotStateList actions = list.actions;
                    ValueType finalValue = list.value;
                    // Queued actions run in order on a builder seeded with the current value; the
                    // result is written back to list.value even when there were no actions.
                    if (!actions.isEmpty()) {
                        ValueBuilder builder = new ValueBuilder(finalValue);
                        for (int i = 0, size = actions.size(); i < size; i++) {
                            OneArgFunction action = (OneArgFunction) actions.get(i);
                            action.invoke(builder);
                        }
                        finalValue = builder.value;
                    }
                    list.value = finalValue;
                    // A null result falls back to initialValue for the caller, while list.value
                    // keeps the null.
                    res = finalValue != null ? finalValue : initialValue;
                }
                return (res);
            }
            
            case 12: {
                ChannelHolder cHolder = (ChannelHolder) this.first;
                UUID uuid = (UUID) this.second;
                ContentRepository repo = cHolder.repository;
                // Submits a task for this UUID to the repository before dispatching with the
                // holder's configuration, repository and schedulers.
                MultiTaskRunnable task = new MultiTaskRunnable(20, cHolder, uuid);
                repo.submit(new DispatchSupplier(task, 23));
                TaskDispatcher.dispatch(cHolder.configuration, cHolder.repository, cHolder.schedulers);
                return UnitResult.INSTANCE;
            }
            
            // Cases 13, 14 and 18 to 21 also just build message strings.
            case 13: {
                ChannelPayload payload = (ChannelPayload) this.second;
                String channelId = (String) this.first;
                return "Updating channel " + channelId + " with payload: " + payload;
            }
            
            case 14: {
                Map2 payload = (Map2) this.second;
                String channelId = (String) this.first;
                return "Bulk updating channel (" + channelId + ") with payload: " + payload;
            }
            
            case 15: {
                OneArgFunction callback = (OneArgFunction) this.first;
                ChipData data = (ChipData) this.second;
                // Hands the chip data to the callback; the branch then returns UnitResult.
                callback.invoke(data);
                break;
            }
            
            case 16: {
                LayoutHolder lHolder = (LayoutHolder) this.first;
                Position pos = (Position) this.second;
                return ListsHelper.listOf(new LayoutPair(lHolder, pos));
            }
            
            // Finds where parent sits in the composer's slot table. It returns the slots gathered
            // from that location followed by the composer's pending items, or an empty list when
            // parent is not found, paired with the composer's current state.
            case 17: {
                ComposerState cs = (ComposerState) this.first;
                Object parent = this.second;
                Composer composer = cs.composer;
                SlotTable table = composer.slots;
                SlotReader reader = table.openReader();
                SlotLocation location = null;
                try {
                    int n;
                    // Find the first group whose node or one of whose slots is the parent (directly or by anchor)
                    outer:
                    for (int parIndex = 0; parIndex < table.size; parIndex = n) {
                        // A group's node matches when it is parent itself or an Anchor whose value
                        // is parent; slots below are matched the same way.
                        if (reader.isNode(parIndex)) {
                            Object node = reader.node(parIndex);
                            if (node != parent) {
                                node = node instanceof Anchor ? ((Anchor) node).value : null;
                            }
                            if (node == parent) {
                                // A null slot index marks a match on the group's node rather than
                                // on one of its slots.
                                location = new SlotLocation(parIndex, null);
                                break;
                            }
                        }
                        int[] promises = reader.groups;
                        int slot = SlotTables.find(parIndex, promises);
                        n = parIndex + 1;
                        // A group's slots run from its first slot to the slot start recorded for
                        // the next group, or to reader.end for the last group; n also advances the
                        // outer loop to the next group.
                        int slotCount = (n < reader.count ? promises[n * 5 + 4] : reader.end) - slot;
                        for (int i = 0; i < slotCount; i++) {
                            Object value = reader.slot(parIndex, i);
                            if (value != parent) {
                                value = value instanceof Anchor ? ((Anchor) value).value : null;
                            }
                            if (value == parent) {
                                location = new SlotLocation(parIndex, i);
                                break outer;
                            }
                        }
                    }
                } finally {
                    // Each reader is closed in a finally block so it is released even if scanning
                    // or collecting throws.
                    reader.close();
                }

                List list;
                if (location != null) {
                    int group = location.group;
                    Integer slotIndex = location.slot;
                    SlotReader groupReader = table.openReader();
                    ArrayList anchor;
                    try {
                        anchor = SharedUtils.collectSlots(groupReader, group, slotIndex);
                    } finally {
                        groupReader.close();
                    }
                    list = CollectionsHelper.plus(anchor, composer.getPendingItems());
                } else {
                    list = EmptyLists.INSTANCE;
                }

                return new ComposableResult(list, composer.currentState);
            }
            
            case 18: {
                Channel channel = (Channel) this.first;
                RegisterResult result = (RegisterResult) this.second;
                return "Registering channel " + channel + " result: " + result;
            }
            
            case 19: {
                Channel channel = (Channel) this.first;
                RegisterRequest request = (RegisterRequest) this.second;
                return "Registering channel " + channel + " request: " + request;
            }
            
            case 20:{
                Response response = (Response) this.first;
                CallbackUtils params = (CallbackUtils)this.second;
                return "Result " + response + " for request " + params;
            }

            case 21: {
                ValidationState vstate = (ValidationState)this.first;
                CallbackUtils params = (CallbackUtils)this.second;
                return "SMS validation failed after " + vstate.value + " attempts for " + params + ", returning Invalid";
            }
            
            case 22:{
                EnumHolder eHolder = (EnumHolder) this.first;
                String name = (String) this.second;
                // A non-null cached schema is returned as is. Otherwise a new one is built under
                // the given name, with each enum constant's name added in array order.
                EnumDescriptor schema = eHolder.schema;
                if (schema == null) {
                    Enum[] values = eHolder.values;
                    schema = new EnumSchema(name, values.length);
                    for (Enum value : values)
                        schema.add(value.name(), false);
                }
                return schema;
            }
            
            case 23: {
                OneArgFunction runner = (OneArgFunction)this.first;
                ValueHolderHost vHolder = (ValueHolderHost)this.second;
                // Runs the function on the host's current value.
                runner.invoke(vHolder.value);
                return UnitResult.INSTANCE;
            }
                
            case 24: {
                ListSystemName listId = (ListSystemName)this.first;
                RepositoryHolder mlHolder = (MediaListRepository)this.second;
                // Wraps the list id in a holder, builds a request from it and returns whatever the
                // repository's store load gives for that request.
                MediaListHolder imlHolder = new MediaListHolder(listId);
                BuilderHolder builder = new BuilderHolder(imlHolder, null, null);
                return mlHolder.store.load(builder.build(), null);
            }
                
            case 25: {
                PlaybackInfo pInfo = (PlaybackInfo) this.second;
                ValueHolder source = (ValueHolder) this.first;
                // Stores into source.value the status message that AppUtils.getCommonStatusMessage
                // derives from the playback info and DEFAULT_LOCAL.
                source.value = AppUtils.getCommonStatusMessage(pInfo, DefaultsHolder.DEFAULT_LOCAL);
                break;
            }
                
            case 26: {
                FramedConnection connection = (FramedConnection) first;
                FramedStream stream = (FramedStream) second;
                try {
                    // An IOException from the listener is logged with the connection name, and the
                    // stream is then closed with PROTOCOL_ERROR. A failure while closing is
                    // swallowed, so the branch still ends with UnitResult.
                    connection.listener.onStream(stream);
                } catch (IOException e) {
                    final PlatformLog platform = PlatformLog.INSTANCE;
                    platform
                            .log(4, "Http2Connection.Listener failure for " + connection.connectionName, e);
                    try {
                        stream.close(FrameErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {
                    }
                }
                break;
            }
                
            // Merges a peer settings update into the connection. The writer lock is taken before
            // the connection lock. The peerSettings swap and the scheduling of the kind 28
            // callback happen under both locks, the write of the merged settings happens under the
            // writer lock only, and stream windows are adjusted after both locks are released.
            case 27: {
                ConnectionHolder cHolder = (ConnectionHolder) first;
                PeerSettings peerSettings = (PeerSettings) second;
                // Build the new settings.
                ValueHolder value = new ValueHolder();
                final FramedConnection connection = (FramedConnection) cHolder.connection;
                long delta = 0;
                FramedStream[] streamsToNotify = null;
                synchronized (connection.writer) {
                    synchronized (connection) {
                        PeerSettings oldSettings = connection.peerSettings;
                        PeerSettings newSettings = new PeerSettings();
                        // Values set in the update override the old ones
                        for (int i = 0; i < 10; i++) {
                            if ((1 << i & oldSettings.set) != 0) {
                                newSettings.put(i, oldSettings.values[i]);
                            }
                        }
                        for (int i = 0; i < 10; i++) {
                            if ((1 << i & peerSettings.set) != 0) {
                                newSettings.put(i, peerSettings.values[i]);
                            }
                        }

                        value.value = newSettings;
                        // setting 7 is the initial window size, 65535 while unset
                        delta = (long) ((1 << 7 & newSettings.set) != 0 ? newSettings.values[7] : 65535) - ((1 << 7 & oldSettings.set) != 0 ? oldSettings.values[7] : 65535);
                        // Example: an unset old window (65535) and an update of 131072 give a
                        // delta of 65537, and each stream's window later grows by that amount. A
                        // zero delta or an empty stream map skips the snapshot.
                        if (delta != 0 && !connection.streams.isEmpty()) {
                            // Streams are copied into an array here so they can be adjusted later,
                            // outside the connection lock.
                            streamsToNotify = (FramedStream[]) connection.streams.values().toArray(new FramedStream[0]);
                        }
                        connection.peerSettings = (PeerSettings) value.value;
                        // The listener is told through a queued kind 28 dispatcher instead of
                        // being called while the locks are held.
                        TaskScheduler.schedule(connection.taskQueue,
                                connection.connectionName + " onSettings",
                                0L,
                                new LambdaDispatcher(28, connection, value),

                                6
                        );
                    }

                    try {
                        // If writing the merged settings fails, the connection is closed with
                        // PROTOCOL_ERROR as both error codes.
                        connection.writer.applySettings((PeerSettings) value.value);
                    } catch (IOException e) {
                        FrameErrorCode t = FrameErrorCode.PROTOCOL_ERROR;
                        connection.close(t, t, e);
                    }
                }

                if (streamsToNotify != null) {
                    for (FramedStream stream : streamsToNotify) {
                        // Each stream's window changes under that stream's own monitor, and
                        // threads waiting on it are woken only when the window grew.
                        synchronized (stream) {
                            stream.windowSize += delta;
                            if (delta > 0) {
                                stream.notifyAll();
                            }
                        }
                    }
                }
                break;
            }
                
            case 28: {
                var connection = (FramedConnection) first;
                ValueHolder settingsHolder = (ValueHolder) second;
                // Delivers the merged settings that kind 27 left in the holder.
                connection.listener.onSettings(connection, (PeerSettings) settingsHolder.value);
                break;
            }
                
            default: {
                // Builds a ScaledImageView that fills its parent. Its id comes from the request,
                // its bounds adjust to the image and its padding is zero. The content description
                // is set only when resolveUrl returns a non-null, non-empty string, and a null
                // host context fails requireNonNull.
                View imageHost = (ImageHost)this.first;
                ImageRequest request = (ImageRequest)this.second;
                ScaledImageView imageView = new ScaledImageView(Objects.requireNonNull(imageHost.getContext()));
                imageView.setId(request.viewId);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setPadding(0,0,0,0);
                {
                    Context context = imageView.getContext();
                    String description = request.resolveUrl(context);
                    if (description != null)
                        if (description.length() != 0)
                            imageView.setContentDescription(description);
                }
                return imageView;
            }
        }
        // Branches that break rather than return all end here with UnitResult.INSTANCE.
        return UnitResult.INSTANCE;
    }
}
