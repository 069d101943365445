@file:JvmName("y_2")

package com.squareup.moshi

import java.lang.reflect.Type

/**
 * Returns the raw class of a type. For example, List<String> yields List.
 */
fun Type.a(): Class<*> = Types.getRawType(this)
