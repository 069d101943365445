/*
 * Combines several SamWithReceiverResolver instances behind that same interface, keeping them
 * beside a cache created from the given StorageManager.
 */
package app.kotlin.resolvers

import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class SamWithReceiverResolvers(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<SamWithReceiverResolver>
) : SamWithReceiverResolver {
    private val resolvers = samWithReceiverResolvers
    private val cache = storageManager.e()
}
