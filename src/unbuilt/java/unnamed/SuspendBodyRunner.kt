/*
 * Runs one of thirty suspend-lambda bodies from a single class. caseId picks the body: 0 to 28,
 * with any other value taking the channel-worker body. The two Any? slots firstArg and secondArg
 * carry what that body captured. A caller enters through invoke, which has create build a fresh
 * runner with the same caseId, the same captures and the new continuation, then starts
 * invokeSuspend on that copy. invokeSuspend is a resumable state machine in which label records
 * the suspension point last reached, so a resumed call jumps to the code after it. When a
 * suspending call parks, the body returns COROUTINE_SUSPENDED; otherwise it runs on and mostly
 * returns the unit value.
 */
package unnamed

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import com.urbanairship.iam.actions.SceneAction
import com.urbanairship.iam.actions.ScheduleAction

import de.calteto.android.appbase.ui.fragment.PodcastBySystemNameFullListFragment
import de.calteto.android.appbase.ui.fragment.PodcastFavoritesFullListFragment
import de.calteto.android.appbase.ui.fragment.PodcastOfFamiliesFullListFragment
import de.calteto.android.appbase.ui.fragment.prime.PrimeScreenFragment
import de.calteto.android.appbase.ui.fragment.tag.PodcastsByTagFullListFragment
import de.calteto.android.base.models.PlayerState

import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

