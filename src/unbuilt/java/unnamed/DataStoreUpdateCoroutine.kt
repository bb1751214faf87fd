/*
 * Runs one of four suspend bodies chosen by caseId. Each body casts the untyped owner, stateHolder
 * and argument to the types it needs and reports back through Ref holders or the return value.
 * Cases 0 and 1 read and update data held by an s52. Case 2 writes a value to a file and syncs it.
 * The last case runs a REFRESH load and records a Boolean outcome.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class DataStoreUpdateCoroutine(
    private val owner: Any?,
    private val stateHolder: Any?,
    private val argument: Any?,
    private val caseId: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val block = argument as Ref.IntRef
                val localException = stateHolder as Ref.ObjectRef<Any?>
                val dataStore = owner as s52
                try {
                    // The value from i() is stored before h().a() runs, so the catch branch can
                    // pass it to j() if reading throws CorruptionException.
                    localException.element = dataStore.i()
                    val newData = dataStore.h().a()
                    block.element = (newData as Number).toInt()
                } catch (e: CorruptionException) {
                    // On corruption, the numeric result of j() replaces the failed read in block.
                    val currentData = localException.element
                    val corruptionData = dataStore.j(currentData, true)
                    block.element = (corruptionData as Number).toInt()
                }
                Unit
            }
            1 -> {
                val dataStore = owner as s52
                val previousData = s52.g(dataStore, true) as d32
                val collector = stateHolder as xw1
                val updatedData = kq1(argument as ez3, previousData, null, 6)
                val finalData = tz5.O(collector, updatedData)
                // The stored hash must still match, otherwise the data was changed in place
                if ((previousData.b?.hashCode() ?: 0) != previousData.c) {
                    throw IllegalStateException(
                        "Data in DataStore was mutated but DataStore is only compatible with Immutable types.",
                    )
                }
                // j() is called only when the final value differs from previousData.b. An equal
                // result skips the write and is still returned.
                if (previousData.b != finalData) {
                    dataStore.j(finalData, true)
                }
                finalData
            }
            2 -> {
                val fileWriter = owner as cj3
                val file = fileWriter.a
                try {
                    FileOutputStream(file).use { stream ->
                        fileWriter.b.T(argument, vq0(stream))
                        // fd.sync() forces the bytes to the device before the stream closes, so a
                        // normal return means the write was flushed.
                        stream.fd.sync()
                    }
                } catch (e: FileNotFoundException) {
                    // A FileNotFoundException is rethrown through g5f.U together with the file's
                    // parent path.
                    throw g5f.U(file.parent, e)
                }
                Unit
            }
            else -> {
                val mediator = owner as nh8
                // A null key from mediator.c ends this case early with Unit and leaves the
                // BooleanRef unchanged.
                val initialKey = mediator.c.l(aj7(25)) as lb7? ?: return Unit
                val page = argument as Ref.BooleanRef
                val result = mediator.b.D(
                    lr5.REFRESH,
                    initialKey,
                ) as kh8
                // Both result kinds go through mediator.c.l with different sz6 selectors. The
                // Boolean it returns is what the caller reads from page.
                val cachedItems = when (result) {
                    is jh8 -> mediator.c.l(sz6(result, 17))
                    is ih8 -> mediator.c.l(sz6(result, 18))
                    else -> throw NoWhenBranchMatchedException()
                } as Boolean
                page.element = cachedItems
                Unit
            }
        }
    }
}
