/*
 * Bundles many unrelated one-argument callbacks into a single UnaryFunction class. The constructor
 * stores an integer kind and three captured values, and invoke switches on kind, casts those
 * values and its argument to the types that branch expects, and runs that branch's logic. The
 * branches cover animation and scroll steps, in-app update prompting, SQL statements that bind ids
 * and map rows into episodes or tags, fragment construction, pager navigation, tag editor lookup,
 * share-link text, channel failure cleanup, image painter state swaps and filtered entry
 * transforms. Instances share no state: the captured fields are set once and only read afterwards.
 * If the captured values do not match kind, the first cast in the chosen branch throws
 * ClassCastException.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.IntentSender
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator

import coil3.request.NullRequestDataException

import com.urbanairship.UALog
import com.urbanairship.actions.tags.ModifyTagsAction

import de.calteto.android.base.consts.DisplayType
import de.calteto.android.base.consts.FirebaseListSystemName
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.consts.StationListSystemName
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.TagWithSubTags
import de.calteto.android.base.models.firebase.Highlight

import java.lang.ref.WeakReference
import java.util.Objects

import kotlin.math.abs

/**
 * Any instance can be passed where a one-argument callback is expected. Which captured types are
 * valid, and what invoke returns, depend entirely on kind, so a caller must pair each kind with
 * the matching constructor arguments.
 */
class SwitchLambda2(kind: Int, first: Any?, second: Any?, third: Any?) : UnaryFunction {

    /**
     * Selects the branch in invoke. Values 0 through 26 each have their own branch; any other
     * value falls to the last branch, which filters and transforms an entry collection.
     */
    @JvmField
    val kind: Int
    /**
     * first, second and third hold the captured values. Their types differ per kind and are only
     * checked by the casts inside invoke, never at construction.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    init {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind 25 and reorders the arguments so that the expected range becomes first, the
     * replacement becomes second and the flag holder becomes third, which is the order branch 25
     * casts them in.
     */
    constructor(changed: BoolHolder, expected: StyledRange, replacement: SpanAttributes?) : this(25, expected, replacement, changed)

    /**
     * Fixes kind 7. The marker argument is neither stored nor read; only the three holders are
     * captured.
     */
    constructor(first: FloatHolder, second: ScrollConsumer, third: FloatHolder, marker: ConstructorTag?) : this(7, first, second, third)

