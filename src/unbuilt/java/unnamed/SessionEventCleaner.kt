/*
 * Keeps the events database under a size limit by deleting whole sessions, oldest first, and
 * deletes given sessions on request.
 */
package unnamed

import com.urbanairship.UALog

internal class SessionEventCleaner(private val database: EventsDatabase) {
    private val lock = TaskQueue(7)
    private val pruneCallback = SessionPruneCallback(this, 12)

    /**
     * Each pass deletes one session and counts again, e.g. limit 100 with 130 events and a 40-row
     * oldest session ends at 90. The loop stops when no session id is returned or a delete removes
     * no rows.
     */
    suspend fun trimEvents(limit: Int) {
        while (true) {
            val eventCount = (DatabaseCalls.perform(database, true, false, EventQuery(11)) as Number).toInt()
            if (eventCount <= limit) return

            val oldestSessionsId = DatabaseCalls.perform(database, true, false, EventQuery(13)) as String?

            if (oldestSessionsId.isNullOrEmpty()) return

            UALog.d("Event database size exceeded. Deleting oldest session: $oldestSessionsId")
            val deletedRows = (DatabaseCalls.perform(database, false, true, SessionStatement(oldestSessionsId, 15)) as Number).toInt()
            UALog.d("Deleted $deletedRows rows with session ID $oldestSessionsId")

            if (deletedRows == 0) return
        }
    }

    /**
     * Sessions are deleted one statement per record, in list order.
     */
    suspend fun deleteSessions(list: List<SessionRecord>) {
        list.forEach { sessionRecord ->
            DatabaseCalls.perform(database, false, true, SessionStatement(sessionRecord.sessionId, 14))
        }
    }
}
