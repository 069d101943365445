/*
 * Lists four types from k(), including the G() and U() ones that the integer constants report.
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.descriptors.G_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

public fun G_2.commonTypes(): Collection<d0_2> = listOf(
    k().E(),
    k().G(),
    k().u(),
    k().U()
)
