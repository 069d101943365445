/*
 * Has the same shape as a JSON Patch replace operation that sets /state to published, and every
 * instance is identical.
 */
package net.melvinia.android.api.requests.conversations.body

class PublishThreadBody {
    val op: String = "replace"
    val path: String = "/state"
    val value: String = "published"
}
