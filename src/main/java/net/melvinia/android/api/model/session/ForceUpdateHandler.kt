/*
 * Callback contract with one no-argument method for implementers to react.
 */
package net.melvinia.android.api.model.session

interface ForceUpdateHandler {
  fun onForceUpdate()
}
