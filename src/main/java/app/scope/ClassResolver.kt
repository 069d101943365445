package app.scope

import overrides.JavaClass
import overrides.SourceKind
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import lookup.LookupLocation
import resolution.PackageFragmentProvider

class ClassResolver(
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: kotlin.reflect.jvm.internal.impl.load.java.components.j_2
) {
    fun resolveClass(javaClass: JavaClass): e_2? {
        // Source classes are answered by the resolver cache
        val classId = javaClass.classId()
        // Source classes with a classId never reach the outer-class or package lookups below.
        if (classId != null && javaClass.sourceKind() == SourceKind.SOURCE) {
            return javaResolverCache.a(classId)
        }

        val outerClass = javaClass.outerClass()
        if (outerClass != null) {
            // Nested class: look it up in the scope of its resolved outer class
            val outerDescriptor = resolveClass(outerClass)
            val outerScope = outerDescriptor?.P()
            val innerclassifier = outerScope?.getContributedClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER)
            // A classifier that is not an e_2 gives null rather than failing the cast.
            return innerclassifier as? e_2
        }

        // Top-level class: ask the first package fragment of its package
        if (classId == null) return null
        // Only the first fragment of the package is searched.
        val packageFragment = packageFragmentProvider.getPackageFragments(classId.packageFqName).firstOrNull()
        return packageFragment?.findClassFor(javaClass)
    }
}
