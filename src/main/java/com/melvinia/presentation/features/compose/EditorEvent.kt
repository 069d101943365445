/*
 * Names the actions a text editor can send. The formatting toggles are grouped under FormatEvent
 * so they can be matched together, the stateless commands are singletons, and OnLinkAdded carries
 * a link with its start and end positions.
 */
package com.melvinia.presentation.features.compose

sealed class EditorEvent {
    sealed class FormatEvent : EditorEvent() {
        object Bold : FormatEvent()
        object Italic : FormatEvent()
        object Underline : FormatEvent()
        object Strikethrough : FormatEvent()
        object Bullet : FormatEvent()
    }

    object Undo : EditorEvent()
    object Redo : EditorEvent()
    object Dismiss : EditorEvent()
    object InsertMention : EditorEvent()
    object AddLink : EditorEvent()
    object ClearFormatting : EditorEvent()
    data class OnLinkAdded(val link: String, val startPosition: Int, val endPosition: Int) : EditorEvent()
}
