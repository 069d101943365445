/*
 * Supplies exactly one function descriptor, named clone, for the containing class. j builds the
 * descriptor with empty annotations, DECLARATION kind and no source element. It then initialises
 * the descriptor with a null first argument, three empty lists, a return type derived from m() and
 * OPEN modality, and returns it as a one-element list. cloneName lives in the companion and is
 * shared by every instance.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * Member scope that declares a single open, parameterless `clone` function on the containing class.
 */
class CloneFunctionDescriptor(
    storageManager: StorageManager,
    containingClass: ClassDescriptor
) : U6.f_2(storageManager, containingClass) {

    companion object {
        val cloneName: Name = Name.identifier("clone")
    }

    override fun j(): List<y6.O_2> {
        val cloneDescriptor = y6.O_2.g1(
            m(),
            Annotations.EMPTY,
            cloneName,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE
        )
        val returnType = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.e_2.m(m()).i()
        cloneDescriptor.M0(
            null,
            m().E0(),
            emptyList(),
            emptyList(),
            emptyList(),
            returnType,
            Modality.OPEN,
            kotlin.reflect.jvm.internal.impl.descriptors.t_2.c
        )
        return listOf(cloneDescriptor)
    }
}
