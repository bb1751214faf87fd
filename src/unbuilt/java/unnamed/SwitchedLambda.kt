/*
 * Packs many small callbacks into one function type. Each instance stores a branch number and one
 * captured object. `invoke` casts both the captured object and its argument to the types the
 * selected branch expects, then runs that branch. The branches cover DataStore corruption
 * recovery, favorite indicators, resuming continuations with action results, closing or cancelling
 * objects when a job ends, filling modules and sheets from a resource state, and atomic chip
 * selection. An instance holds no mutable state of its own; any state it touches lives in the
 * captured object or the argument.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.core.CorruptionException
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.UALog
import de.calteto.android.appbase.ui.views.buttons.FavoriteButton
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.firebase.Highlight
import de.calteto.android.ui_base.compose.ChipData
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.Objects

/**
 * Single function object whose behaviour is selected by [caseId]; [captured] holds the
 * value the selected branch works on.
 */
class SwitchedLambda : (Any?) -> Any? {

    /**
     * Picks the branch in `invoke`. Values 0 to 28 select a fixed branch, and any other value
     * falls through to the chip toggle branch.
     */
    val caseId: Int
    /**
     * Object the chosen branch casts and works on. If its type does not match the branch, the cast
     * fails when `invoke` runs. Only branches 21 and 28 accept null here.
     */
    val captured: Any?

    constructor(job: CancelableJob, owner: JobOwner) {
        // Fixes the branch to 26, so `invoke` cancels the job. The owner argument is not stored.
        this.caseId = 26
        this.captured = job
    }

    /**
     * General constructor. The caller must pair `caseId` with a `captured` value of the type that
     * branch casts to.
     */
    constructor(captured: Any?, caseId: Int) {
        this.caseId = caseId
        this.captured = captured
    }

