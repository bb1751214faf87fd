/*
 * Writes each emitted value as JSON text to a channel, with the separator bytes between values,
 * and flushes after each value so it is sent at once.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector

internal class EncodingEmitter(private val dataType: WriteChannel, private val output: ByteSeparator, private val serializer: SerializationConverter, private val valueSerializer: ValueSerializer, private val charset: Charset) : FlowCollector<Any?> {

    private var index: Int = 0
    override suspend fun emit(value: Any?) {
        val position = index
        index = position + 1;
        // The counter goes negative only after wrapping past Int.MAX_VALUE, and that throws here.
        if (position < 0) throw ArithmeticException("Index overflow has happened")

        when {
            // The separator goes only before the second and later values, so values A and B are
            // written as A, separator, B.
            position > 0 -> dataType.writeBytes(output.bytes, output.bytes.size)
        }
        val serializedJson = serializer.format.encodeToString(valueSerializer, value)

        val bytes = serializedJson.encodeToBytes(charset)
        dataType.writeBytes(bytes, bytes.size)
        (dataType as BufferedWriteChannel).flush()

    }
}
