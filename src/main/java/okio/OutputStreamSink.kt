/*
 * Writes bytes from an okio Buffer to an OutputStream one head segment at a time. It checks the
 * timeout before each chunk and consumes the written bytes from the buffer. Each emptied segment
 * goes back to the pool.
 */
package okio

import java.io.OutputStream

private class OutputStreamSink constructor(
    private val out: OutputStream,
    private val timeout: Timeout
) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    // Throws if byteCount exceeds the buffered size, so head is non-null while bytes remain.
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      timeout.throwIfReached()
      val head = source.head!!
      // Copies at most what the head segment holds. For example, with 10000 bytes requested and
      // 8192 in the head, it copies 8192 first and pops that segment.
      val toCopy = minOf(remaining, head.limit - head.pos).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy.toLong()

      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() = out.flush()

  override fun close() = out.close()

  override fun timeout(): Timeout = timeout

  override fun toString(): String = "sink($out)"
}