    /**
     * Returns `Unit` or null for side-effect branches. Branches such as 2, 17, 18, 19, 20, 21, 24
     * and 25 return a computed value instead.
     */
    override fun invoke(o: Any?): Any? {
        return when (this.caseId) {
            0 -> {
                // On a corruption exception, logs it and returns a fresh `SessionData` built from
                // `holder.store.read(null)` instead of rethrowing.
                val holder = this.captured as SessionDataStoreHolder
                val exception = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                SessionData(holder.store.read(null), null, null)
            }
            1 -> {
                val builder = this.captured as MutableListBuilder
                val translator = o as Translator
                // Runs each callback in the first `size` slots of `items`, in index order.
                val items = builder.items
                val size = builder.size
                for (i in 0 until size) {
                    (items[i] as Callback).run()
                }
                Unit
            }
            2 -> {
                // Reads with a copy of the request whose first field is set to null, keeping
                // `source`, `start`, `end` and `extra`. It returns the `value` of the read result.
                val reader = this.captured as Reader
                val request = o as ResolveRequest
                reader.read(
                    ResolveRequest(
                        null,
                        request.source,
                        request.start,
                        request.end,
                        request.extra
                    )
                ).value
            }
            3 -> FragmentNavigator.f(this.captured as FragmentNavigator, o as NavEntry)
            4 -> {
                val detailView = this.captured as PodcastDetailView
                val podcast = o as Podcast
                // Stores the podcast on the view first. The favorite row is updated only when
                // `findFavoriteView` returns a view.
                detailView.podcast = podcast
                val favoriteView = detailView.findFavoriteView(FavoriteType.FAVORITE)
                if (favoriteView != null) {
                    val favorite = podcast.isFavorite()
                    val icon = favoriteView.findViewById<View>(R.id.icon) as ImageView
                    // Icon, tint and label all switch on the same `isFavorite` value, so they
                    // always agree with each other.
                    icon.setImageResource(
                        if (favorite) R.drawable.ic_favorite_filled_shadow_24dp else R.drawable.ic_favorite_border_black_24dp
                    )
                    icon.setColorFilter(
                        icon.context.getColor(if (favorite) 2131100675 else 2131100672),
                        PorterDuff.Mode.SRC_IN
                    )
                    (favoriteView.findViewById<View>(R.id.text) as TextView).setText(
                        detailView.getString(if (favorite) 2132017243 else 2132017242)
                    )
                }
                Unit
            }
            5 -> {
                val state = this.captured as ResourceState
                val button = o as FavoriteButton
                // Assumes the state is a `ResourceSuccess` holding a `Station`; any other state
                // makes the cast fail. The favorite flag is passed as 1 or 0, with true as the
                // second argument.
                button.setFavorite(if (((state as ResourceSuccess).data as Station).isFavorite()) 1 else 0, true)
                Unit
            }
            6 -> {
                val action = this.captured as FullscreenDisplayAction
                val result = o as ActionResult
                val loader = action.loader
                // Resumes the suspended loader with the action result. When no loader is set,
                // nothing happens.
                loader?.resumeWith(Result.success(result))
                Unit
            }
            7 -> {
                // Keeps only entries that contain today's value and stores how many were kept
                val keyHolder = this.captured as StorageKeyHolder
                val editor = o as MutableEditor
                val countKey = StorageKeyHolder.countKey
                var count = 0L
                // Only entries with `Set` values are examined. Example with today formatted as T:
                // an entry {T, Y} is replaced by the read-only set {T}, and an entry {Y} is
                // removed. After two kept entries, `countKey` is stored as 2.
                for (entry in editor.asMap().entries) {
                    if (entry.value !is Set<*>) {
                        continue
                    }
                    val key = entry.key as StorageKey
                    val value = entry.value as Set<*>
                    val today = keyHolder.format(System.currentTimeMillis())
                    if (!value.contains(today)) {
                        editor.remove(key)
                        continue
                    }
                    val elements = arrayOf<Any?>(today)
                    val set = HashSet<Any>(1)
                    val element: Any = Objects.requireNonNull(elements[0])
                    if (!set.add(element)) {
                        Errors.illegalArgument(StringConcat.join(element, "duplicate element: "))
                        return null
                    }
                    // The stored set holds only today's value and cannot be modified.
                    editor.put(key, Collections.unmodifiableSet(set))
                    count += 1L
                }
                // When no entry is kept, the count key is removed rather than stored as zero.
                if (count == 0L) {
                    editor.remove(countKey)
                } else {
                    editor.put(countKey, count)
                }
                null
            }
            8 -> {
                val host = this.captured as FragmentHost
                val state = o as ResourceState
                // A success with a module list adds one module per `Highlight`. Loading and error
                // states show the empty view, and idle does nothing. Any other state reaches the
                // unreachable assertion.
                if (state is ResourceSuccess) {
                    val args = arrayOfNulls<Any>(1)
                    val modules = state.data as List<*>
                    args[0] = modules
                    LogHelper.tree.debug("addModules called with %s", *args)
                    if (modules.isEmpty()) {
                        host.showEmpty()
                    } else {
                        host.showContent(true)
                        val size = modules.size
                        val builder = host.moduleBuilder()
                        for (i in 0 until size) {
                            val highlight = modules[i] as Highlight
                            // `host.tag` must be non-null or `!!` throws. Every module's bundle is
                            // built from the same tag-derived key.
                            val tag = host.tag!!
                            val bundle: Bundle = SheetHelper.formulateArguments(
                                "BUNDLE_KEY_MODULE_KEY",
                                SheetItemType.FIREBASE_HIGHLIGHTS.keyFor(tag)
                            )
                            // Each module gets its own `ArgumentsLambda` on branch 11, capturing
                            // that module's bundle, highlight and host.
                            builder.addModule(bundle, ArgumentsLambda(11, bundle, highlight, host))
                        }
                        // All modules are committed in one call after the loop.
                        builder.commitModules()
                    }
                    val liveData = host.resourceLiveData
                    // After a success, removes the observers owned by the view lifecycle owner, so
                    // later emissions no longer reach them.
                    liveData?.removeObservers(host.viewLifecycleOwner)
                } else if (state != ResourceLoading && state !is ResourceError) {
                    if (state != ResourceIdle) {
                        Assertions.unreachable()
                        return null
                    }
                } else {
                    host.showEmpty()
                }
                Unit
            }
            9 -> {
                val holder = this.captured as FlowHolder
                val result = o as ActionResult
                val pending = holder.pending
                // Same resume step as branch 6, using the holder's `pending` continuation.
                pending?.resumeWith(Result.success(result))
                Unit
            }
            10 -> {
                val entry = this.captured as ViewEntry
                val registry = o as Registry
                // Gets or creates the `Holder` under `HolderKey`. It then builds the view with the
                // factory registered for `entry.key`; `!!` throws if none is registered. The view
                // is bound to the registry and stored in the holder under the same key.
                val holder = registry.attributes.getOrCreate(HolderKey, HolderLambda(0)) as Holder
                val factory = registry.views.factories.get(entry.key)!!
                val view = entry.create(factory as (Any?) -> Any?)
                entry.bind(view, registry)
                holder.put(entry.key, view)
                Unit
            }
            11 -> {
                // Completion handler: the resource is closed whether the job ended normally or
                // with an error.
                val resource = this.captured as ClosableResource
                val error = o as Throwable?
                resource.close()
                Unit
            }
            12 -> {
                val engine = this.captured as EngineHolder
                val error = o as Throwable?
                val logger = EngineLogging.logger
                // A failure cancels the engine with a cancellation that wraps the cause. Normal
                // completion runs `safeTeardown` instead.
                if (error != null) {
                    logger.trace("Cancelling request because engine Job failed with error: " + error)
                    engine.cancel(ErrorFactory.cancellation("Engine failed", error))
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    engine.safeTeardown()
                }
                Unit
            }
            13 -> {
                // Disposes no matter what error value arrives. Branches 14, 26 and 28 follow the
                // same pattern for their captured object.
                val disposable = this.captured as Disposable
                val error = o as Throwable?
                disposable.dispose()
                Unit
            }
            14 -> {
                val task = this.captured as CancellableTask
                val error = o as Throwable?
                task.cancel(null)
                Unit
            }
            15 -> {
                val activity = this.captured as SettleActivity
                val event = o as DismissEvent
                // Releases the controller, if any, before finishing the activity.
                val controller = activity.controller
                controller?.release()
                activity.finish()
                Unit
            }
            16 -> {
                val sheet = this.captured as StreamErrorSheet
                val state = o as ResourceState
                // Only success states change the sheet. An empty list hides both the recycler and
                // the title. Otherwise, the title is set from the validation use case's bottom
                // sheet strings and both are shown.
                if (state is ResourceSuccess) {
                    val items = state.data as List<*>
                    val empty = items.isEmpty()
                    val binding = sheet.binding
                    if (empty) {
                        ViewExtensions.applyVisibility(binding!!.recycler as RecyclerView, View.GONE)
                        val titleBinding = sheet.binding
                        ViewExtensions.applyVisibility(titleBinding!!.title as TextView, View.GONE)
                    } else {
                        val title = binding!!.title as TextView
                        title.setText(
                            sheet.getString(sheet.getValidationResultUseCase().bottomSheetStrings.titleRes!!)
                        )
                        ViewExtensions.applyVisibility(title, View.VISIBLE)
                        val recyclerBinding = sheet.binding
                        ViewExtensions.applyVisibility(recyclerBinding!!.recycler as RecyclerView, View.VISIBLE)
                    }
                    val adapterBinding = sheet.binding
                    // A null adapter skips the update. Otherwise the adapter's list is replaced in
                    // full and every row is redrawn through `notifyDataSetChanged`.
                    val adapter = (adapterBinding!!.recycler as RecyclerView).adapter as Adapter2?
                    if (adapter != null) {
                        val list = adapter.items
                        list.clear()
                        list.addAll(items as List<Nothing>)
                        adapter.notifyDataSetChanged()
                    }
                }
                Unit
            }
            17 -> {
                val view = this.captured as ToggleButtonView
                // Resolves a color resource id to a color value through the view's context and
                // returns it. Branch 18 does the same for a `ProgressButton`.
                val colorRes = o as Int
                val context: Context = view.context
                ContextColors.getColor(context, colorRes)
            }
            18 -> {
                val view = this.captured as ProgressButton
                val colorRes = o as Int
                val context: Context = view.context
                ContextColors.getColor(context, colorRes)
            }
            19 -> {
                val item = this.captured as Injectable
                val scope = o as ItemScope
                // Wraps the item in a `MultiTypeHolder` with 2. Branch 20 wraps a section with 4
                // instead.
                MultiTypeHolder(item, 2)
            }
            20 -> {
                val section = this.captured as InjectableSection
                val scope = o as ItemScope
                MultiTypeHolder(section, 4)
            }
            21 -> {
                // A null matcher accepts every input and returns true.
                val matcher = this.captured as Matcher?
                if (matcher != null) matcher.matches(o) else true
            }
            22 -> (this.captured as SearchResultListener).accept(o as Int)
            23 -> {
                val holder = this.captured as ResponseHolder
                val result = o as ActionResult
                val continuation = holder.continuation
                continuation?.resumeWith(Result.success(result))
                Unit
            }
            24 -> {
                val type = this.captured as SheetItemType
                val view = o as View
                // Returns true only when the view's `pref_key_tag` tag is a String that matches
                // the type's key through `TextMatching` with false as the third argument. A
                // missing or non-String tag gives false.
                val tag = view.getTag(R.id.pref_key_tag)
                var key: String? = null
                if (tag is String) {
                    key = tag
                }
                key != null && TextMatching.matches(key, type.key, false)
            }
            25 -> {
                val scope = this.captured as AppScope
                val file = o as File
                // Returns a `FileWrapper` built from the scope's context and the given file.
                FileWrapper(scope.context, file)
            }
            26 -> {
                // Cancels the job with a null cause, whatever the error. The first constructor
                // always selects this branch.
                val job = this.captured as CancelableJob
                val error = o as Throwable?
                job.cancel(null)
                Unit
            }
            27 -> {
                val pendingResult = this.captured as BroadcastReceiver.PendingResult
                val result = o as Result<*>
                // Success is logged at verbose level and failure at error level with the
                // exception. `finish` runs in both cases, which a receiver's `PendingResult`
                // requires to end the asynchronous broadcast.
                val error = result.exceptionOrNull()
                if (error == null) {
                    val unit = result.getOrNull() as Unit
                    UALog.v(null, ValueMessageLambda(unit, 1))
                } else {
                    UALog.e(error, MessageLambda(5))
                }
                pendingResult.finish()
                Unit
            }
            28 -> {
                // Closes the response only when one was captured, whatever the error value.
                val response = this.captured as ReleasableResponse?
                val error = o as Throwable?
                response?.close()
                Unit
            }
            else -> {
                // Toggles the chip's id in the selected set
                val holder = this.captured as ChipHolder
                val data = o as ChipData
                val id = data.id
                val selectedIds = holder.selectedIds
                // Compare-and-set retry loop: reads the current set, builds a new set with the id
                // added or removed, and retries if another thread replaced the value in between.
                // Example: toggling 2 in {1, 2} stores {1}, and toggling 3 stores {1, 2, 3}.
                do {
                    val current = selectedIds.value
                    val set = current as Set<*>
                } while (!selectedIds.compareAndSet(
                        current,
                        if (set.contains(id)) SetOps.removing(set, id) else SetOps.adding(set, id)
                    )
                )
                Unit
            }
        }
    }
}
