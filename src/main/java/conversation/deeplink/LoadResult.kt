/*
 * Outcome of a conversation load, where only Unknown carries a message.
 */
package conversation.deeplink

sealed class LoadResult {
  object Loaded : LoadResult()
  sealed class Failure : LoadResult() {
    object NotFound : Failure()
    object Offline : Failure()
    object Forbidden : Failure()
    data class Unknown(val message: String) : Failure()
  }
}
