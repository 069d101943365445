/*
 * Per-item load state: loading, failed, or loaded with an untyped payload.
 */
package app.pagination

sealed class ContentState {
    data object Loading : ContentState()
    data object Error : ContentState()
    data class Data(val data: Any) : ContentState()

    fun isError(): Boolean = this is Error
}
