/*
 * Long constant typed by module.k().G(); toString renders b() as a long followed by .toLong(), so
 * a b() of 5 gives 5.toLong().
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.descriptors.G_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

public class LongValue(value: Long) : IntegerConstantValue<Long>(value) {
    override fun getType(module: G_2): d0_2 = module.k().G()
    override fun toString(): String = "${b().toLong()}.toLong()"
}
