/*
 * Represents a binary version read from a stream and checks it against the single supported
 * current version.
 */
package app.metadata

import app.versioning.VersionBase
import java.io.DataInputStream
import java.io.InputStream

internal class BinaryVersion(vararg numbers: Int) : VersionBase(*numbers) {
    fun isCompatible(): Boolean = isCompatibleWith(current)

    companion object {
        val current = BinaryVersion(1, 0, 7)

        val empty = BinaryVersion()

        // Reads a count, then that many ints; a zero or negative count gives an empty version, so
        // 3,1,0,7 yields 1.0.7.
        fun read(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            // The first int is the count of version numbers that follow
            return BinaryVersion(*(1..input.readInt()).map { input.readInt() }.toIntArray())
        }
    }
}
