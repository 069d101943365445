/*
 * Builds an array constant whose type lambda always returns the stored type.
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.types.S_2

public class ArrayValue(
    value: List<ConstantValue<*>>,
    val type: S_2
) : ArrayConstantValue(value, { type })
