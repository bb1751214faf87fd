/*
 * Builds a deferred preparation step for one schedule that runs a chain of checks and returns at
 * the first failure. Remote-data schedules whose data is missing, not current or out of date
 * trigger a source refresh and are skipped. Invalid schedules and constraint-loading failures are
 * skipped, the latter also reporting the schedule outdated. An audience mismatch yields an
 * audience-miss skip, and a data-preparation failure reports outdated and asks for a retry. Only
 * when every check passes is prepare called with three deferred lambdas.
 */
package unnamed

import com.urbanairship.UALog

internal fun RemoteDataRefresher.refresh(
    schedule: ScheduleData,
    triggerInfo: TriggerInfo,
    scheduleContext: ScheduleContext,
    sessionId: String
): suspend () -> PreparationResult = refresh@{
    val dataAccess = this.scheduleDataAccess
    val deviceInfo = deviceInfoFactory(ScheduleDataAccess.remoteDataInfo(schedule)?.contactId)
    val remoteData = dataAccess.remoteData

    if (ScheduleDataAccess.isRemoteDataSchedule(schedule)) {
        val info = ScheduleDataAccess.remoteDataInfo(schedule)
        // STALE data counts as usable; only OUT_OF_DATE, a null info or a non-current info forces
        // the refresh below.
        val isUpToDate = info != null && remoteData.isCurrent(info) &&
            when (remoteData.status(info.source)) {
                RefreshStatus.UP_TO_DATE, RefreshStatus.STALE -> true
                RefreshStatus.OUT_OF_DATE -> false
            }
        if (!isUpToDate) {
            UALog.v { "Remote data for schedule $schedule is outdated" }
            if (ScheduleDataAccess.isRemoteDataSchedule(schedule)) {
                // With no remote data info the APP source is refreshed.
                val source = ScheduleDataAccess.remoteDataInfo(schedule)?.source ?: DataSource.APP
                val store = dataAccess.remoteData
                UALog.v { "Refreshing remote data source $source" }
                store.refreshSource(source) { _, _ -> true }
            }
            return@refresh SkippedResult(DefaultSkip, false)
        }
    }

    if (!dataAccess.isValid(schedule)) {
        UALog.v { "Schedule $schedule is no longer valid" }
        return@refresh SkippedResult(DefaultSkip, false)
    }

    val checkerResult = constraintManager.checkerFor(schedule.constraintIds)
    val checkerError = checkerResult.exceptionOrNull()
    if (checkerError != null) {
        UALog.e(checkerError) { "Failed to load constraints for schedule $schedule" }
        dataAccess.notifyOutdated(schedule)
        return@refresh SkippedResult(DefaultSkip, false)
    }
    val checker = checkerResult.getOrThrow()

    val compoundCheck = schedule.compoundAudience?.selector
    val selector = schedule.audience?.selector
    // Both selectors give a composite of the single and compound checks, one selector gives just
    // that check, and neither skips audience evaluation.
    val audienceCheck: AudienceCheck? = when {
        compoundCheck != null && selector != null ->
            CompositeAudienceCheck(listOf(SingleAudienceCheck(selector), compoundCheck))
        compoundCheck == null -> if (selector != null) SingleAudienceCheck(selector) else null
        else -> compoundCheck
    }
    if (audienceCheck != null) {
        val match = audienceChecker.evaluate(audienceCheck, schedule.evaluationDate, deviceInfo)
        if (!match.isMatch) {
            UALog.v { "Audience check did not match for schedule $schedule" }
            // Unlike the other skips, this one passes true and a schedule-specific result.
            return@refresh SkippedResult(audienceMissResult(schedule), true)
        }
    }

    val dataResult = prepareData(schedule, deviceInfo)
    val dataError = dataResult.exceptionOrNull()
    if (dataError != null) {
        UALog.e(dataError) { "Failed to prepare data for schedule $schedule" }
        dataAccess.notifyOutdated(schedule)
        return@refresh RetryResult(null)
    }
    val prepared = dataResult.getOrThrow()

    prepare(
        triggerInfo,
        schedule.content,
        schedule,
        { evaluateContext(scheduleContext, deviceInfo) },
        { buildPreparedSchedule(schedule, prepared, deviceInfo, sessionId) },
        { recordDisplay(checker) }
    )
}
