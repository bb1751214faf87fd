/*
 * Provides an IllegalArgumentException subtype whose message embeds the expected and actual
 * values, plus a static check that throws it when they differ.
 */
package de.daltalix.lib.iomb.util.errors

class TypeMissMatchException(
    expected: Any?,
    actual: Any?,
) : IllegalArgumentException("Type missmatch: Wanted $expected, but got $actual.") {

    companion object {

        /**
         * Check if both types are equal.
         *
         * @throws [TypeMissMatchException] if not equal.
         */
        @JvmStatic
        fun checkTypeMatch(expected: Any?, actual: Any) {
            // Compares with equals(), and since actual is non-null, a null expected always throws.
            if (expected != actual) {
                throw TypeMissMatchException(
                    expected,
                    actual,
                )
            }
        }
    }
}
