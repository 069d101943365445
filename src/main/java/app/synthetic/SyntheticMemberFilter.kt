package app.synthetic

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.descriptors.f0_2

/**
 * Decides for each function whether a synthetic member is kept. AcceptAllFilter keeps every
 * function. ExcludeAnnotatedFilter keeps a function only when annotations.h returns false for
 * ConversationThreadMapper.excludedAnnotationName().
 */
internal interface SyntheticMemberFilter {
    fun isIncluded(classDescriptor: e_2, functionDescriptor: f0_2): Boolean

    object AcceptAllFilter : SyntheticMemberFilter {
        override fun isIncluded(classDescriptor: e_2, functionDescriptor: f0_2): Boolean = true
    }

    object ExcludeAnnotatedFilter : SyntheticMemberFilter {
        override fun isIncluded(classDescriptor: e_2, functionDescriptor: f0_2): Boolean =
            !functionDescriptor.annotations.h(ConversationThreadMapper.excludedAnnotationName())
    }
}
