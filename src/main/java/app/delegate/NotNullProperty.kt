/*
 * Delegate for a non-null value that must be written before it is read; a read before any write
 * throws IllegalStateException naming the property.
 */
package app.delegate

import kotlin.reflect.KProperty

private class NotNullProperty : PropertyDelegate<Any?, Any> {
  private var value: Any? = null

  override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
    return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
  }

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
    this.value = value
  }

  /**
   * Reports whether a value was set instead of printing null.
   */
  override fun toString() = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
