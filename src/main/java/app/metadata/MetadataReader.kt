/*
 * Reads a version prefix, then parses the rest of the stream only when that version is compatible,
 * closing the stream afterwards.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.n_2
import kotlin.reflect.jvm.internal.impl.protobuf.f_2
import java.io.InputStream

internal fun InputStream.readMetadata(): Pair<n_2?, BinaryVersion> =
    use { stream ->
        val version = BinaryVersion.read(stream)
        // An incompatible version gives a null proto but still returns the version that was read.
        val proto = if (!version.isCompatible()) null else {
            val registry = f_2.d().apply(MetadataExtensions::register)
            n_2.T(stream, registry)
        }
        proto to version
    }
