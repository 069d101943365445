/*
 * Caches resolved class names in the resolver's shared map, resolving and storing a name on first
 * lookup.
 */
package app.reflect

import app.platform.ClassNameResolver
import kotlin.reflect.KClass

private val names = ClassNameResolver.resolver.nameMap()

fun KClass<*>.cachedName(): String {
  return names[this] ?: computeName()
}

fun KClass<*>.computeName(): String {
  val name = ClassNameResolver.resolver.resolveName(this)
  names[this] = name
  return name
}