/** Shared suspend-lambda body; [caseId] selects which block runs. */
class SuspendBodyRunner : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume point of this runner: 0 until the body first suspends, then the number of the point
     * it parked at. Most bodies use only 1; cases 16, 21, 28 and the worker body also use 2. Each
     * body sets it just before its suspending call, so the value is already right if that call
     * parks.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction and copied unchanged by create, so a runner and every copy made from
     * it run the same body.
     */
    @JvmField val caseId: Int
    /**
     * Capture that the bodies only read; for runners built by the one-target constructor it is the
     * sole capture.
     */
    @JvmField val secondArg: Any?
    @JvmField var firstArg: Any? = null

    /**
     * Used only for case 1. The holder lands in secondArg and the screen in firstArg, the reverse
     * of the parameter order, and create passes them back in that order so the slots keep their
     * roles.
     */
    constructor(holder: ScreenStateHolder?, screen: ListScreen?, completion: ContinuationRef) : super(2, completion) {
        caseId = 1
        secondArg = holder
        firstArg = screen
    }

    /**
     * Leaves firstArg null. For cases 3, 5, 8 to 14, 21, 23 and 24, create then puts the incoming
     * value there. For case 22 and the worker body, the body itself fills firstArg as working
     * storage.
     */
    constructor(target: Any?, completion: ContinuationRef, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        secondArg = target
    }

    /**
     * Two-capture form: first goes to firstArg and second to secondArg, and create keeps that
     * placement for each case that uses it.
     */
    constructor(first: Any?, second: Any?, completion: ContinuationRef, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        firstArg = first
        secondArg = second
    }

    /**
     * Builds the runner that actually executes one run. Every cast is to a nullable type, so a
     * null slot passes through and only a wrong non-null type raises ClassCastException. The value
     * argument is kept only by the single-target cases that store it in firstArg; the two-capture
     * cases, case 22 and the worker body drop it.
     */
    public override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        return when (caseId) {
            0 -> SuspendBodyRunner(firstArg as ListScreen?, secondArg as ItemPage?, completion, 0)
            // Reads the slots crosswise to undo the swap done by the case-1 constructor, so the
            // copy has the holder in secondArg and the screen in firstArg, just like this runner.
            1 -> SuspendBodyRunner(secondArg as ScreenStateHolder?, firstArg as ListScreen?, completion)
            2 -> SuspendBodyRunner(firstArg as TwoArgFunction?, secondArg as PendingValue?, completion, 2)
            3 -> {
                val runner = SuspendBodyRunner(secondArg as ListenerRegistry?, completion, 3)
                // The passed value becomes the body's input, read later from firstArg; case 3
                // casts it to ProducerHandle, and case 5 casts it to Resource.
                runner.firstArg = value
                runner
            }
            4 -> SuspendBodyRunner(firstArg as ListRepository?, secondArg as List<*>?, completion, 4)
            5 -> {
                val runner = SuspendBodyRunner(secondArg as ShortListByTagFragment?, completion, 5)
                runner.firstArg = value
                runner
            }
            6 -> SuspendBodyRunner(firstArg as PlayerStateRepository?, secondArg as PlaybackStateCompat?, completion, 6)
            7 -> SuspendBodyRunner(firstArg as PlayerStateRepository?, secondArg as String?, completion, 7)
            8 -> {
                val runner = SuspendBodyRunner(secondArg as PodcastBySystemNameFullListFragment?, completion, 8)
                runner.firstArg = value
                runner
            }
            9 -> {
                val runner = SuspendBodyRunner(secondArg as ShortListBySystemNameFragment?, completion, 9)
                runner.firstArg = value
                runner
            }
            10 -> {
                val runner = SuspendBodyRunner(secondArg as PodcastFavoritesFullListFragment?, completion, 10)
                runner.firstArg = value
                runner
            }
            11 -> {
                val runner = SuspendBodyRunner(secondArg as FavoritesShortListFragment?, completion, 11)
                runner.firstArg = value
                runner
            }
            12 -> {
                val runner = SuspendBodyRunner(secondArg as PodcastOfFamiliesFullListFragment?, completion, 12)
                runner.firstArg = value
                runner
            }
            13 -> {
                val runner = SuspendBodyRunner(secondArg as PodcastsByTagFullListFragment?, completion, 13)
                runner.firstArg = value
                runner
            }
            14 -> {
                val runner = SuspendBodyRunner(secondArg as FamiliesShortListFragment?, completion, 14)
                runner.firstArg = value
                runner
            }
            15 -> SuspendBodyRunner(firstArg as PrimeScreenFragment?, secondArg as LaunchRequest?, completion, 15)
            16 -> SuspendBodyRunner(firstArg as com.urbanairship.push.a?, secondArg as Runnable?, completion, 16)
            17 -> SuspendBodyRunner(firstArg as FlowBinder?, secondArg as CollectTarget?, completion, 17)
            18 -> SuspendBodyRunner(firstArg as ContextInitializer?, secondArg as Context?, completion, 18)
            19 -> SuspendBodyRunner(firstArg as Loader?, secondArg as LoadRequest?, completion, 19)
            20 -> SuspendBodyRunner(firstArg as ConfigObserver?, secondArg as String?, completion, 20)
            21 -> {
                val runner = SuspendBodyRunner(secondArg as RefreshLoop?, completion, 21)
                runner.firstArg = value
                runner
            }
            // Unlike its neighbours, case 22 ignores value: its body starts with firstArg null and
            // stores its own flag there.
            22 -> SuspendBodyRunner(secondArg as UpdateCoordinator?, completion, 22)
            23 -> {
                val runner = SuspendBodyRunner(secondArg as RemoteSettings?, completion, 23)
                runner.firstArg = value
                runner
            }
            24 -> {
                val runner = SuspendBodyRunner(secondArg as StateOwner?, completion, 24)
                runner.firstArg = value
                runner
            }
            25 -> SuspendBodyRunner(firstArg as SceneAction?, secondArg as ActionArgs?, completion, 25)
            26 -> SuspendBodyRunner(firstArg as ScheduleAction?, secondArg as ActionArgs?, completion, 26)
            27 -> SuspendBodyRunner(firstArg as ScrollStep?, secondArg as ScrollNode?, completion, 27)
            28 -> SuspendBodyRunner(firstArg as SessionLifecycle?, secondArg as SessionData?, completion, 28)
            else -> SuspendBodyRunner(secondArg as ChannelWorker?, completion, 29)
        }
    }

    /**
     * p2 must be a ContinuationRef, or the cast throws ClassCastException; p1 reaches the body
     * only through create. The run happens on the fresh runner, so invoke does not change this
     * instance's label.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val runner = create(p1, p2 as ContinuationRef) as SuspendBodyRunner
        when (caseId) {
            // These bodies never complete normally, so the call always reports suspension.
            1, 17 -> {
                runner.invokeSuspend(unit)
                return suspended
            }
            else -> return runner.invokeSuspend(unit)
        }
    }

    /**
     * Every branch follows one shape. At label 0 it rethrows a failed incoming result, reads its
     * captures, sets label, then makes a suspending call and returns COROUTINE_SUSPENDED if that
     * call parked. On resume it rethrows a failed result and continues after that call. A label
     * with no matching point reports "call to 'resume' before 'invoke' with coroutine" through
     * Errors.fail and returns null.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (caseId) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val screen = firstArg as ListScreen
                    val adapter = screen.listAdapter
                    val items = (secondArg as ItemPage).items
                    val callback = screen.updateCallback
                    label = 1
                    // The adapter, items and update callback are all read before label changes.
                    // submit gets this runner as its continuation, so a parked submit later
                    // resumes here with label 1 and the body just returns unit.
                    if (ListUpdates.submit(adapter, items, callback, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The state flow must be a StateFlowWrapper; its source is collected directly
                    // into a ScreenCollector that carries the screen from firstArg.
                    val flow = (secondArg as ScreenStateHolder).stateFlow as StateFlowWrapper
                    val collector = ScreenCollector(firstArg as ListScreen, 5)
                    label = 1
                    if (flow.source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Collecting never finishes normally.
                Unreachable.raise()
                return null
            }
            2 -> {
                // Starts as the suspension marker so the comparison below can tell a parked call
                // from a finished one. Case 2 passes a value through instead of returning unit. A
                // parked function yields the marker, and a finished one yields its own return
                // value. After a resume with label 1, the delivered result is returned as is.
                var outcome: Any? = suspended
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val function = firstArg as TwoArgFunction
                    val value = secondArg as PendingValue
                    label = 1
                    val returned = function.invoke(value, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            3 -> {
                // Read outside the label check, though only the first run uses it.
                val registry = secondArg as ListenerRegistry
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The producer is the value create stored in firstArg; the ForwardingListener
                    // wraps it and is added to the registry before the body parks.
                    val producer = firstArg as ProducerHandle
                    val listener = ForwardingListener(producer, 2)
                    registry.addListener(listener)
                    // Built from the same registry and listener that were just added, and handed
                    // to awaitClose below.
                    val removal = RemoveListenerAction(19, registry, listener)
                    // After this, the parked runner no longer holds the producer in firstArg; the
                    // local copy is still passed to awaitClose.
                    firstArg = null
                    label = 1
                    // A parked awaitClose resumes this runner with label 1, which rethrows any
                    // failure and returns unit.
                    if (ChannelUtils.awaitClose(producer, removal, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Only the repository's database holder is needed; the items list must be
                    // non-null or the cast throws.
                    val holder = (firstArg as ListRepository).databaseHolder
                    val items = secondArg as List<*>
                    label = 1
                    val dao = holder.database.listDao()
                    val db = dao.db
                    // ListDaoTask runs through runTransaction on the DAO's own database. Its
                    // result is discarded, and the body returns unit whether the call finished at
                    // once or after a resume.
                    if (DbCalls.runTransaction(this, ListDaoTask(dao, items, null, 1), db) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            5 -> {
                // Read before the label check because the log line needs the fragment's system
                // name; the resumed path does not use it.
                val fragment: ShortListFragment = secondArg as ShortListByTagFragment
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.trace("getListByTag -> mSystemName [%s] resource= [%s]", fragment.getSystemName(), resource)
                    // Cleared before suspending so the resource is not held in firstArg while
                    // submitResource runs.
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            6 -> {
                // Read outside the label check; the resumed path does not use it.
                val repository = firstArg as PlayerStateRepository
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The playback state may be null. For example, a null playback, or a playback
                    // whose extras are null, leaves playerState null. Nothing is then written,
                    // label stays 0 and unit is returned at once.
                    val playback = secondArg as PlaybackStateCompat?
                    var playerState: PlayerState? = null
                    if (playback != null) {
                        val extras = playback.extras
                        if (extras != null) {
                            playerState = PlayerState()
                            playerState.state = playback.state
                            playerState.activeQueueItemId = playback.activeQueueItemId
                            playerState.position = playback.position
                            // Bundle.getString returns null when the key is missing, so mediaId
                            // may be null even though a PlayerState is written.
                            playerState.mediaId = extras.getString("android.media.metadata.MEDIA_ID")
                            playerState.playbackSpeed = playback.playbackSpeed
                        }
                    }
                    if (playerState != null) {
                        val holder = repository.databaseHolder
                        label = 1
                        val dao = holder.database.playerStateDao()
                        // Writes the built state through PlayerStateWrite on the player-state
                        // DAO's database; beyond the suspension check, the returned value is
                        // unused.
                        val written = DbCalls.perform(this, dao.db, false, true, PlayerStateWrite(dao, playerState, 1))
                        if (written === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val holder = (firstArg as PlayerStateRepository).databaseHolder
                    // May be null; it goes unchanged into PlayerStateTask, which runs inside
                    // runTransaction below.
                    val value = secondArg as String?
                    label = 1
                    val dao = holder.database.playerStateDao()
                    val db = dao.db
                    if (DbCalls.runTransaction(this, PlayerStateTask(dao, value, null, 1), db) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Cases 8 to 14 share a shape. The observed resource arrives through create in
                    // firstArg and is logged, then firstArg is cleared and the resource is handed
                    // to the fragment's submitResource. They differ only in fragment type, log
                    // text and what runs after submit.
                    val resource = firstArg as Resource
                    AppLog.tree.debug("observe getPodcastFullList -> [%s]", resource)
                    val fragment: FullListFragment = secondArg as PodcastBySystemNameFullListFragment
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            9 -> {
                val fragment: ShortListFragment = secondArg as ShortListBySystemNameFragment
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.debug("onChanged getShortPodcastsList for systemName [%s]", fragment.getSystemName())
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            10 -> {
                // The fragment is read outside the label check because afterListUpdate below is
                // called on both the direct and the resumed path.
                val fragment: FullListFragment = secondArg as PodcastFavoritesFullListFragment
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.debug("observe podcastFavorites -> [%s]", resource)
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                // Runs after submitResource has finished, whether it completed at once or this is
                // the label-1 resume; a parked submit delays it until then.
                fragment.afterListUpdate()
                return unit
            }
            11 -> {
                val fragment = secondArg as FavoritesShortListFragment
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.debug("observe getPodcastFavorites -> [%s]", resource)
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                // For example, if the adapter holds exactly one item after submit,
                // notifyItemChanged(0) rebinds it; with zero items, or with two or more, nothing
                // extra happens. This runs on both paths, which is why the fragment is read before
                // the label check.
                if (fragment.getAdapter().itemCount == 1) {
                    fragment.getAdapter().notifyItemChanged(0)
                }
                return unit
            }
            12 -> {
                val fragment = secondArg as PodcastOfFamiliesFullListFragment
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    val tree = AppLog.tree
                    // playableId and families are read only to build the debug line.
                    val playableId = fragment.playableId
                    val families = fragment.families
                    tree.debug("observe getPodcastsOfFamiliesFullList of {%s} with %s", playableId, families)
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.debug("observe getPodcastsByTag -> [%s]", resource)
                    val fragment: FullListFragment = secondArg as PodcastsByTagFullListFragment
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resource = firstArg as Resource
                    AppLog.tree.debug("observe getShortPodcastsOfFamiliesList -> [%s]", resource)
                    val fragment: ShortListFragment = secondArg as FamiliesShortListFragment
                    firstArg = null
                    label = 1
                    if (fragment.submitResource(resource, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val launcher = ActivityLauncher.INSTANCE
                    // The fragment's activity must be a non-null CompatActivity; a null or
                    // different activity makes this cast throw before label changes.
                    val activity = (firstArg as PrimeScreenFragment).activity as CompatActivity
                    val request = secondArg as LaunchRequest
                    label = 1
                    // launch gets the ActivityLauncher instance, the activity and the request; its
                    // result matters only for the suspension check.
                    if (launcher.launch(activity, request, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            16 -> {
                // The only permission this body checks or requests.
                val permission = PermissionType.DISPLAY_NOTIFICATIONS
                // Label 2 is the resume after requestPermission below: the optional Runnable runs
                // and the body ends.
                if (label == 2) {
                    ResultChecks.throwOnFailure(result)
                    (secondArg as Runnable?)?.run()
                    return unit
                }
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // When e.isEnabled(PrivacyFeatures.PUSH) is false, the body returns before any
                    // check, and the Runnable in secondArg is not run.
                    if (!(firstArg as com.urbanairship.push.a).e.isEnabled(PrivacyFeatures.PUSH)) {
                        return unit
                    }
                    val permissions = (firstArg as com.urbanairship.push.a).i
                    label = 1
                    // The status arrives either directly from checkStatus or, after a label-1
                    // resume, as the delivered result; both paths meet at the cast below.
                    outcome = permissions.checkStatus(permission, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The status's ordinal indexes statusMap, and the number found there selects the
                // branch.
                val status = outcome as PermissionStatus
                val manager = firstArg as com.urbanairship.push.a
                // Branch 1 of the status mapping clears the stored flag; any other status may prompt again.
                when (PermissionStatusMappings.statusMap[status.ordinal]) {
                    1 -> manager.c.put(com.urbanairship.push.a.J, false)
                    else -> {
                        // All four conditions must hold before a prompt is considered; if any
                        // fails, the code goes on to run the Runnable.
                        if (manager.e.isEnabled(PrivacyFeatures.PUSH) && manager.l.enabled && manager.A && manager.k()) {
                            val store = manager.c
                            val key = com.urbanairship.push.a.J
                            val stored = store.get(key)
                            // The test stored != false lets both true and a missing (null) value
                            // through, so only an explicit false blocks the prompt. For example, a
                            // null stored value with promptForPermission true prompts, while a
                            // stored false never does.
                            if (stored != false && manager.d.current().promptForPermission) {
                                // The key is set to false before the request, so a later run of
                                // this body stops at the check above and does not ask again.
                                manager.c.put(key, false)
                                val permissions = manager.i
                                label = 2
                                // The request's answer is not used; after a parked request, the
                                // label-2 branch at the top runs the Runnable.
                                if (permissions.requestPermission(permission, false, PromptFallback.DEFAULT, this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                    }
                }
                (secondArg as Runnable?)?.run()
                return unit
            }
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultChecks.throwOnFailure(result)
                        Unreachable.raise()
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val binder = firstArg as FlowBinder
                    val flow = binder.flow as SharedFlowRef
                    // The collector is given the binder and the CollectTarget from secondArg.
                    val collector = ForwardingCollector(20, binder, secondArg as CollectTarget)
                    label = 1
                    // The return value of collect is ignored, and the first run returns the
                    // suspension marker in every case. A resume with label 1 goes to
                    // Unreachable.raise.
                    flow.collect(collector, this)
                    return suspended
                }
                // Reached after the unknown-label Errors.fail call, or after Unreachable.raise if
                // it does not throw.
                return null
            }
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val initializer = firstArg as ContextInitializer
                    val context = secondArg as Context
                    label = 1
                    // initialize takes the context and this runner; a parked call resumes with
                    // label 1, and the body returns unit.
                    if (initializer.initialize(context, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            19 -> {
                var outcome: Any? = suspended
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val loader = firstArg as Loader
                    val request = secondArg as LoadRequest
                    label = 1
                    // Same pass-through as case 2: the return is the loader's own value while
                    // running, the marker if it parked, or the resumed result later.
                    val returned = loader.load(request, 1, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            20 -> {
                // Read outside the label check, though only the first run uses it.
                val observer = firstArg as ConfigObserver
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The observed keys are "app_config" followed by secondArg, which must be a
                    // non-null String or the cast throws.
                    val flow = observer.store.observe(Lists.of(arrayOf("app_config", secondArg as String)))
                    val collector = ConfigCollector(observer, 1)
                    label = 1
                    // The body returns unit only after collect completes, either directly or
                    // through a label-1 resume.
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            21 -> {
                // firstArg holds the scope that create stored, and every resume reads it back from
                // there.
                val loop = secondArg as RefreshLoop
                val scope = firstArg as ScopeHandle
                if (label != 0) {
                    // Label 1 means the sleep has just finished. The scope is checked again, then
                    // refresh runs under label 2 before the body falls into the loop.
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        if (!ScopeUtils.isActive(scope)) {
                            return unit
                        }
                        // Writes the same scope back into firstArg before each suspension, so the
                        // next resume finds it at the top of this case.
                        firstArg = scope
                        label = 2
                        if (loop.refresh(this) === suspended) {
                            return suspended
                        }
                    } else {
                        // Label 2 means refresh has finished, so the body goes straight to the
                        // next pass of the loop.
                        if (label != 2) {
                            Errors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                // Sleep for the configured interval, refresh, and repeat while the scope is active.
                while (true) {
                    if (!ScopeUtils.isActive(scope)) {
                        return unit
                    }
                    val sleeper = loop.sleeper
                    val interval = loop.config.settings.current().refreshInterval
                    // For example, with a refreshInterval present, the sleep uses its millis; when
                    // it is null, the sleep uses RefreshLoop.DEFAULT_INTERVAL. The setting is read
                    // again on each pass, so a changed interval applies at the next sleep.
                    val delay = if (interval != null) interval.millis else RefreshLoop.DEFAULT_INTERVAL
                    firstArg = scope
                    label = 1
                    if (Sleeper.sleep(sleeper, delay, this) === suspended) {
                        return suspended
                    }
                    // The scope is checked before sleeping and before refreshing. An inactive
                    // scope therefore ends the body with unit at either point, and no refresh
                    // starts after it stops.
                    if (!ScopeUtils.isActive(scope)) {
                        return unit
                    }
                    firstArg = scope
                    label = 2
                    if (loop.refresh(this) === suspended) {
                        return suspended
                    }
                }
            }
            22 -> {
                val coordinator = secondArg as UpdateCoordinator
                // A new BooleanFlag is made for each run and handed to UpdateTask; the body reads
                // its value once runLocked finishes.
                val flag: BooleanFlag
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the flag comes back from firstArg, which holds the same object
                    // passed to UpdateTask.
                    flag = firstArg as BooleanFlag
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    flag = BooleanFlag()
                    val lock = coordinator.lock
                    val task = UpdateTask(coordinator, flag, null, 3)
                    firstArg = flag
                    label = 1
                    if (lock.runLocked(this, task, 2) === suspended) {
                        return suspended
                    }
                }
                // For example, if the flag is true after runLocked, FollowUpTask is launched in
                // the coordinator's scope and not awaited. If it is false, the body ends with no
                // follow-up.
                if (flag.value) {
                    Launcher.launch(coordinator.scope, null, null, FollowUpTask(coordinator, null, 20), 3)
                }
                return unit
            }
            23 -> {
                val settings = secondArg as RemoteSettings
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The fetched settings JSON is the value create stored in firstArg; it is
                    // logged whole before parsing.
                    val fetched = firstArg as JSONObject
                    Log.d("FirebaseSessions", "Fetched settings: $fetched")
                    var sessionTimeout: Int?
                    var samplingRate: Double?
                    var sessionsEnabled: Boolean?
                    var cacheDuration: Int? = null
                    // Without an "app_quality" entry, all three parsed values are null, and the
                    // default cache duration is used.
                    if (fetched.has("app_quality")) {
                        // "app_quality" must hold a JSONObject, or this cast throws.
                        val appQuality = fetched.get("app_quality") as JSONObject
                        sessionTimeout = null
                        samplingRate = null
                        sessionsEnabled = null
                        // Each key is read only if present, so a missing key leaves its value
                        // null. For example, {"app_quality":{"sessions_enabled":true}} gives
                        // sessionsEnabled true, null samplingRate and sessionTimeout, and the
                        // default cache duration. A JSONException is logged, and values read
                        // before it are kept.
                        try {
                            sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean else null
                            samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double else null
                            sessionTimeout = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int else null
                            if (appQuality.has("cache_duration")) {
                                cacheDuration = appQuality.get("cache_duration") as Int
                            }
                        } catch (e: JSONException) {
                            Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                        }
                    } else {
                        sessionsEnabled = null
                        samplingRate = null
                        sessionTimeout = null
                    }
                    val cache = settings.settingsCache
                    // A missing cache_duration falls back to
                    // RemoteSettings.DEFAULT_CACHE_DURATION.
                    val duration = if (cacheDuration != null) cacheDuration else RemoteSettings.DEFAULT_CACHE_DURATION
                    // The current time from Clock is stored in the configs next to the duration.
                    val now = Clock.now().millis
                    val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeout, duration, now)
                    label = 1
                    // The built SessionConfigs go to the settings cache through updateConfigs; the
                    // body returns unit when that finishes.
                    if (cache.updateConfigs(configs, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            24 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val scope = firstArg as ScopeHandle
                val owner = secondArg as StateOwner
                val flow = owner.stateHolder.flow
                // The collector gets the owner and the scope from firstArg, and it collects the
                // flow of the owner's state holder.
                val collector = ForwardingCollector(21, owner, scope)
                label = 1
                // The return value of collect is ignored, and the first run always reports
                // suspension; when this runner is resumed with label 1, the body returns unit.
                flow.collect(collector, this)
                return suspended
            }
            25 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The a member of the SceneAction is invoked with the args; cases 25 and 26
                    // differ only in the action type read from firstArg.
                    val action = (firstArg as SceneAction).a
                    val args = secondArg as ActionArgs
                    label = 1
                    if (action.invoke(args, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            26 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val action = (firstArg as ScheduleAction).a
                    val args = secondArg as ActionArgs
                    label = 1
                    if (action.invoke(args, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            27 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val step = firstArg as ScrollStep
                    // For example, reversed gives a direction of -1.0f, and otherwise 1.0f.
                    // Offsets.scale combines it with step.delta into the offset that scrollBy
                    // receives.
                    val direction = if (step.reversed) -1.0f else 1.0f
                    val scroller = (secondArg as ScrollNode).scroller
                    val offset = Offsets.scale(direction, step.delta)
                    label = 1
                    // scrollBy gets false as its second argument; its result is used only for the
                    // suspension check.
                    if (scroller.scrollBy(offset, false, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            28 -> {
                // data and lifecycle are read before the label check because the fallback after a
                // failure needs both, whichever path led there.
                val data = secondArg as SessionData
                val lifecycle = firstArg as SessionLifecycle
                val failure: Exception
                if (label != 0) {
                    if (label != 1) {
                        // Label 2 is the resume after notifySession in the fallback; it just ends
                        // the body.
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return unit
                        }
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 1 is the resume after dataStore.update. A failed result is rethrown
                    // inside try, caught and sent to the fallback below, just like a direct
                    // failure.
                    try {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    // This first check is outside the try, so a failure passed to the first run is
                    // thrown rather than handled by the fallback.
                    ResultChecks.throwOnFailure(result)
                    try {
                        val dataStore = lifecycle.dataStore
                        val task = SessionUpdateTask(lifecycle, null, 1)
                        label = 1
                        // Any Exception from reading the store or starting update is caught and
                        // goes to the fallback; a parked update later resumes at label 1.
                        if (dataStore.update(task, this) === suspended) {
                            return suspended
                        }
                        return unit
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // Only the message of the caught exception is logged.
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // Updating failed: start a new session locally if the current one is no longer valid.
                if (lifecycle.isExpired(data)) {
                    // New details are generated from data's existing details, and currentSession
                    // becomes a copy of data that carries them.
                    val details = lifecycle.generator.generate(data.details)
                    lifecycle.currentSession = SessionData.copyOf(data, details, null, null, 4)
                    val reporter = lifecycle.eventReporter
                    // The event task runs in a scope built from the reporter's background context
                    // and is not awaited; notifySession then follows with the new session id and
                    // the FALLBACK source.
                    Launcher.launch(ScopeUtils.scopeOf(reporter.backgroundContext), null, null, SessionEventTask(reporter, details, null), 3)
                    val sessionId = details.sessionId
                    val source = SessionSource.FALLBACK
                    label = 2
                    if (SessionLifecycle.notifySession(lifecycle, sessionId, source, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // The counter in worker.pending decides when this loop stops.
                val worker = secondArg as ChannelWorker
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Errors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                    } else {
                        // Label 1 is the resume after receive: result is the received item, and
                        // the handler comes back from firstArg, where it was kept.
                        val handler: TwoArgFunction = firstArg as ItemHandler
                        ResultChecks.throwOnFailure(result)
                        // Cleared before the handler runs, so the slot does not hold the handler
                        // during the label-2 suspension.
                        firstArg = null
                        label = 2
                        if (handler.invoke(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // Both resume paths reach this decrement once the handler is done with an
                    // item. Reaching 0 ends the body with unit; otherwise the loop receives the
                    // next item.
                    if (((worker.pending as CounterHolder).count as AtomicInteger).decrementAndGet() == 0) {
                        return unit
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A count of zero or less on the first run is rejected with "Check failed."
                    // and null, before anything is received.
                    if (((worker.pending as CounterHolder).count as AtomicInteger).get() <= 0) {
                        Errors.fail("Check failed.")
                        return null
                    }
                }
                // Receive items one by one and hand each to the handler until the pending count drops to zero.
                while (true) {
                    // ContextChecks.ensureActive runs on the worker scope's context before every
                    // receive.
                    ContextChecks.ensureActive((worker.scope as ScopeHandle).context())
                    val handler: TwoArgFunction = worker.handler as ItemHandler
                    val channel = worker.channel as ChannelRef
                    // The handler is stored in firstArg before receive, so a label-1 resume can
                    // still hand it the item.
                    firstArg = handler
                    label = 1
                    val item = ChannelRef.receive(channel, this)
                    if (item === suspended) {
                        return suspended
                    }
                    firstArg = null
                    label = 2
                    if (handler.invoke(item, this) === suspended) {
                        return suspended
                    }
                    // For example, with a count of 2 at the start and no other changes to it, the
                    // first handled item brings it to 1 and the loop continues. The second brings
                    // it to 0, and the body returns unit.
                    if (((worker.pending as CounterHolder).count as AtomicInteger).decrementAndGet() == 0) {
                        return unit
                    }
                }
            }
        }
    }
}
