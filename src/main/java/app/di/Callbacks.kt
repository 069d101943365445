/*
 * Holds an optional close handler, which defaults to null.
 */
package app.di

import actions.ActionHandler

data class Callbacks(val onClose: ActionHandler? = null)