    /**
     * Takes kind as the last argument and drops skipped, so callers pass four values of which one
     * is ignored.
     */
    constructor(first: Any?, skipped: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * Side-effect branches return VoidResult.INSTANCE, the others return a built object or a query
     * result. Branches whose inner when has no matching case call the no-match helper and then
     * return null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Runs once per animation frame and keeps the animated value inside first's bounds.
            0 -> {
                val first = this.first as BoundedAnimatable
                val second = this.second as AnimState
                val third = this.third as BoolHolder
                val state = p1 as AnimScope
                // The frame's state is copied into first's internal state before the bounds check,
                // so the stored state matches this frame even when nothing has to be clamped.
                CommonUtils.updateState(state, first.internalState)
                val valueHolder = state.valueHolder
                // The current frame value is passed through clampToBounds, and the result is
                // compared with the unclamped value.
                val value = BoundedAnimatable.clampToBounds(first, valueHolder.getValue())
                // When clamping changes the value, the clamped value is written to both state
                // holders, the animation is cancelled and third's flag records the stop. For
                // example, with bounds of 0 to 100 and a frame value of 104, the holders get 100
                // and the flag becomes true.
                if (!ObjectUtils.areEqual(value, valueHolder.getValue())) {
                    first.internalState.valueState.setValue(value)
                    second.valueState.setValue(value)
                    state.cancelAnimation()
                    third.flag = true
                }
                return VoidResult.INSTANCE
            }
            // Installs the action from first on the receiver under first's key, and also installs
            // a secondary action when first asks for one.
            1 -> {
                val first = this.first as ActionSource
                val second = this.second as MutableValue
                val third = this.third as MutableValue
                val receiver = p1 as PropertyReceiver
                val key = first.actionKey
                PropertyActions.setAction(receiver, key, ActionLambda(2, first, second))
                // Both setAction calls use the same key. When hasSecondaryAction is true the
                // secondary call runs second, so PropertyActions.setAction decides what happens to
                // the first action under that repeated key.
                if (first.hasSecondaryAction) {
                    val secondaryAction = SecondaryActionLambda(third, 2)
                    PropertyActions.setAction(receiver, key, secondaryAction)
                }
                return VoidResult.INSTANCE
            }
            // Decides whether to start an in-app update flow for the received update info, or to
            // report an already downloaded update to the hosting activity.
            2 -> {
                val first = this.first as InAppUpdater
                val second = this.second as UpdateManager
                val third = this.third as SettingsStore
                val appUpdateInfo = p1 as UpdateInfo
                // The activity is held only through a weak reference. If it has been collected,
                // both checks below are skipped and the branch returns VoidResult without doing
                // anything.
                val activity = (first.activityRef as WeakReference<*>).get() as UpdateHostActivity?
                run started@{
                    if (activity != null) {
                        run notRequested@{
                            // Only availability value 2 enters the prompt logic. Any other value
                            // goes straight to the install-status check.
                            if (appUpdateInfo.updateAvailability == 2) {
                                val stalenessDays = appUpdateInfo.stalenessDays
                                val priority = appUpdateInfo.updatePriority
                                val availableVersion = appUpdateInfo.availableVersionCode
                                val tree = AppLog.tree
                                tree.debug("AppUpdate available, availableVersion = [%d], stalenessDays = [%s], updatePriority = [%d]",
                                    availableVersion, stalenessDays, priority)
                                // Required-property check of the update options builder
                                val setFlags = ((0 or 1) or 2).toByte()
                                if (setFlags.toInt() != 3) {
                                    val builder = StringBuilder()
                                    if ((setFlags.toInt() and 1) == 0) {
                                        builder.append(" appUpdateType")
                                    }
                                    if ((setFlags.toInt() and 2) == 0) {
                                        builder.append(" allowAssetPackDeletion")
                                    }
                                    Failures.illegalState("Missing required properties:" + builder.toString())
                                    return null
                                }
                                // The prompt logic only continues when the info offers a pending
                                // intent for options built with false. Otherwise control reaches
                                // the install-status check.
                                if (appUpdateInfo.pendingIntentFor(UpdateOptions(false)) != null) {
                                    // Minimum staleness in days by update priority
                                    var minStalenessDays = 5
                                    // Priorities 0 to 5 are mapped through the ordinal table. Any
                                    // value outside that range is treated as level 1, which
                                    // returns without prompting.
                                    val priorityLevel: Int = if (priority >= 0 && priority <= 5) {
                                        UnboxedEnums.ordinals(6)[priority]
                                    } else {
                                        1
                                    }
                                    if (priorityLevel == 0) {
                                        throw NullPointerException()
                                    }
                                    // Level 6 skips the staleness test and goes straight to the
                                    // one-time request check. Level 1, or a missing staleness
                                    // count, exits to the install-status check.
                                    if (priorityLevel != 6) {
                                        if (priorityLevel == 1 || stalenessDays == null) {
                                            return@notRequested
                                        }
                                        val days: Int = stalenessDays
                                        // Sets the minimum number of stale days per level. For
                                        // example, level 3 needs 28 days, so 27 stale days exits
                                        // and 28 proceeds; level 4 needs 14, level 2 needs 60, and
                                        // level 5 keeps the default of 5.
                                        when (priorityLevel) {
                                            1, 6 -> minStalenessDays = -1
                                            2 -> minStalenessDays = 60
                                            3 -> minStalenessDays = 28
                                            4 -> minStalenessDays = 14
                                            5 -> {}
                                            else -> throw NullPointerException()
                                        }
                                        if (days < minStalenessDays) {
                                            return@notRequested
                                        }
                                    }
                                    val settings = third as SettingsStoreImpl
                                    // The saved version makes the prompt happen once per available
                                    // version. If the preference already equals availableVersion,
                                    // nothing is requested and control falls through to the
                                    // install-status check.
                                    if (PlatformUtils.getPreferences(settings.context).getInt("KEY_APP_UPDATE_REQUESTED", 0) != availableVersion) {
                                        val unusedCache = VersionCache.entries
                                        val packageName = activity.packageName
                                        val packageInfo = PackageUtils.getPackageInfo(0, activity, packageName)
                                        // Logs the installed version code next to the offered one.
                                        // If the package info cannot be read, 0 is logged as the
                                        // current version.
                                        tree.debug("AppUpdate request from [%d] to [%d] starting",
                                            if (packageInfo != null) PlatformUtils.getVersionCode(packageInfo) else 0L, appUpdateInfo.availableVersionCode)
                                        val requestedVersion = appUpdateInfo.availableVersionCode
                                        val preferences = PlatformUtils.getPreferences(settings.context)
                                        // The requested version is stored before the flow is
                                        // launched, so a launch that throws still counts as
                                        // requested for that version and is not retried.
                                        val editor = preferences.edit()
                                        editor.putInt("KEY_APP_UPDATE_REQUESTED", requestedVersion)
                                        editor.apply()
                                        // Registration holds the manager's lock and then the
                                        // registry's lock, and refreshRegistration runs while both
                                        // are held. The listener gets both first and second.
                                        val listener = InstallStateListener(first, second)
                                        synchronized(second) {
                                            val registry = second.listenerRegistry
                                            synchronized(registry) {
                                                registry.logger.log("registerListener")
                                                registry.listeners.add(listener)
                                                registry.refreshRegistration()
                                            }
                                        }

                                        try {
                                            val optionFlags = (((0 or 1) or 2) or 2).toByte()
                                            if (optionFlags.toInt() != 3) {
                                                val builder = StringBuilder()
                                                if ((optionFlags.toInt() and 1) == 0) {
                                                    builder.append(" appUpdateType")
                                                }
                                                if ((optionFlags.toInt() and 2) == 0) {
                                                    builder.append(" allowAssetPackDeletion")
                                                }
                                                throw IllegalStateException("Missing required properties:" + builder.toString())
                                            }
                                            // The launch uses options built with true, unlike the
                                            // false used for the availability test above.
                                            val options = UpdateOptions(true)

                                            // flowStarted is set before the intent sender is
                                            // started, so the same info object never starts a
                                            // second flow, even when the first start throws.
                                            if (appUpdateInfo.pendingIntentFor(options) != null && !appUpdateInfo.flowStarted) {
                                                appUpdateInfo.flowStarted = true
                                                // pendingIntentFor is called again for the launch,
                                                // and its intent sender is started for a result from
                                                // the activity with request code 6 and no fill-in
                                                // intent or extras.
                                                activity.startIntentSenderForResult(appUpdateInfo.pendingIntentFor(options).intentSender, 6, null, 0, 0, 0, null)
                                            }
                                        } catch (e: IntentSender.SendIntentException) {
                                            // A SendIntentException is only logged. Because the
                                            // version was already saved, the next callback with
                                            // the same version will not try again.
                                            AppLog.tree.warn(e, "Unable to start In-App Update")
                                        }

                                        // After an update request, the install-status check is
                                        // skipped for this callback.
                                        return@started
                                    }
                                }
                            }
                        }
                        // Install status 11 hands the update manager to the activity's
                        // onUpdateDownloaded. Any other status is only logged together with the
                        // full update info.
                        if (appUpdateInfo.installStatus == 11) {
                            val tree = AppLog.tree
                            val unusedCache = VersionCache.entries
                            val packageName = activity.packageName
                            val packageInfo = PackageUtils.getPackageInfo(0, activity, packageName)
                            tree.debug("AppUpdate install from [%d] to [%d], starting",
                                if (packageInfo != null) PlatformUtils.getVersionCode(packageInfo) else 0L, appUpdateInfo.availableVersionCode)
                            activity.onUpdateDownloaded(second)
                        } else {
                            AppLog.tree.info("no AppUpdate available, appUpdateInfo = [%s]", appUpdateInfo)
                        }
                    }
                }
                return VoidResult.INSTANCE
            }
            // Runs a caller-built statement. The first placeholder takes outerId, and the
            // following placeholders take each id in the set's iteration order. For example, two
            // ids fill placeholders 2 and 3.
            3 -> {
                val sql = this.first as String
                val outerId = this.second as String
                val ids = this.third as Set<String>
                val db = p1 as DbConnection
                val stmt = db.prepare(sql)
                try {
                    stmt.bindText(1, outerId)
                    var i = 2
                    for (id in ids) {
                        stmt.bindText(i++, id)
                    }
                    // A single step is taken and no rows are read, which fits a write statement.
                    // The finally block closes the statement even if a bind throws.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return VoidResult.INSTANCE
            }
            // Applies the outcome of a schedule's prepare step to its data and returns that same
            // data object.
            4 -> {
                val event = this.first as PrepareResult
                val it = this.third as ScheduleData
                val p2 = p1 as ScheduleData
                val triggered = ScheduleState.TRIGGERED
                // If the schedule is no longer triggered, the outcome is ignored and only a
                // verbose log message is written.
                if (!ListUtils.listOfOne(triggered).contains(p2.state)) {
                    UALog.v(null, ScheduleLogMessage(it, 0))
                } else if (event is PreparedResult) {
                    val value = event.prepared.info
                    val nowMs = System.currentTimeMillis()
                    if (ListUtils.listOfOne(triggered).contains(p2.state)) {
                        // A prepared result is stored only while the schedule is within its limit
                        // and not expired at nowMs. Otherwise the schedule is finished at that
                        // same time.
                        if (!p2.isOverLimit() && !p2.isExpired(nowMs)) {
                            p2.preparedInfo = value
                            p2.setState(ScheduleState.PREPARED, nowMs)
                        } else {
                            p2.finish(nowMs)
                        }
                    }
                } else if (ObjectUtils.areEqual(event, CancelledResult.INSTANCE)) {
                    // Cancelled and skipped outcomes both interrupt preparation at the current
                    // time. They differ only in the boolean passed: true for cancelled, false for
                    // skipped.
                    p2.prepareInterrupted(System.currentTimeMillis(), true)
                } else if (ObjectUtils.areEqual(event, SkippedResult.INSTANCE)) {
                    p2.prepareInterrupted(System.currentTimeMillis(), false)
                }
                // The data is mutated in place and returned for every outcome, including outcome
                // types that match none of the checks above.
                return p2
            }
            // One step of a scroll animation. p1 is the change requested for this step, and second
            // is the job driving the animation.
            5 -> {
                val first = this.first as ScrollableNode
                val second = this.second as CancellableJob
                val third = this.third as ScrollLogicHolder
                val p2 = p1 as Float
                // The sign flips the change unless reverseDirection is set. It is applied again to
                // the consumed amount, so consumed is measured in the same direction as p2.
                val sign =
                    if (first.reverseDirection) {
                        1.0f
                    } else {
                        -1.0f
                    }
                val change = sign * p2
                val logic = first.scrollLogic
                val offset = logic.reverseIfNeeded(logic.toOffset(change))
                val target = third.logic
                // Worked example: with reverseDirection false and p2 = 10, the target is asked to
                // scroll -10 after the offset conversion. If it reports -6, consumed becomes 6.
                val consumed = logic.toFloat(logic.reverseIfNeeded(target.performScroll(target.outerScope, offset, 1))) * sign
                // Magnitudes are compared, so any step that is not fully consumed (6 of 10 in the
                // example) cancels the driving job with a message that carries both numbers.
                if (abs(consumed) < abs(p2)) {
                    second.cancel(CommonUtils.cancellationException("Scroll animation cancelled because scroll was not consumed ($consumed < $p2)", null))
                }

                return VoidResult.INSTANCE
            }
            6 -> {
                val source = this.first as InstanceSource
                val context = this.second as InstanceContext
                val config = this.third as InstanceConfig
                // Builds a new ScopedInstance from the three captured values. The argument is not
                // read.
                return ScopedInstance(source, context, config)
            }
            // One frame of a scroll animation that scrolls only by the difference since the
            // previous frame. first holds the value of the last frame.
            7 -> {
                val first = this.first as FloatHolder
                val second = this.second as ScrollConsumer
                val third = this.third as FloatHolder
                val state = p1 as AnimScope
                val delta = (state.valueHolder.getValue() as Number).toFloat() - first.value
                // For example, with a last value of 40 and a frame value of 52, a delta of 12 is
                // passed to scrollBy, which returns how much was consumed.
                val consumed = second.scrollBy(delta)
                // first is set to the frame value, not to the last value plus consumed, so any
                // remainder that was not consumed is dropped rather than retried on the next
                // frame.
                first.value = (state.valueHolder.getValue() as Number).toFloat()
                // third receives the current velocity, converted from vector form by the
                // converter's fromVector function, so it can be read after the animation ends.
                third.value = ((state.converter.fromVector as UnaryFunction).invoke(state.velocityVector) as Number).toFloat()

                // A shortfall of more than 0.5 stops the animation. For example, a delta of 12
                // with 11.7 consumed keeps running, while 11 consumed cancels.
                if (abs(delta - consumed) > 0.5f) {
                    // Delta was not fully consumed
                    state.cancelAnimation()
                }
                return VoidResult.INSTANCE
            }
            // Moves an episode's last-listened time forward and marks the row unsynced. The WHERE
            // clause leaves the row alone when the stored time is already equal or later.
            8 -> {
                val first = this.first as EpisodeDao
                val second = this.second as TimePoint
                val third = this.third as String
                val db = p1 as DbConnection
                val stmt = db.prepare("UPDATE EpisodeRecentUserDataRaw SET lastListenedAt = ?, isSynced = 0 WHERE episodeId = ? AND (lastListenedAt IS NULL OR lastListenedAt < ?)")
                try {
                    // The same TimePoint is converted twice: once for the SET value and once for
                    // the comparison. A null conversion binds NULL to both, and under SQL
                    // comparison rules that matches only rows whose time is already NULL.
                    first.converters()
                    val dateTime = DateConverters.toEpochMillis(second)
                    if (dateTime == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindLong(1, dateTime)
                    }
                    stmt.bindText(2, third)
                    first.converters()
                    val dateTime2 = DateConverters.toEpochMillis(second)
                    if (dateTime2 == null) {
                        stmt.bindNull(3)
                    } else {
                        stmt.bindLong(3, dateTime2)
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return VoidResult.INSTANCE
            }
            // Loads the episodes for a set of ids in two passes over one statement: first collect
            // the row ids, then build the episodes once their related data is loaded.
            9 -> {
                val sql = this.first as String
                val ids = this.second as Set<String>
                val dao = this.third as EpisodeDao
                val db = p1 as DbConnection
                // The caller's SQL is expected to have one placeholder per id, bound from index 1
                // in set iteration order.
                val stmt = db.prepare(sql)
                try {
                    var i = 1
                    for (id in ids) {
                        stmt.bindText(i++, id)
                    }
                    // Column indexes are looked up once by name. A missing column throws here,
                    // before any row is read.
                    val _cursorIndexOfId = StatementUtils.columnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfTitle = StatementUtils.columnIndexOrThrow(stmt, "title")
                    val _cursorIndexOfLogo44x44 = StatementUtils.columnIndexOrThrow(stmt, "logo44x44")
                    val _cursorIndexOfLogo100x100 = StatementUtils.columnIndexOrThrow(stmt, "logo100x100")
                    val _cursorIndexOfLogo175x175 = StatementUtils.columnIndexOrThrow(stmt, "logo175x175")
                    val _cursorIndexOfLogo300x300 = StatementUtils.columnIndexOrThrow(stmt, "logo300x300")
                    val _cursorIndexOfLogo630x630 = StatementUtils.columnIndexOrThrow(stmt, "logo630x630")
                    val _cursorIndexOfLogo1200x1200 = StatementUtils.columnIndexOrThrow(stmt, "logo1200x1200")
                    val _cursorIndexOfLogo2160x2160 = StatementUtils.columnIndexOrThrow(stmt, "logo2160x2160")
                    val _cursorIndexOfStrikingColor1 = StatementUtils.columnIndexOrThrow(stmt, "strikingColor1")
                    val _cursorIndexOfStrikingColor2 = StatementUtils.columnIndexOrThrow(stmt, "strikingColor2")
                    val _cursorIndexOfParentTitle = StatementUtils.columnIndexOrThrow(stmt, "parentTitle")
                    val _cursorIndexOfDescription = StatementUtils.columnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfParentId = StatementUtils.columnIndexOrThrow(stmt, "parentId")
                    val _cursorIndexOfPublishDate = StatementUtils.columnIndexOrThrow(stmt, "publishDate")
                    val _cursorIndexOfDuration = StatementUtils.columnIndexOrThrow(stmt, "duration")
                    val _cursorIndexOfUrl = StatementUtils.columnIndexOrThrow(stmt, "url")
                    // In the first pass, each row's id becomes a key with a null value in each of
                    // the four relation maps. A duplicate id just rewrites the same key.
                    val _collectionUserData = CompactMap<String, EpisodeUserData?>(0)
                    val _collectionExternalData = CompactMap<String, EpisodeExternalData?>(0)
                    val _collectionBookmarkData = CompactMap<String, EpisodeBookmarkUserData?>(0)
                    val _collectionRecentData = CompactMap<String, EpisodeRecentUserData?>(0)
                    while (stmt.step()) {
                        val key1 = stmt.getText(_cursorIndexOfId)
                        _collectionUserData.put(key1, null)
                        val key2 = stmt.getText(_cursorIndexOfId)
                        _collectionExternalData.put(key2, null)
                        val key3 = stmt.getText(_cursorIndexOfId)
                        _collectionBookmarkData.put(key3, null)
                        val key4 = stmt.getText(_cursorIndexOfId)
                        _collectionRecentData.put(key4, null)
                    }
                    // reset makes the statement run again, so the second loop reads the same rows
                    // as the first.
                    stmt.reset()
                    // Each loader fills values for all collected keys at once, so related data is
                    // queried once per call to this branch instead of once per row.
                    dao.loadUserData(db, _collectionUserData)
                    dao.loadExternalData(db, _collectionExternalData)
                    dao.loadBookmarkData(db, _collectionBookmarkData)
                    dao.loadRecentData(db, _collectionRecentData)
                    val _result = mutableListOf<Episode>()
                    // In the second pass, each row is mapped into core data. Nullable columns are
                    // checked with isNull first, while id, title and parentId are read directly.
                    while (stmt.step()) {
                        val _tmpCore: EpisodeCoreData
                        val _tmpId: String
                        _tmpId = stmt.getText(_cursorIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = stmt.getText(_cursorIndexOfTitle)
                        val _tmpLogo44x44: String?
                        if (stmt.isNull(_cursorIndexOfLogo44x44)) {
                            _tmpLogo44x44 = null
                        } else {
                            _tmpLogo44x44 = stmt.getText(_cursorIndexOfLogo44x44)
                        }
                        val _tmpLogo100x100: String?
                        if (stmt.isNull(_cursorIndexOfLogo100x100)) {
                            _tmpLogo100x100 = null
                        } else {
                            _tmpLogo100x100 = stmt.getText(_cursorIndexOfLogo100x100)
                        }
                        val _tmpLogo175x175: String?
                        if (stmt.isNull(_cursorIndexOfLogo175x175)) {
                            _tmpLogo175x175 = null
                        } else {
                            _tmpLogo175x175 = stmt.getText(_cursorIndexOfLogo175x175)
                        }
                        val _tmpLogo300x300: String?
                        if (stmt.isNull(_cursorIndexOfLogo300x300)) {
                            _tmpLogo300x300 = null
                        } else {
                            _tmpLogo300x300 = stmt.getText(_cursorIndexOfLogo300x300)
                        }
                        val _tmpLogo630x630: String?
                        if (stmt.isNull(_cursorIndexOfLogo630x630)) {
                            _tmpLogo630x630 = null
                        } else {
                            _tmpLogo630x630 = stmt.getText(_cursorIndexOfLogo630x630)
                        }
                        val _tmpLogo1200x1200: String?
                        if (stmt.isNull(_cursorIndexOfLogo1200x1200)) {
                            _tmpLogo1200x1200 = null
                        } else {
                            _tmpLogo1200x1200 = stmt.getText(_cursorIndexOfLogo1200x1200)
                        }
                        val _tmpLogo2160x2160: String?
                        if (stmt.isNull(_cursorIndexOfLogo2160x2160)) {
                            _tmpLogo2160x2160 = null
                        } else {
                            _tmpLogo2160x2160 = stmt.getText(_cursorIndexOfLogo2160x2160)
                        }
                        val _tmpStrikingColor1: String?
                        if (stmt.isNull(_cursorIndexOfStrikingColor1)) {
                            _tmpStrikingColor1 = null
                        } else {
                            _tmpStrikingColor1 = stmt.getText(_cursorIndexOfStrikingColor1)
                        }
                        val _tmpStrikingColor2: String?
                        if (stmt.isNull(_cursorIndexOfStrikingColor2)) {
                            _tmpStrikingColor2 = null
                        } else {
                            _tmpStrikingColor2 = stmt.getText(_cursorIndexOfStrikingColor2)
                        }
                        val _tmpParentTitle: String?
                        if (stmt.isNull(_cursorIndexOfParentTitle)) {
                            _tmpParentTitle = null
                        } else {
                            _tmpParentTitle = stmt.getText(_cursorIndexOfParentTitle)
                        }
                        val _tmpDescription: String?
                        if (stmt.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = stmt.getText(_cursorIndexOfDescription)
                        }
                        val _tmpParentId: String
                        _tmpParentId = stmt.getText(_cursorIndexOfParentId)
                        val _tmpPublishDate: Long?
                        if (stmt.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null
                        } else {
                            _tmpPublishDate = stmt.getLong(_cursorIndexOfPublishDate)
                        }
                        val _tmpDuration: Int?
                        if (stmt.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null
                        } else {
                            // Duration is stored as a long and narrowed with toInt, which keeps
                            // only the low 32 bits of larger values.
                            _tmpDuration = stmt.getLong(_cursorIndexOfDuration).toInt()
                        }
                        val _tmpUrl: String?
                        if (stmt.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = stmt.getText(_cursorIndexOfUrl)
                        }
                        _tmpCore = EpisodeCoreData(_tmpId, _tmpTitle, _tmpLogo44x44, _tmpLogo100x100,
                            _tmpLogo175x175, _tmpLogo300x300, _tmpLogo630x630, _tmpLogo1200x1200,
                            _tmpLogo2160x2160, _tmpStrikingColor1, _tmpStrikingColor2, _tmpParentTitle,
                            _tmpDescription, _tmpParentId, _tmpPublishDate, _tmpDuration, _tmpUrl)
                        val _tmpUserData: EpisodeUserData?
                        val _tmpKey: String
                        _tmpKey = stmt.getText(_cursorIndexOfId)
                        // Every id got a key in the first pass, so a key whose relation was not
                        // found by the loader yields null here.
                        _tmpUserData = _collectionUserData[_tmpKey]
                        val _tmpExternalData: EpisodeExternalData?
                        val _tmpKey_1: String
                        _tmpKey_1 = stmt.getText(_cursorIndexOfId)
                        _tmpExternalData = _collectionExternalData[_tmpKey_1]
                        val _tmpBookmarkData: EpisodeBookmarkUserData?
                        val _tmpKey_2: String
                        _tmpKey_2 = stmt.getText(_cursorIndexOfId)
                        _tmpBookmarkData = _collectionBookmarkData[_tmpKey_2]
                        val _tmpRecentData: EpisodeRecentUserData?
                        val _tmpKey_3: String
                        _tmpKey_3 = stmt.getText(_cursorIndexOfId)
                        _tmpRecentData = _collectionRecentData[_tmpKey_3]
                        _result.add(Episode(_tmpCore, _tmpUserData, _tmpExternalData, _tmpBookmarkData,
                            _tmpRecentData))
                    }
                    // The list keeps row order. The statement is closed in finally after the
                    // return value is computed.
                    return _result
                } finally {
                    stmt.close()
                }
            }
            // Passes the three captured values and the argument to FragmentNavigator.c and returns
            // whatever it returns.
            10 -> {
                val first = this.first as FragmentNavigator
                val second = this.second as Fragment
                val entry = this.third as BackStackEntry
                val lifecycleHolder = p1 as LifecycleHolder
                return FragmentNavigator.c(first, second, entry, lifecycleHolder)
            }
            // Builds a highlight carousel fragment. Its arguments come from the captured bundle
            // after the highlight's values are put into it.
            11 -> {
                val to = this.first as Bundle
                val data = this.second as Highlight
                val manager: BaseFragment = this.third as HighlightHostFragment

                val unusedDefault = HighlightCarouselFragment.defaultValue
                // The item limit is read from an integer resource through the host fragment.
                val limit = manager.getIntegerResource(2131427344)
                return HighlightCarouselFragment().apply {
                    // requireNonNull makes a highlight without a system name throw
                    // NullPointerException here, before the fragment gets its arguments.
                    to.putParcelable("BUNDLE_KEY_SYSTEM_NAME", FirebaseListSystemName(Objects.requireNonNull(data.getSystemName())))
                    to.putInt("BUNDLE_KEY_DISPLAY_TYPE", DisplayType.CAROUSEL.ordinal)
                    // The highlight's name is stored under two keys, as the highlight name and as
                    // the title.
                    to.putString("BUNDLE_KEY_HIGHLIGHT_NAME", data.getName())
                    to.putString("BUNDLE_KEY_TITLE", data.getName())
                    to.putInt("BUNDLE_KEY_LIMIT", limit)
                    arguments = to
                }
            }
            // Picks the tag editor for an owner type, registers that editor's apply function once
            // per target, and returns the editor.
            12 -> {
                val channelEditor = this.first as TagEditor
                val contactEditor = this.second as TagEditor
                val appliers = this.third as LinkedHashMap<Any?, Any?>
                val type = p1 as TagOwnerType
                val unusedTagNames = ModifyTagsAction.d
                val p: ValuePair
                // Ordinal 0 selects the channel-group target with channelEditor, and 1 selects the
                // contact-group target with contactEditor. Any other ordinal calls the no-match
                // helper and returns null.
                when (type.ordinal) {
                    0 -> {
                        p = ValuePair(TagTarget.CHANNEL_GROUP, channelEditor)
                    }
                    1 -> {
                        p = ValuePair(TagTarget.CONTACT_GROUP, contactEditor)
                    }
                    else -> {
                        WhenErrors.noBranchMatched()
                        return null
                    }
                }
                val target = p.left as TagTarget
                val applicator = p.right as TagEditor
                // Only the first applicator stored for a target is kept. Later calls for the same
                // target leave the map unchanged but still return their editor.
                if (!appliers.containsKey(target)) {
                    appliers[target] = applicator::apply
                }
                return applicator
            }
            // Chooses a list fragment from the display layout and the kind of list, and gives it
            // the captured extras as arguments.
            13 -> {
                val listType = this.first as DisplayType
                val listSystemName = this.second as ListSystemName
                val extras = this.third as Bundle
                // Layout ordinal 0 produces grid fragments and 1 produces row fragments. Station
                // lists get the station variants and all other lists get the playable variants.
                // For example, a row layout with a StationListSystemName yields
                // StationRowFragment. Any other ordinal returns null after the no-match helper.
                return when (listType.displayLayout.ordinal) {
                    0 -> {
                        if (listSystemName is StationListSystemName) {
                            StationGridFragment().apply {
                                arguments = extras
                            }
                        } else {
                            PlayableGridFragment().apply {
                                arguments = extras
                            }
                        }
                    }
                    1 -> {
                        if (listSystemName is StationListSystemName) {
                            StationRowFragment().apply {
                                arguments = extras
                            }
                        } else {
                            PlayableRowFragment().apply {
                                arguments = extras
                            }
                        }
                    }
                    else -> {
                        WhenErrors.noBranchMatched()
                        return null
                    }
                }
            }
            // Computes the next pager state for a navigation event. It then updates the history
            // and, when moving forward, the current-page holder.
            14 -> {
                val event = this.first as PageNavigation
                val viewModel = this.second as PageHistoryOwner
                val state = this.third as ObjectHolder
                val playerState = p1 as PagerModel

                val lastSelectedIndex = playerState.pageIndex
                val currentList = playerState.pages
                val newState: PagerModel
                // A completed pager gets a copy with a fixed argument set. No target index is
                // computed, and the event is not used for the new state.
                if (playerState.completed) {
                    newState = PagerModel.copyWith(playerState, 0, 0, false, null, null, 0, null, false, false, false, false, 8127)
                } else {
                    val indexOfNext: Int
                    // Ordinal 0 moves one page forward, 1 moves one page back but not below 0, 2
                    // jumps to the first page and 3 to the last. With an empty list, 3 resolves to
                    // 0.
                    when (event.ordinal) {
                        0 -> indexOfNext = lastSelectedIndex + 1
                        1 -> indexOfNext = Math.max(lastSelectedIndex - 1, 0)
                        2 -> indexOfNext = 0
                        3 -> {
                            val lastIndex = ListUtils.lastIndex(currentList)
                            indexOfNext = if (lastIndex < 0) 0 else lastIndex
                        }
                        else -> {
                            WhenErrors.noBranchMatched()
                            return null
                        }
                    }

                    // An out-of-range target gets the same fixed copy as a completed pager. For
                    // example, with 3 pages at index 2, moving forward gives 3, which is out of
                    // range.
                    if (indexOfNext >= 0 && indexOfNext < currentList.size) {
                        val previousIndex = playerState.pageIndex
                        // Staying on the same page, such as moving back from index 0, still
                        // returns a copy, built with a different final argument than a real page
                        // change.
                        if (indexOfNext == previousIndex) {
                            newState = PagerModel.copyWith(playerState, 0, 0, false, null, null, 0, null, false, false, false, false, 8191)
                        } else {
                            val reachedEnd = playerState.reachedEnd
                            val newPageChange =
                                if (playerState.pendingAction == null) {
                                    reachedEnd || indexOfNext == currentList.size - 1
                                } else {
                                    reachedEnd
                                }
                            newState = PagerModel.copyWith(playerState, indexOfNext, previousIndex, newPageChange, null, null, 0, null, false, false, false, false, 6065)
                        }
                    } else {
                        newState = PagerModel.copyWith(playerState, 0, 0, false, null, null, 0, null, false, false, false, false, 8127)
                    }
                }

                UALog.v(null, NavigationLogMessage(17, event, playerState, newState))

                // The history and the holder are touched only when the page index really changed,
                // so navigation that stays on the same page leaves them alone.
                if (newState.pageIndex != lastSelectedIndex) {
                    val history = viewModel.history
                    if (history != null) {
                        val visited = history.visited as ArrayList<*>
                        // Moving back pops the last visited entry and jumping to the first page
                        // clears the history. Moving forward and jumping to the last page leave
                        // the history as it is.
                        when (event.ordinal) {
                            0 -> {}
                            1 -> {
                                MutableLists.removeLast(visited)
                            }
                            2 -> {
                                visited.clear()
                            }
                            3 -> {}
                            else -> {
                                WhenErrors.noBranchMatched()
                                return null
                            }
                        }

                        UALog.v(null, HistoryLogMessage(13, event, history))
                    }

                    // Only a NEXT event publishes the new current page into state.element.
                    if (event == PageNavigation.NEXT) {
                        state.element = newState.currentPage()
                    }
                }

                return newState
            }
            // Same conditional last-listened update as branch 8, but for the station table and
            // keyed by stationId. The timestamp is again converted and bound twice.
            15 -> {
                val first = this.first as StationDao
                val second = this.second as TimePoint
                val third = this.third as String
                val db = p1 as DbConnection
                val stmt = db.prepare("UPDATE StationRecentUserDataRaw SET lastListenedAt = ?, isSynced = 0 WHERE stationId = ? AND (lastListenedAt IS NULL OR lastListenedAt < ?)")
                try {
                    first.typeConverters()
                    val dateTime = DateConverters.toEpochMillis(second)
                    if (dateTime == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindLong(1, dateTime)
                    }
                    stmt.bindText(2, third)
                    first.typeConverters()
                    val dateTime2 = DateConverters.toEpochMillis(second)
                    if (dateTime2 == null) {
                        stmt.bindNull(3)
                    } else {
                        stmt.bindLong(3, dateTime2)
                    }
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return VoidResult.INSTANCE
            }
            // Reads the stored channel id, which is null if none was saved, and launches a sync
            // task in the syncer's scope with the received messages and the message store. The
            // branch returns right after launchDefault.
            16 -> {
                val first = this.first as MessageSyncer
                val second = this.second as SettingsStore
                val third = this.third as MessageStore
                val messages = p1 as List<*>
                val channelId = PlatformUtils.getPreferences((second as SettingsStoreImpl).context).getString("KEY_AIRSHIP_CHANNEL", null)
                Launcher.launchDefault(first.scope as TaskScope, null, null, ChannelSyncTask(messages, channelId, first, third, null), 3)
                return VoidResult.INSTANCE
            }
            // Registers a state registry under a key and returns a disposer for that registration.
            // Any saved state for the key is removed first, so it cannot be restored a second
            // time.
            17 -> {
                val first = this.first as SavedStateHolder
                val key = this.second
                val third = this.third as StateRegistry
                val registries = first.registries
                // The key may be registered only once. A duplicate is passed to
                // ErrorUtils.illegalArgument with the key and the message parts, and the branch
                // then returns null.
                if (!registries.containsKey(key)) {
                    first.savedStates.remove(key)
                    registries.put(key, third)
                    return RegistryDisposer(first, key, third)
                } else {
                    ErrorUtils.illegalArgument(key, " was used multiple times ", "Key ")
                }
                return null
            }
            // Shows the link in the text view as the prefix for the target followed by the
            // received value.
            18 -> {
                val from = this.first as ShareLinkFragment
                val text = this.second as TextView
                val target = this.third as LinkTarget
                val p = p1 as String
                // If the fragment no longer has a view, the update is skipped, so a callback that
                // arrives late does not write to a detached view.
                if (from.view != null) {
                    text.setText(from.buildLinkPrefix(target) + p)
                }
                return VoidResult.INSTANCE
            }
            // Copies the same prefix-plus-value text as the branch above to the clipboard as plain
            // text with an empty label, whether or not the fragment has a view.
            19 -> {
                val from = this.first as ShareLinkFragment
                val target = this.second as LinkTarget
                val clip = this.third as ClipboardManager
                val p = p1 as String
                clip.setPrimaryClip(ClipData.newPlainText("", from.buildLinkPrefix(target) + p))
                return VoidResult.INSTANCE
            }
            // Cleans up a channel after a failure. The cancel callback is notified first, then the
            // queue is closed with the same cause.
            20 -> {
                val first = this.first as CancelCallback
                val second = this.second as ChannelHolder
                val third = this.third as UndeliveredHandler
                val ex = p1 as Throwable
                first.invoke(ex)
                val queue = second.channel as BufferedQueue
                queue.close(false, ex)
                // Hand every element left in the queue to the undelivered handler
                while (true) {
                    val element = ReceiveResults.getOrNull(queue.tryReceive()) ?: return VoidResult.INSTANCE
                    third.invoke(element, ex)
                }
            }
            // Same two-pass episode loading as branch 9, except that the ids arrive as any
            // Collection and a separate relation loader fills the four maps.
            21 -> {
                val sql = this.first as String
                val ids = this.second as Collection<String>
                val loader = this.third as EpisodeRelationLoader
                val db = p1 as DbConnection
                // Placeholders are bound from index 1 in the collection's iteration order, one per
                // id.
                val stmt = db.prepare(sql)
                try {
                    var i = 1
                    for (id in ids) {
                        stmt.bindText(i++, id)
                    }
                    val _cursorIndexOfId = StatementUtils.columnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfTitle = StatementUtils.columnIndexOrThrow(stmt, "title")
                    val _cursorIndexOfLogo44x44 = StatementUtils.columnIndexOrThrow(stmt, "logo44x44")
                    val _cursorIndexOfLogo100x100 = StatementUtils.columnIndexOrThrow(stmt, "logo100x100")
                    val _cursorIndexOfLogo175x175 = StatementUtils.columnIndexOrThrow(stmt, "logo175x175")
                    val _cursorIndexOfLogo300x300 = StatementUtils.columnIndexOrThrow(stmt, "logo300x300")
                    val _cursorIndexOfLogo630x630 = StatementUtils.columnIndexOrThrow(stmt, "logo630x630")
                    val _cursorIndexOfLogo1200x1200 = StatementUtils.columnIndexOrThrow(stmt, "logo1200x1200")
                    val _cursorIndexOfLogo2160x2160 = StatementUtils.columnIndexOrThrow(stmt, "logo2160x2160")
                    val _cursorIndexOfStrikingColor1 = StatementUtils.columnIndexOrThrow(stmt, "strikingColor1")
                    val _cursorIndexOfStrikingColor2 = StatementUtils.columnIndexOrThrow(stmt, "strikingColor2")
                    val _cursorIndexOfParentTitle = StatementUtils.columnIndexOrThrow(stmt, "parentTitle")
                    val _cursorIndexOfDescription = StatementUtils.columnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfParentId = StatementUtils.columnIndexOrThrow(stmt, "parentId")
                    val _cursorIndexOfPublishDate = StatementUtils.columnIndexOrThrow(stmt, "publishDate")
                    val _cursorIndexOfDuration = StatementUtils.columnIndexOrThrow(stmt, "duration")
                    val _cursorIndexOfUrl = StatementUtils.columnIndexOrThrow(stmt, "url")
                    // In the first pass, each row's id is used as a key in the four relation maps
                    // before the loader runs.
                    val _collectionUserData = CompactMap<String, EpisodeUserData?>(0)
                    val _collectionExternalData = CompactMap<String, EpisodeExternalData?>(0)
                    val _collectionBookmarkData = CompactMap<String, EpisodeBookmarkUserData?>(0)
                    val _collectionRecentData = CompactMap<String, EpisodeRecentUserData?>(0)
                    while (stmt.step()) {
                        val key1 = stmt.getText(_cursorIndexOfId)
                        _collectionUserData.put(key1, null)
                        val key2 = stmt.getText(_cursorIndexOfId)
                        _collectionExternalData.put(key2, null)
                        val key3 = stmt.getText(_cursorIndexOfId)
                        _collectionBookmarkData.put(key3, null)
                        val key4 = stmt.getText(_cursorIndexOfId)
                        _collectionRecentData.put(key4, null)
                    }
                    // After reset, the same rows are read again to build the episodes.
                    stmt.reset()
                    loader.loadUserData(db, _collectionUserData)
                    loader.loadExternalData(db, _collectionExternalData)
                    loader.loadBookmarkData(db, _collectionBookmarkData)
                    loader.loadRecentData(db, _collectionRecentData)
                    val _result = mutableListOf<Episode>()
                    while (stmt.step()) {
                        val _tmpCore: EpisodeCoreData
                        val _tmpId: String
                        _tmpId = stmt.getText(_cursorIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = stmt.getText(_cursorIndexOfTitle)
                        val _tmpLogo44x44: String?
                        if (stmt.isNull(_cursorIndexOfLogo44x44)) {
                            _tmpLogo44x44 = null
                        } else {
                            _tmpLogo44x44 = stmt.getText(_cursorIndexOfLogo44x44)
                        }
                        val _tmpLogo100x100: String?
                        if (stmt.isNull(_cursorIndexOfLogo100x100)) {
                            _tmpLogo100x100 = null
                        } else {
                            _tmpLogo100x100 = stmt.getText(_cursorIndexOfLogo100x100)
                        }
                        val _tmpLogo175x175: String?
                        if (stmt.isNull(_cursorIndexOfLogo175x175)) {
                            _tmpLogo175x175 = null
                        } else {
                            _tmpLogo175x175 = stmt.getText(_cursorIndexOfLogo175x175)
                        }
                        val _tmpLogo300x300: String?
                        if (stmt.isNull(_cursorIndexOfLogo300x300)) {
                            _tmpLogo300x300 = null
                        } else {
                            _tmpLogo300x300 = stmt.getText(_cursorIndexOfLogo300x300)
                        }
                        val _tmpLogo630x630: String?
                        if (stmt.isNull(_cursorIndexOfLogo630x630)) {
                            _tmpLogo630x630 = null
                        } else {
                            _tmpLogo630x630 = stmt.getText(_cursorIndexOfLogo630x630)
                        }
                        val _tmpLogo1200x1200: String?
                        if (stmt.isNull(_cursorIndexOfLogo1200x1200)) {
                            _tmpLogo1200x1200 = null
                        } else {
                            _tmpLogo1200x1200 = stmt.getText(_cursorIndexOfLogo1200x1200)
                        }
                        val _tmpLogo2160x2160: String?
                        if (stmt.isNull(_cursorIndexOfLogo2160x2160)) {
                            _tmpLogo2160x2160 = null
                        } else {
                            _tmpLogo2160x2160 = stmt.getText(_cursorIndexOfLogo2160x2160)
                        }
                        val _tmpStrikingColor1: String?
                        if (stmt.isNull(_cursorIndexOfStrikingColor1)) {
                            _tmpStrikingColor1 = null
                        } else {
                            _tmpStrikingColor1 = stmt.getText(_cursorIndexOfStrikingColor1)
                        }
                        val _tmpStrikingColor2: String?
                        if (stmt.isNull(_cursorIndexOfStrikingColor2)) {
                            _tmpStrikingColor2 = null
                        } else {
                            _tmpStrikingColor2 = stmt.getText(_cursorIndexOfStrikingColor2)
                        }
                        val _tmpParentTitle: String?
                        if (stmt.isNull(_cursorIndexOfParentTitle)) {
                            _tmpParentTitle = null
                        } else {
                            _tmpParentTitle = stmt.getText(_cursorIndexOfParentTitle)
                        }
                        val _tmpDescription: String?
                        if (stmt.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = stmt.getText(_cursorIndexOfDescription)
                        }
                        val _tmpParentId: String
                        _tmpParentId = stmt.getText(_cursorIndexOfParentId)
                        val _tmpPublishDate: Long?
                        if (stmt.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null
                        } else {
                            _tmpPublishDate = stmt.getLong(_cursorIndexOfPublishDate)
                        }
                        val _tmpDuration: Int?
                        if (stmt.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null
                        } else {
                            // Duration is narrowed from long to int here as well.
                            _tmpDuration = stmt.getLong(_cursorIndexOfDuration).toInt()
                        }
                        val _tmpUrl: String?
                        if (stmt.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = stmt.getText(_cursorIndexOfUrl)
                        }
                        _tmpCore = EpisodeCoreData(_tmpId, _tmpTitle, _tmpLogo44x44, _tmpLogo100x100,
                            _tmpLogo175x175, _tmpLogo300x300, _tmpLogo630x630, _tmpLogo1200x1200,
                            _tmpLogo2160x2160, _tmpStrikingColor1, _tmpStrikingColor2, _tmpParentTitle,
                            _tmpDescription, _tmpParentId, _tmpPublishDate, _tmpDuration, _tmpUrl)
                        val _tmpUserData: EpisodeUserData?
                        val _tmpKey: String
                        _tmpKey = stmt.getText(_cursorIndexOfId)
                        _tmpUserData = _collectionUserData[_tmpKey]
                        val _tmpExternalData: EpisodeExternalData?
                        val _tmpKey_1: String
                        _tmpKey_1 = stmt.getText(_cursorIndexOfId)
                        _tmpExternalData = _collectionExternalData[_tmpKey_1]
                        val _tmpBookmarkData: EpisodeBookmarkUserData?
                        val _tmpKey_2: String
                        _tmpKey_2 = stmt.getText(_cursorIndexOfId)
                        _tmpBookmarkData = _collectionBookmarkData[_tmpKey_2]
                        val _tmpRecentData: EpisodeRecentUserData?
                        val _tmpKey_3: String
                        _tmpKey_3 = stmt.getText(_cursorIndexOfId)
                        _tmpRecentData = _collectionRecentData[_tmpKey_3]
                        _result.add(Episode(_tmpCore, _tmpUserData, _tmpExternalData, _tmpBookmarkData,
                            _tmpRecentData))
                    }
                    // Returns the episodes in row order, and closes the statement in finally.
                    return _result
                } finally {
                    stmt.close()
                }
            }
            // Loads tags of the given types together with their sub-tags, using the same two-pass
            // pattern as the episode queries.
            22 -> {
                val sql = this.first as String
                val types = this.second as List<TagType>
                val dao = this.third as TagDao
                val db = p1 as DbConnection
                val stmt = db.prepare(sql)
                try {
                    var i = 1
                    for (type in types) {
                        // Each type is bound in its string form from typeToString, one placeholder
                        // per list entry, starting at index 1.
                        stmt.bindText(i++, TagDao.typeToString(type))
                    }
                    val _cursorIndexOfTagId = StatementUtils.columnIndexOrThrow(stmt, "tagId")
                    val _cursorIndexOfType = StatementUtils.columnIndexOrThrow(stmt, "type")
                    val _cursorIndexOfName = StatementUtils.columnIndexOrThrow(stmt, "name")
                    val _cursorIndexOfSlug = StatementUtils.columnIndexOrThrow(stmt, "slug")
                    val _cursorIndexOfParentId = StatementUtils.columnIndexOrThrow(stmt, "parentId")
                    val _collectionSubTags = CompactMap<String, ArrayList<Tag>>(0)
                    while (stmt.step()) {
                        val key = stmt.getText(_cursorIndexOfTagId)
                        // A tag id that appears in several rows keeps a single shared list, so its
                        // sub-tags are loaded only once.
                        if (!_collectionSubTags.containsKey(key)) {
                            _collectionSubTags.put(key, ArrayList())
                        }
                    }
                    stmt.reset()
                    // loadSubTags fills the lists for all collected tag ids before the second pass
                    // maps the rows.
                    dao.loadSubTags(db, _collectionSubTags)
                    val _result = mutableListOf<TagWithSubTags>()
                    while (stmt.step()) {
                        val _item: TagWithSubTags
                        val _tmpTag: Tag
                        val _tmpTagId: String
                        _tmpTagId = stmt.getText(_cursorIndexOfTagId)
                        val _tmpType: TagType
                        val _result_1: TagType
                        _result_1 = TagDao.typeFromString(stmt.getText(_cursorIndexOfType))
                        _tmpType = _result_1
                        val _tmpName: String?
                        if (stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = stmt.getText(_cursorIndexOfName)
                        }
                        val _tmpSlug: String?
                        if (stmt.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null
                        } else {
                            _tmpSlug = stmt.getText(_cursorIndexOfSlug)
                        }
                        val _tmpParentId: String?
                        if (stmt.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = stmt.getText(_cursorIndexOfParentId)
                        }
                        _tmpTag = Tag(_tmpTagId, _tmpType, _tmpName, _tmpSlug, _tmpParentId)
                        val _tmpSubTagsCollection: List<Tag>
                        val _tmpKey: String
                        _tmpKey = stmt.getText(_cursorIndexOfTagId)
                        // The first pass inserted every row's tag id with an empty list, so a tag
                        // without sub-tags gets an empty list here.
                        _tmpSubTagsCollection = MapUtils.getValue(_tmpKey, _collectionSubTags) as List<Tag>
                        _item = TagWithSubTags(_tmpTag, _tmpSubTagsCollection)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }
            // Looks up a single tag by id and type together with its sub-tags, and returns null
            // when no row matches.
            23 -> {
                val tagId = this.first as String
                val dao = this.second as TagDao
                val type = this.third as TagType
                val db = p1 as DbConnection
                val stmt = db.prepare("SELECT * FROM Tag WHERE tagId = ? AND type = ?")
                try {
                    stmt.bindText(1, tagId)
                    stmt.bindText(2, TagDao.typeToString(type))
                    val _cursorIndexOfTagId = StatementUtils.columnIndexOrThrow(stmt, "tagId")
                    val _cursorIndexOfType = StatementUtils.columnIndexOrThrow(stmt, "type")
                    val _cursorIndexOfName = StatementUtils.columnIndexOrThrow(stmt, "name")
                    val _cursorIndexOfSlug = StatementUtils.columnIndexOrThrow(stmt, "slug")
                    val _cursorIndexOfParentId = StatementUtils.columnIndexOrThrow(stmt, "parentId")
                    val _collectionSubTags = CompactMap<String, ArrayList<Tag>>(0)
                    while (stmt.step()) {
                        val key = stmt.getText(_cursorIndexOfTagId)
                        if (!_collectionSubTags.containsKey(key)) {
                            _collectionSubTags.put(key, ArrayList())
                        }
                    }
                    stmt.reset()
                    // Sub-tags are loaded for the matching id before the row is mapped, as in the
                    // list query.
                    dao.loadSubTags(db, _collectionSubTags)
                    val _result: TagWithSubTags?
                    if (stmt.step()) {
                        val _item: TagWithSubTags
                        val _tmpTag: Tag
                        val _tmpTagId: String
                        _tmpTagId = stmt.getText(_cursorIndexOfTagId)
                        val _tmpType: TagType
                        val _result_1: TagType
                        _result_1 = TagDao.typeFromString(stmt.getText(_cursorIndexOfType))
                        _tmpType = _result_1
                        val _tmpName: String?
                        if (stmt.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = stmt.getText(_cursorIndexOfName)
                        }
                        val _tmpSlug: String?
                        if (stmt.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null
                        } else {
                            _tmpSlug = stmt.getText(_cursorIndexOfSlug)
                        }
                        val _tmpParentId: String?
                        if (stmt.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = stmt.getText(_cursorIndexOfParentId)
                        }
                        _tmpTag = Tag(_tmpTagId, _tmpType, _tmpName, _tmpSlug, _tmpParentId)
                        val _tmpSubTagsCollection: List<Tag>
                        val _tmpKey: String
                        _tmpKey = stmt.getText(_cursorIndexOfTagId)
                        _tmpSubTagsCollection = MapUtils.getValue(_tmpKey, _collectionSubTags) as List<Tag>
                        _item = TagWithSubTags(_tmpTag, _tmpSubTagsCollection)
                        _result = _item
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    stmt.close()
                }
            }
            // Runs the caller's SQL with the tag type at placeholder 1 and the ids from
            // placeholder 2 onward. It returns the text of the first column of each row.
            24 -> {
                val sql = this.first as String
                val type = this.second as TagType
                val ids = this.third as List<String>
                val db = p1 as DbConnection
                val stmt = db.prepare(sql)
                try {
                    stmt.bindText(1, TagDao.typeToString(type))
                    var i = 2
                    for (id in ids) {
                        stmt.bindText(i++, id)
                    }
                    val result = mutableListOf<String>()
                    while (stmt.step()) {
                        val _tmpStationId: String
                        // Column 0 is read by position, so the caller's SQL must select the wanted
                        // id as its first column.
                        _tmpStationId = stmt.getText(0)
                        result.add(_tmpStationId)
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
            // Maps one styled range at a time. changed.flag carries over from the previous call,
            // so the replacement applies only to the range right after one that equals first.
            25 -> {
                val first = this.first as StyledRange
                val second = this.second as SpanAttributes?
                val changed = this.third as BoolHolder
                val info = p1 as StyledRange

                val resultInfo: StyledRange

                // For example, a previous range equal to first sets the flag. If the next range
                // holds SpanAttributes with the same start and end as first, it is rebuilt with
                // the replacement.
                if (changed.flag) {
                    val item = info.item
                    val end = info.end
                    val start = info.start

                    // Swap in the replacement span for the range that matches the expected one
                    if (item is SpanAttributes && start == first.start && end == first.end) {
                        // If no replacement was captured, a SpanAttributes built with mostly zero
                        // and null arguments is used instead.
                        resultInfo = StyledRange(start, end,
                            second ?: SpanAttributes(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535))
                    } else {
                        resultInfo = info
                    }
                } else {
                    resultInfo = info
                }

                // The flag is recomputed from this range, so it stays set only across one
                // following call.
                changed.flag = first == info

                return resultInfo
            }
            // Swaps in captured painters for loading and error states, and otherwise returns the
            // received state unchanged.
            26 -> {
                val first = this.first as ImagePainter?
                val second = this.second as ImagePainter?
                val third = this.third as ImagePainter?
                var state = p1 as PainterState
                // A loading state is rebuilt with first when first is present. Otherwise the
                // original loading state is returned.
                if (state is LoadingState) {
                    if (first != null) {
                        return LoadingState(first)
                    }
                    return state
                }
                if (state is ErrorState) {
                    val result = state.result
                    // Errors caused by coil's NullRequestDataException use second, and all other
                    // errors use third. If second is missing for such an error, third is not used
                    // either and the state is returned as it is.
                    if (result.throwable is NullRequestDataException) {
                        if (second != null) {
                            return ErrorState(second, result)
                        }
                    } else if (third != null) {
                        state = ErrorState(third, result)
                    }
                }
                return state
            }
            else -> {
                val filter = this.first as KeyFilter
                val transform = this.second as UnaryFunction
                val finish = this.third as UnaryFunction
                val collection = p1 as EntryCollection
                val itemsByKey = collection.itemsByKey
                val keys = filter.keys
                // If the filter has no keys, every key of itemsByKey is used. For example, filter
                // keys [a, z] with only a present transform a and skip z.
                val list = keys ?: IterableUtils.toList(itemsByKey.keys)
                val map = MapUtils.toLinkedHashMap(itemsByKey)
                for (key in list as List<String>) {
                    // Keys with no item in the map are skipped instead of failing.
                    val item = map[key] as EntryItem? ?: continue
                    map.put(key, transform.invoke(item))
                }
                // The transformed map goes into a copy made by copyWith. The result of finish is
                // cast back to EntryCollection, so any other return type throws
                // ClassCastException.
                return finish.invoke(EntryCollection.copyWith(collection, map, null, null, null, null, null, 125)) as EntryCollection
            }
        }
    }
}
