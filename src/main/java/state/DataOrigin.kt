package state

/**
 * Where a DataState's data came from: the device's own store or the server.
 */
sealed class DataOrigin {
    object Local : DataOrigin()

    object Remote : DataOrigin()
}
