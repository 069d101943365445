/*
 * Delegate that holds any value, null included, and lets subclasses veto each write. beforeChange
 * sees the old and new values and decides whether the write happens; afterChange runs only after
 * an accepted write.
 */
package app.delegate

import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) : PropertyDelegate<Any?, Any?> {
  private var value: Any? = initialValue

  protected abstract fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean

  protected open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {}

  override fun getValue(thisRef: Any?, property: KProperty<*>) = value

  override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
    val oldValue = this.value
    // When beforeChange returns false, the old value stays and afterChange is not called.
    if (beforeChange(property, oldValue, newValue)) {
      this.value = newValue
      afterChange(property, oldValue, newValue)
    }
  }

  override fun toString() = "ObservableProperty(value=$value)"
}
