/*
 * Provides a string-keyed disk cache on a journaled LRU store. Each key maps to a hashed entry
 * with a metadata file and a data file. Callers open an editor to write or a snapshot to read.
 * Private wrappers expose the two paths and convert between the two kinds: a snapshot can open an
 * editor, and an editor can produce a new snapshot.
 */
package app.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : CacheStore {

    /**
     * valueCount 2 matches the wrappers, which use file index 0 for metadata and 1 for data.
     */
    private val diskLruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 1,
        valueCount = 2,
        maxSize = maxSize,
        dispatcher = dispatcher
    )

    // Entries are stored under the SHA-256 hex digest of the key
    private fun hashKey(key: String): String {
        // Any key becomes a 64-character hex name, so the stored name has a fixed length whatever
        // the key's characters.
        return key.encodeUtf8().sha256().hex()
    }

    override fun openEditor(key: String): CacheStore.Editor? {
        // Returns null when the store gives no editor for the key.
        return diskLruCache.edit(hashKey(key))?.let { CacheEditor(it) }
    }

    override fun openSnapshot(key: String): CacheStore.Snapshot? {
        return diskLruCache.get(hashKey(key))?.let { CacheSnapshot(it) }
    }

    private class CacheSnapshot(private val snapshot: DiskLruCache.JournalSnapshot) : CacheStore.Snapshot {

        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): CacheEditor? {
            return snapshot.edit()?.let { CacheEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    private class CacheEditor(private val editor: DiskLruCache.JournalEditor) : CacheStore.Editor {
        override val metadata: Path get() = editor.file(0)
        override val data: Path get() = editor.file(1)

        /**
         * Null here means the store gave no snapshot for this editor.
         */
        override fun newSnapshot(): CacheSnapshot? {
            return editor.newSnapshot()?.let { CacheSnapshot(it) }
        }

        override fun abort() {
            editor.abort()
        }
    }

    companion object
}
