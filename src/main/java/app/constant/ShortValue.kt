/*
 * Short constant typed by module.k().U(); toString widens b() to Int and appends .toShort(), so a
 * b() of 7 gives 7.toShort().
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.descriptors.G_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

public class ShortValue(value: Short) : IntegerConstantValue<Short>(value) {
    override fun getType(module: G_2): d0_2 = module.k().U()
    override fun toString(): String = "${b().toInt()}.toShort()"
}
