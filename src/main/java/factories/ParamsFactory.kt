/*
 * Builds InstanceContext values, either empty or holding the given parameters in order.
 */
@file:JvmName("ParamsFactory")

package factories

fun empty(): InstanceContext = InstanceContext()

fun of(vararg parameters: Any?): InstanceContext = InstanceContext(parameters.toList())
