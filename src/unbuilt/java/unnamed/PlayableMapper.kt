/*
 * Bundles many unrelated roles into one class, and ordinal picks the behaviour where it matters.
 * Its overrides resolve an executor from a container, measure window bounds and density for a
 * context, build flexible types, close response bodies and register actions on a scope. Of these
 * overrides, only toString and w0 read ordinal. The companion holds shared instances and static
 * helpers that turn API playable entities into Station or Podcast models with tags, filter and cap
 * playable lists, and plant or remove the log tree. The mapping helpers chain: toPlayableList
 * calls the wrapper builders, which call buildTags.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.PlayableListApiEntity
import java.util.Collections
import java.util.concurrent.Executor

class PlayableMapper(@JvmField val ordinal: Int) : rb1, dw1, ck2, wh1, fn3, ug9, ama, r9b {

    override fun M(container: fke): Any {
        // The container is asked for the dependency keyed by w38 over um5 and Executor; the cast
        // throws ClassCastException if something else comes back.
        val executor = container.h(w38(um5::class.java, Executor::class.java))
        return evc.n(executor as Executor)
    }

    override fun a(activity: Activity, densityHelper: ck2): n9b {
        // Bounds come from cp0.a().r and are wrapped by bp0, while density is delegated to the
        // helper passed in, not to this object's own c.
        val bounds = cp0.a().r(activity)
        val density = densityHelper.c(activity)
        return n9b(bp0(bounds), density)
    }

    override fun b(context: Context, densityHelper: ck2): n9b {
        // Unwrap the context until an Activity or InputMethodService is reached
        var uiContext = context
        // Walks the baseContext chain and stops at the first Activity or InputMethodService. If it
        // reaches a context that is not a ContextWrapper, it falls back to the original context.
        // For example, an Application is a ContextWrapper but no Activity, so the walk moves to
        // its base, which is no wrapper, and uiContext becomes the Application again.
        while (true) {
            if (uiContext !is ContextWrapper) {
                uiContext = context
                break
            }
            if (uiContext is Activity || uiContext is InputMethodService) {
                break
            }
            // A null baseContext ends the walk on the current wrapper instead of the original
            // context.
            uiContext = uiContext.baseContext ?: break
        }

        if (uiContext is Activity) {
            return a(uiContext, densityHelper)
        }
        // Only Activity, InputMethodService or Application are accepted here, so a plain wrapper
        // around an Application is resolved back to that wrapper and throws.
        if (uiContext !is InputMethodService && uiContext !is Application) {
            throw IllegalArgumentException("Must provide a UiContext or Application Context")
        }

        // "window" is the window service name; bounds are the full real size of the default
        // display, anchored at 0,0, rather than a specific window's area.
        val windowManager = context.getSystemService("window") as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val bounds = Rect(0, 0, point.x, point.y)
        return n9b(bounds, densityHelper.c(context))
    }

    override fun c(context: Context): Float {
        // Returns the scale factor from dp to pixels, so 2.0 means one dp is two pixels.
        return context.resources.displayMetrics.density
    }

    /**
     * Always returns null regardless of the argument.
     */
    override fun d(arg0: vc8): wla? = null

    override fun e(proto: wz7, flexibleId: String, lowerBound: ua9, upperBound: ua9): lc5 {
        // Any flexible id other than the platform-type marker becomes an error type that carries
        // the id and both bounds as text.
        if (flexibleId != "kotlin.jvm.PlatformType") {
            return i93.c(
                g93.ERROR_FLEXIBLE_TYPE,
                flexibleId, lowerBound.toString(), upperBound.toString()
            )
        }
        // When proto.k(t55.f) holds, an s78 is built from the bounds and nc5.a.b is called with
        // them before it is returned; otherwise kj6.v builds the result.
        if (proto.k(t55.f)) {
            val type = s78(lowerBound, upperBound, 0)
            nc5.a.b(lowerBound, upperBound)
            return type
        }
        return kj6.v(lowerBound, upperBound)
    }

    /**
     * Monotonic milliseconds since boot, counting deep sleep, so it is unaffected by wall-clock
     * changes.
     */
    fun l(): Long = SystemClock.elapsedRealtime()

    fun m(looper: Looper, callback: Handler.Callback): erd {
        return erd(Handler(looper, callback))
    }

    /**
     * The argument must be a ResponseBody or the cast throws; Unit is returned after closing.
     */
    override fun t(o: Any?): Any {
        (o as ResponseBody).close()
        return Unit
    }

    override fun toString(): String {
        // Only ordinal 13 has its own label; every other ordinal falls back to the default object
        // text.
        return when (this.ordinal) {
            13 -> "NoDeclaredBrand"
            else -> super.toString()
        }
    }

    override fun w0(scope: be4, block: bx9) {
        // Ordinal 1 expects an ez3 and registers on S under qf4.i, ordinal 16 expects a gz3 on Q
        // under qf4.o, and all other ordinals expect a gz3 on S under qf4.h; a block of the wrong
        // type throws ClassCastException.
        when (this.ordinal) {
            1 -> {
                val action = block as ez3
                scope.S.g(qf4.i, sb(action, null, 0))
            }
            16 -> {
                val action = block as gz3
                scope.Q.g(qf4.o, rb(action, null, 2))
            }
            else -> {
                val action = block as gz3
                scope.S.g(qf4.h, rb(action, null, 5))
            }
        }
    }

    companion object {
        /**
         * Mutable and nullable, starting as null; nothing in this class assigns it.
         */
        @JvmField
        var instance: PlayableMapper? = null

        @JvmField val ROOT = PlayableMapper(1)
        @JvmField val SECOND = PlayableMapper(2)
        @JvmField val THIRD = PlayableMapper(3)
        /**
         * STATIC_RULE and FOURTH are qi instances, not PlayableMapper ones, despite sitting among
         * the numbered instances.
         */
        @JvmField val STATIC_RULE = qi(1)
        @JvmField val FOURTH = qi(2)
        @JvmField val FIFTH = PlayableMapper(5)
        @JvmField val SIXTH = PlayableMapper(6)
        @JvmField val SEVENTH = PlayableMapper(7)
        @JvmField val EIGHTH = PlayableMapper(8)
        @JvmField val NINTH = PlayableMapper(9)
        @JvmField val TENTH = PlayableMapper(10)
        @JvmField val TWELFTH = PlayableMapper(12)
        @JvmField val THIRTEENTH = PlayableMapper(13)
        @JvmField val FOURTEENTH = PlayableMapper(14)
        @JvmField val SIXTEENTH = PlayableMapper(16)
        @JvmField val SEVENTEENTH = PlayableMapper(17)
        @JvmField val EIGHTEENTH = PlayableMapper(18)
        @JvmField val NINETEENTH = PlayableMapper(19)
        @JvmField val TWENTIETH = PlayableMapper(20)
        @JvmField val TWENTY_FIRST = PlayableMapper(21)
        @JvmField val TWENTY_SECOND = PlayableMapper(22)
        @JvmField val TWENTY_THIRD = PlayableMapper(23)
        @JvmField val TWENTY_FOURTH = PlayableMapper(24)
        @JvmField val TWENTY_FIFTH = PlayableMapper(25)
        @JvmField val TWENTY_SIXTH = PlayableMapper(26)
        @JvmField val TWENTY_SEVENTH = PlayableMapper(27)
        @JvmField val TWENTY_EIGHTH = PlayableMapper(28)
        @JvmField val TWENTY_NINTH = PlayableMapper(29)

        @JvmStatic
        fun filterPlayables(
            originals: List<Playable>?,
            maxSize: Int?,
            filters: List<PlayableFilter>?
        ): List<Playable> {
            // A null input yields an empty list before any filter or size limit is applied.
            if (originals == null) {
                return emptyList()
            }
            var intermediate: List<Playable> = originals

            // Filters run in list order, each building a new list from the previous result.
            // Ordinal 0 keeps only stations with valid streams, and ordinal 1 drops blocked
            // stations but lets podcasts through. For example, [valid station, podcast, blocked
            // station] with [1] gives [valid station, podcast], and adding 0 leaves only the valid
            // station. A null or empty filter list passes the originals through unchanged.
            if (filters != null) {
                for (filter in filters) {
                    val temp = ArrayList<Playable>()
                    for (playable in intermediate) {
                        when (filter.ordinal) {
                            0 -> if (playable !is Station || !playable.hasValidStreams()) continue
                            1 -> if (playable is Station && playable.isBlocked()) continue
                            else -> throw NoWhenBranchMatchedException()
                        }
                        temp.add(playable)
                    }

                    intermediate = temp
                }
            }

            // The size cap is applied only after all filtering, so maxSize counts surviving items.
            return ListUtils.limit(intermediate, maxSize, null)
        }

        @JvmStatic
        fun buildTags(
            entity: PlayableApiEntity,
            type: PlayableType
        ) = when (type.ordinal) {
            // Station tags list genre tags before topic tags; a missing tag list contributes
            // nothing instead of failing.
            0 -> {
                val topicTags = entity.topicTags
                val topics = if (topicTags != null) TagMapper.toTags(TagType.STATION_TOPIC, topicTags) else emptyList()
                val genreTags = entity.genreTags
                val genres = if (genreTags != null) TagMapper.toTags(TagType.STATION_GENRE, genreTags) else emptyList()

                genres + topics
            }
            // Podcasts use only their category tags.
            1 -> {
                val categoryTags = entity.categoryTags
                if (categoryTags != null) TagMapper.toTags(TagType.PODCAST_CATEGORY, categoryTags) else emptyList()
            }
            else -> throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun toPlayableList(
            localId: Long,
            expectedType: PlayableType,
            entity: PlayableListApiEntity
        ): Pair<PlayableList, List<PlayableTagsWrapper?>> {
            val mappedList = entity.toModel(localId)
            // Wrappers are built only from the validated elements and always without detail data.
            val smartlist = entity.validatedElements

            val playableTags: List<PlayableTagsWrapper?>
            // Any type other than STATION is mapped as a podcast. Wrappers can be null for
            // entities that fail the id check, so the list keeps one slot per validated element.
            if (expectedType == PlayableType.STATION) {
                playableTags = smartlist.map { toStationWrapper(it, false) }
            } else {
                playableTags = smartlist.map { toPodcastWrapper(it, false) }
            }

            return Pair(mappedList, playableTags)
        }

        // If these entities contain invalid values -> do not call the mapping function
        @JvmStatic
        fun toPodcastWrapper(entity: PlayableApiEntity, buildDetails: Boolean): PlayableTagsWrapper? {
            val id = entity.id
            val name = entity.name
            // Only the id is required here; a null name still produces a podcast, unlike the
            // station mapping, which also rejects an empty name. Failures are reported and return
            // null rather than throwing.
            if (id.isNullOrEmpty()) {
                ErrorReporter.reportUnmappable(entity, "} cannot be mapped, did you forget to validate?", "Entity {")

                return null
            }

            // Missing striking colours fall back to the same fixed colour string, and missing
            // categories become an empty list.
            val minimalData = PodcastCoreData(
                id,
                name,
                entity.logo44x44,
                entity.logo100x100,
                entity.logo175x175,
                entity.logo300x300,
                entity.logo630x630,
                entity.logo1200x1200,
                entity.logo2160x2160,
                entity.strikingColor1 ?: "#FFBFBFBF",
                entity.strikingColor2 ?: "#FFBFBFBF",
                entity.categories ?: emptyList(),
                entity.author
            )

            val podcastDetailData: PodcastDetailData?
            if (buildDetails) {
                podcastDetailData = PodcastDetailData(
                    id,
                    entity.homepageUrl,
                    entity.description,
                    entity.families,
                    entity.languages
                )
            } else {
                podcastDetailData = null
            }

            val podcast = Podcast(minimalData, podcastDetailData)
            val tags = buildTags(entity, PlayableType.PODCAST)

            return PlayableTagsWrapper(podcast, tags)
        }

        // If these entities contain invalid values -> do not call the mapping function
        @JvmStatic
        fun toStationWrapper(entity: PlayableApiEntity, buildDetails: Boolean): PlayableTagsWrapper? {
            val id = entity.id
            val name = entity.name
            // A station needs both a non-empty id and a non-empty name.
            if (id.isNullOrEmpty() || name.isNullOrEmpty()) {
                ErrorReporter.reportUnmappable(entity, "} cannot be mapped, did you forget to validate?", "Entity {")

                return null
            }

            // A missing blockingInformation counts as not blocked; missing streams, topics and
            // genres become empty lists.
            val minimalData = StationCoreData(
                id,
                name,
                entity.logo44x44,
                entity.logo100x100,
                entity.logo175x175,
                entity.logo300x300,
                entity.logo630x630,
                entity.logo1200x1200,
                entity.logo2160x2160,
                entity.strikingColor1 ?: "#FFBFBFBF",
                entity.strikingColor2 ?: "#FFBFBFBF",
                entity.hasValidStreams,
                entity.blockingInformation?.isBlocked() ?: false,
                entity.adParams,
                entity.streams ?: emptyList(),
                entity.city,
                entity.country,
                entity.topics ?: emptyList(),
                entity.genres ?: emptyList()
            )

            val stationDetailData: StationDetailData?
            if (buildDetails) {
                // Families and languages default to empty lists here, while continent is passed by
                // name.
                stationDetailData = StationDetailData(
                    id,
                    entity.homepageUrl,
                    entity.description,
                    entity.families ?: emptyList(),
                    entity.languages ?: emptyList(),
                    continent = entity.continent
                )
            } else {
                stationDetailData = null
            }

            val station = Station(minimalData, stationDetailData)
            val tags = buildTags(entity, PlayableType.STATION)

            return PlayableTagsWrapper(station, tags)
        }

        @JvmStatic
        fun plantLogTree(timberEnabled: Boolean) {
            // A fresh LogTree instance on every call, so the self-planting check below cannot fail
            // for it.
            val tree: o8a = LogTree()

            // Planting happens only when no tree at all is planted, so repeated calls do not add
            // duplicates. A tree planted elsewhere also blocks the LogTree.
            if (timberEnabled) {
                val timber = p8a.a
                val trees = p8a.b
                val forest = synchronized(trees) {
                    Collections.unmodifiableList(trees.toList())
                }

                if (forest.isEmpty()) {
                    require(tree !== timber) { "Cannot plant Timber into itself." }

                    // The list and the p8a.c array copy are updated under the same lock, so
                    // readers of the array see a matching snapshot.
                    synchronized(trees) {
                        trees.add(tree)
                        p8a.c = trees.toTypedArray()
                    }

                    // Logged after planting, so the new tree receives the message.
                    timber.b("LogTree planted")
                }
            } else {
                // Logged before clearing, so the trees still planted receive it. Clearing then
                // removes every tree, not only a LogTree.
                p8a.a.b("Removing LogTree")

                val trees = p8a.b
                synchronized(trees) {
                    trees.clear()
                    p8a.c = arrayOf<o8a>()
                }
            }
        }
    }
}
