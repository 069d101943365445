/*
 * String constant typed by module.k().X(); toString places b() between double quotes as is.
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.descriptors.G_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

public class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: G_2): d0_2 = module.k().X()
    override fun toString(): String = "\"${b()}\""
}
