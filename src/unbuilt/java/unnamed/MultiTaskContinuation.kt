/*
 * Runs one of several unrelated bodies selected by caseIndex, holding up to three captured values
 * in owner, firstArg and secondArg. A caller builds an instance through one of the three
 * constructors, which differ only in which slot each argument lands in. invoke then calls create
 * to get a fresh copy bound to the new completion and runs invokeSuspend on it with a successful
 * Unit result. For cases 0, 3, 5 and the default, create stores the invoke receiver in owner, so
 * those bodies read their repository, scope or string from the receiver rather than from
 * construction. The bodies write stored values, show detail bottom sheets, build media
 * descriptions, stream-decode JSON, launch component jobs, open a queue entry, resolve a playlist
 * stream and refresh recent episodes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.LogoResolution
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StreamData
import de.calteto.android.base.models.UiListItem
import de.calteto.android.base.models.getBestLogoUrl
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend lambda bodies merged into one class; [caseIndex] selects the body that runs.
 */
class MultiTaskContinuation private constructor(val caseIndex: Int, param1: Any?, param2: Any?, param3: Any?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>?, Any?> {
    /**
     * First captured slot. create replaces it with the invoke receiver in cases 0, 3, 5 and the
     * default. In cases 1, 7 and 8 it holds a nullable Lifecycle that decides whether the sheet is
     * shown.
     */
    var owner: Any? = param1
    val firstArg: Any? = param2
    val secondArg: Any? = param3


    /**
     * Used by the sheet cases 1, 7 and 8. The item comes fourth in the parameter list but is
     * stored in secondArg, with lifecycle in owner and fragmentManager in firstArg.
     */
    constructor(lifecycle: Lifecycle?, fragmentManager: FragmentManager, completion: Continuation<Any?>?, item: Any?, caseIndex: Int)
            : this(caseIndex, lifecycle, fragmentManager, item, completion)

    /**
     * Leaves owner null. The cases built this way get owner later from create, which sets it to
     * the invoke receiver.
     */
    constructor(param1: Any?, param2: Any?, completion: Continuation<Any?>?, caseIndex: Int)
            : this(caseIndex, null, param1, param2, completion)

    constructor(owner: Any?, param1: Any?, param2: Any?, completion: Continuation<Any?>?, caseIndex: Int)
            : this(caseIndex, owner, param1, param2, completion)


    /**
     * Cases 2 and 4 return what the body returns, which is the description list or the decoded
     * sequence. Every other case discards the body's result and returns Unit.
     */
    override operator fun invoke(p1: Any?, p2: Continuation<Any?>?): Any? {
        return when (caseIndex) {
            2, 4 -> (create(p1, p2 as Continuation<*>) as MultiTaskContinuation).invokeSuspend(Result.success(Unit))
            else -> {
                (create(p1, p2 as Continuation<*>) as MultiTaskContinuation).invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }
    /**
     * Copies the captured slots into a new instance tied to completion, with casts that throw
     * ClassCastException if a slot holds another type. The receiver value is kept only in cases 0,
     * 3, 5 and the default. For example, case 0 with firstArg "a", secondArg "b" and receiver repo
     * yields a copy whose owner is repo.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> MultiTaskContinuation(
                firstArg as String,
                secondArg as String,
                completion as Continuation<Any?>,
                0
            ).also { it.owner = value }
            1 -> MultiTaskContinuation(owner as Lifecycle?, firstArg as FragmentManager, completion as Continuation<Any?>, secondArg as Episode, 1)
            2 -> MultiTaskContinuation(
                owner as Context,
                firstArg as String,
                secondArg as List<UiListItem>,
                completion as Continuation<Any?>,
                2
            )
            3 -> MultiTaskContinuation(firstArg as StorageKey, secondArg as Long?, completion as Continuation<Any?>, 3).also { it.owner = value }
            4 -> MultiTaskContinuation(owner as ByteSource, firstArg as TypeReference, secondArg as JsonFormat, completion as Continuation<Any?>, 4)
            5 -> MultiTaskContinuation(firstArg as ScopedComponent, secondArg as ComponentListener, completion as Continuation<Any?>, 5).also { it.owner = value }
            6 -> MultiTaskContinuation(
                owner as Context,
                firstArg as List<*>,
                secondArg as QueuePosition,
                completion as Continuation<Any?>,
                6
            )
            7 -> MultiTaskContinuation(owner as Lifecycle?, firstArg as FragmentManager, completion as Continuation<Any?>, secondArg as Podcast, 7)
            8 -> MultiTaskContinuation(owner as Lifecycle?, firstArg as FragmentManager, completion as Continuation<Any?>, secondArg as Station, 8)
            9 -> MultiTaskContinuation(owner as PlayableUriResolver, firstArg as MediaIdentifier, secondArg as PlaylistCallback, completion as Continuation<Any?>, 9)
            else -> MultiTaskContinuation(
                firstArg as UserController,
                secondArg as List<*>,
                completion as Continuation<Any?>,
                10
            ).also { it.owner = value }
        }
    }

    /**
     * Each branch calls result.getOrThrow before its side effects, so a failed resume rethrows
     * instead of writing, showing or launching anything.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {

        when (caseIndex) {
            0 -> {
                val repository = owner as MediaSyncRepository
                result.getOrThrow()
                // The storage key is built from the string in firstArg, and the string in
                // secondArg is written under it in the repository taken from the receiver.
                val recentStationIds = StorageKeyFactory.of(firstArg as String)
                val stationLogoUrl = secondArg as String

                repository.putString(recentStationIds, stationLogoUrl)
                return Unit
            }
            1 -> {
                val fm = firstArg as FragmentManager
                result.getOrThrow()

                // The sheet is shown only when there is no lifecycle or it is at least RESUMED. In
                // any earlier state the branch does nothing and returns Unit.
                if (owner == null || (owner as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Looking the sheet up by tag first means a repeated call reuses the existing
                    // instance instead of creating a duplicate.
                    var fragment: EpisodeFragment? = fm.findFragmentByTag("FSP") as EpisodeFragment?
                    if (fragment == null) {
                        fragment = EpisodeFragment()
                        val bundle = Bundle()
                        val episode = secondArg as Episode
                        bundle.putString("BUNDLE_KEY_TITLE", episode.name)
                        bundle.putString("BUNDLE_KEY_DESCRIPTION", episode.parentTitle)
                        bundle.putString("BUNDLE_KEY_LOGO_URL", episode.getBestLogoUrl())
                        bundle.putParcelable("BUNDLE_KEY_MEDIA", episode)
                        fragment.arguments = bundle
                    }

                    // showNow commits the transaction immediately. The isAdded check keeps an
                    // already attached instance from being added a second time.
                    if (!fragment.isAdded) {
                        fragment.showNow(fm, "FSP")
                    }
                }
                return Unit
            }

            2 -> {
                result.getOrThrow()
                val context = owner as Context
                val nextState = firstArg as String

                val allItems = secondArg as List<UiListItem>
                LogHelper.log.debug("Task started with [%d] items", allItems.size)

                // Items whose description is null, or whose creation throws ExecutionException,
                // are skipped with a warning, so the result can be shorter than the input. For
                // example, five items with one null description yield four entries.
                val allMediaDescriptions = ArrayList<Any>()
                for (item in allItems) {
                    try {
                        val mediaDescription = MediaIdentifierUtils.createMediaDescription(context, nextState, item)
                        if (mediaDescription != null) {
                            allMediaDescriptions.add(mediaDescription)
                        } else {
                            LogHelper.log.warn("MediaDescription creation failed for [%s], continuing with next", item)
                        }
                    } catch (e: ExecutionException) {
                        LogHelper.log.warnWithCause(e, "MediaDescription creation failed for [%s], continuing with next", item)
                    } catch (e: InterruptedException) {
                        // Re-setting the interrupt flag keeps the interruption visible to the
                        // caller. The partial list collected so far is returned instead of an
                        // exception.
                        LogHelper.log.error("Thread interrupted, system wants us to stop background work immediately")
                        Thread.currentThread().interrupt()
                        return allMediaDescriptions
                    }
                }
                LogHelper.log.debug("Task result: [%s]", allMediaDescriptions)
                return allMediaDescriptions
            }

            3 -> {
                result.getOrThrow()
                val status = owner as MediaSyncRepository
                val storageKey =  firstArg as StorageKey
                // The Long read from secondArg may be null and is passed to putLong as it is.
                val stationLogoUrl = secondArg as Long?
                status.putLong(storageKey, stationLogoUrl)
                return Unit
            }

            4 -> {
                result.getOrThrow()
                val source = owner as ByteSource
                // The byte source in owner is wrapped as a stream, then a character reader, then a
                // lexer with a 16,384-character buffer. The lexer is what the iterators below read
                // from.
                val inputStream = SourceStream(source, 0)
                val type = PreferenceHelper.resolveType(firstArg as TypeReference)
                val json = secondArg as JsonFormat
                // The deserializer is looked up in the format's module for the type resolved from
                // the TypeReference in firstArg.
                val deserializer = SerializerHelper.lookup(json.module, type) as ValueDeserializer
                val reader = CharStreamReader(inputStream)
                val lexer = StreamJsonLexer(reader, CharArray(16384))

                // Token 8 opens a JSON array, so the values are read as one wrapped array
                val format: SequenceFormat
                if (lexer.peekNextToken() == 8.toByte()) {
                    lexer.consumeNextToken(8.toByte())
                    format = SequenceFormat.ARRAY_WRAPPED
                } else {
                    format = SequenceFormat.WHITESPACE_SEPARATED
                }

                // The iterator is chosen by the format's ordinal. Ordinal 2 reports that the
                // format was never determined and returns null instead of a sequence.
                val iterator: Iterator<*> = when (format.ordinal) {
                    0 -> WhitespaceSeparatedIterator(json, lexer, deserializer)
                    1 -> ArrayWrappedIterator(json, lexer, deserializer)
                    2 -> {
                        StateErrors.fail("AbstractJsonLexer.determineFormat must be called beforehand.")
                        return null
                    }
                    else -> {
                        ErrorHandler.noWhenBranchMatched()
                        return null
                    }
                }
                // The sequence wraps the iterator, so values are decoded as the caller pulls them,
                // and the wrapping is named to limit it to a single pass.
                return SequenceHelper.constrainOnce(IteratorSequence(iterator, 0))
            }

            5 -> {
                val manager = owner as CoroutineScope
                result.getOrThrow()

                val component = firstArg as ScopedComponent

                // Two jobs are launched in the scope taken from the receiver, both on the same
                // component, the second also given the listener. The body returns right after
                // launching and does not wait for either job.
                CoroutineUtils.launch(
                    manager, null, null,
                    ComponentTask(component, null, 1),
                    3
                )
                CoroutineUtils.launch(
                    manager, null, null,
                    LinkedComponentTask(secondArg as ComponentListener, component, null, 7),
                    3
                )
                return Unit
            }

            6 -> {
                result.getOrThrow()
                val context = owner as Context
                val queueItem = firstArg as List<*>
                val queueIndex = secondArg as QueuePosition
                // The QueuePosition's current index picks the entry. An index outside the list
                // throws IndexOutOfBoundsException, and the element must be a QueueEntry. For
                // example, index 2 on a three-item list opens the third entry's media target.
                UserSessionManager.open(context, (queueItem[queueIndex.currentIndex()] as QueueEntry).media.target)
                return Unit
            }

            7 -> {
                val fm = firstArg as FragmentManager
                result.getOrThrow()

                // Same lifecycle gate as the episode case, but keyed by the PODCAST_DETAIL tag.
                // The podcast's author fills the description slot.
                if (owner == null || (owner as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    var fragment: PodcastFragment? = fm.findFragmentByTag("PODCAST_DETAIL") as PodcastFragment?
                    if (fragment == null) {
                        fragment = PodcastFragment()
                        val bundle = Bundle()
                        val podcast = secondArg as Podcast
                        bundle.putString("BUNDLE_KEY_TITLE", podcast.name)
                        bundle.putString("BUNDLE_KEY_DESCRIPTION", podcast.author)
                        bundle.putString("BUNDLE_KEY_LOGO_URL", podcast.getBestLogoUrl())
                        bundle.putParcelable("BUNDLE_KEY_PLAYABLE", podcast)
                        fragment.arguments = bundle
                    }

                    if (!fragment.isAdded) {
                        fragment.showNow(fm, "PODCAST_DETAIL")
                    }
                }
                return Unit
            }

            8 -> {
                val fm = firstArg as FragmentManager
                result.getOrThrow()

                if (owner == null || (owner as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // The lookup casts to BottomSheetListFragment while creation uses
                    // StationDetailFragment. The station sheet carries no description and asks for
                    // the X1200 logo resolution.
                    var fragment: BottomSheetListFragment? =
                        fm.findFragmentByTag("STATION_DETAIL") as BottomSheetListFragment?
                    if (fragment == null) {
                        val station = secondArg as Station
                        fragment = StationDetailFragment()
                        val bundle = Bundle()
                        bundle.putString("BUNDLE_KEY_TITLE", station.name)
                        bundle.putString(
                            "BUNDLE_KEY_LOGO_URL",
                            station.getBestLogoUrl(LogoResolution.X1200)
                        )
                        bundle.putParcelable("BUNDLE_KEY_PLAYABLE", station)
                        fragment.arguments = bundle
                    }
                    if (!fragment.isAdded) {
                        fragment.showNow(fm, "STATION_DETAIL")
                    }
                }
                return Unit
            }

            9 -> {
                result.getOrThrow()
                val resolver = owner as PlayableUriResolver

                val identifier = firstArg as MediaIdentifier
                val callback = secondArg as PlaylistCallback
                val mediaRepository = resolver.mediaRepository
                LogHelper.log.debug("fetchPlaylistData with: identifier = [%s]", identifier)
                // A string stored under KEY_DEBUG_STREAM takes precedence over the repository.
                // Only when it is absent is the lookup task run, and that run blocks the current
                // thread until it yields the string.
                var playlistUrlData: String? =
                    PreferenceHelper.getPreferences((resolver.settings as AppSettings).context)
                        .getString("KEY_DEBUG_STREAM", null)
                if (playlistUrlData == null) {
                    playlistUrlData =
                        CoroutineUtils.runBlocking(EmptyCoroutineContext, MediaLookupTask(identifier, mediaRepository, null, 9)) as String?
                }

                var debugUri: Uri? = null
                if (playlistUrlData != null) {
                    // The Uri is resolved only from a non-null string. Otherwise it stays null and
                    // the not-found path below is taken.
                    debugUri = resolver.resolvePlaylistUri(UrlParser.parse(playlistUrlData))
                }
                // The result starts as PlaylistNotFound and is sent unchanged whenever no usable
                // Uri was resolved.
                var playlistDataResult: PlaylistResult = PlaylistNotFound.instance
                if (debugUri != null && debugUri !== Uri.EMPTY) {
                    LogHelper.log.debug("Found local playlist: ID [%s] -> [%s]", identifier, debugUri)
                    if (debugUri === Uri.EMPTY) {
                        LogHelper.log.info("Cannot determine definitive result for candidate [%s]", debugUri)
                    } else {
                        val streamData = StreamData(debugUri)
                        var playbackPosition = 0L
                        // For media other than stations, saved progress is fetched by slug with a
                        // blocking call. Stations, and episodes with no stored progress, start at
                        // 0; a stored 90000 sets playbackPosition to 90000.
                        if (identifier.type != MediaType.STATION) {
                            val slug = identifier.slug
                            val progress =
                                CoroutineUtils.runBlocking(EmptyCoroutineContext, RepositoryQueryTask(1, null, mediaRepository, slug)) as Long?
                            if (progress != null) {
                                playbackPosition = progress
                            } else {
                                LogHelper.log.warn(
                                    "No episode found of ID [%s], cannot fetch progress",
                                    slug
                                )
                            }
                        }
                        streamData.playbackPosition = playbackPosition
                        playlistDataResult = PlaylistFound(streamData)
                    }
                    // Both the found path and the fall-through path complete the callback once
                    // before returning.
                    callback.complete(playlistDataResult)
                    return Unit
                }
                LogHelper.log.warn(
                    "Unable to get playlist URL for id [%s] and data [%s]",
                    identifier,
                    playlistUrlData
                )
                callback.complete(playlistDataResult)
                return Unit
            }

            else -> {
                // owner here is the invoke receiver that create stored, read as the current item
                // string.
                val currentItemData = owner as String
                result.getOrThrow()
                val settingsStore = (firstArg as UserController).settingsStore
                // The ids from secondArg are turned into a set before use, so repeated ids appear
                // once in the refresh.
                val itemIds = CollectionsHelper.toSet(secondArg as List<*>)
                LogHelper.log.debug(
                    "refreshRecentEpisodesByItemIds called with itemIds = %s",
                    itemIds
                )
                // The refresh runs in place with the settings store, the receiver string, the id
                // set and a request filtered to episodes only.
                val filter = MediaTypeFilter(MediaType.EPISODE)
                val request = RefreshRequest(filter, null, null)
                RecentEpisodesRefresh(settingsStore, currentItemData, itemIds, request).execute()
                return Unit
            }
        }
    }
}
