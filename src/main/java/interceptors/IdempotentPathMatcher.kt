/*
 * Matches POST, PUT and PATCH requests whose path, with one leading slash removed, begins with a
 * listed segment. For example, PUT /notes/7 matches and GET /notes/7 does not.
 */
package interceptors

class IdempotentPathMatcher {
    private val idempotentPaths = listOf("notes", "draft", "conversations", "replies", "attachments", "forwards")
    private val idempotentMethods = listOf("POST", "PUT", "PATCH")

    fun matches(method: String?, path: String): Boolean {
        return if (method != null && idempotentMethods.contains(method)) {
            idempotentPaths.any { path.removePrefix("/").startsWith(it) }
        } else {
            false
        }
    }
}
