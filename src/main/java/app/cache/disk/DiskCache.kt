/*
 * Maps arbitrary string keys onto a DiskLruCache by hashing them, and adapts its editors and
 * snapshots to the Cache interfaces. Every key becomes a SHA-256 hex digest before reaching
 * lruCache, so edit, openSnapshot and remove must all go through hashKey to reach the same entry.
 * Each entry holds two files, index 0 for metadata and index 1 for data.
 */
package app.cache.disk

import kotlin.coroutines.CoroutineContext
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * A [Cache] implementation that uses a least-recently-used (LRU) disk cache housed in [directory].
 */
internal class DiskCache(
  val maxSize: Long,
  val directory: Path,
  override val fileSystem: FileSystem,
  context: CoroutineContext,
) : Cache {

  private val lruCache = DiskLruCache(
    fileSystem,
    directory,
    context,
    maxSize,
    VERSION,
    ENTRIES,
  )

  override fun edit(key: String): Cache.Editor? {
    // A null result from lruCache passes through unwrapped, so callers see null rather than an
    // Editor.
    return lruCache.edit(hashKey(key))?.let(::Editor)
  }

  override fun openSnapshot(key: String): Cache.Snapshot? {
    return lruCache.get(hashKey(key))?.let(::Snapshot)
  }

  override fun remove(key: String): Boolean {
    return lruCache.remove(hashKey(key))
  }

  private fun hashKey(key: String): String {
    // The digest is always 64 hex characters whatever the key contains, so it can be used directly
    // as a file name.
    return key.encodeUtf8().sha256().hex()
  }

  /**
   * Editor and Snapshot wrap each other's delegate results, so a caller can go from an edit to a
   * snapshot and back without touching DiskLruCache.
   */
  private class Editor(private val delegate: DiskLruCache.Editor) : Cache.Editor {

    override val metadata: Path
      get() = delegate.file(0)

    override val data: Path
      get() = delegate.file(1)

    override fun abort() {
      delegate.abort()
    }

    override fun openSnapshot(): Cache.Snapshot? {
      return delegate.snapshot()?.let(::Snapshot)
    }
  }

  private class Snapshot(private val delegate: DiskLruCache.Snapshot) : Cache.Snapshot {

    override val metadata: Path
      get() = delegate.file(0)

    override val data: Path
      get() = delegate.file(1)

    override fun edit(): Cache.Editor? {
      return delegate.edit()?.let(::Editor)
    }

    override fun close() {
      delegate.close()
    }
  }

  companion object {
    private const val VERSION = 3
    private const val ENTRIES = 2 // metadata and data file per entry
  }
}
