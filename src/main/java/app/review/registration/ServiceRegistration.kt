package app.review.registration

import D9.e_2
import app.reflect.cachedName
import kotlin.reflect.KClass

/**
 * Binds [clazz] to this definition and registers the definition under a key of the form
 * `className:qualifier:scope`.
 * @param clazz The class type to register
 */
fun e_2.register(
    clazz: KClass<*>,
): e_2 = apply {
    // When the nullable middle value is absent, an empty segment keeps the key at three
    // colon-separated parts.
    val key: String = clazz.cachedName().plus(":")
        .plus(a().c().d()?.value ?: "")
        .plus(":").plus(a().c().e())
    // Add the class to the definition's bound types
    a().c().g(a().c().f() + clazz)
    b().h(key, a())
}
