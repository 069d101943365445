/*
 * Flattens a module list and its includes into one ordered set without repeats, and provides a
 * helper that throws on definition overrides.
 */
package di.module

import app.di.factory.DefinitionFactory
import org.koin.core.error.DefinitionOverrideException

/** @return flattened module set */
fun flatten(modules: List<Module>): Set<Module> {
    val result = linkedSetOf<Module>()
    // The list is reversed so that removeLast pops the first given module first; for example, [A,
    // B] with A including [C, D] yields A, D, C, B.
    val stack = ArrayDeque(modules.asReversed())
    while (stack.isNotEmpty()) {
        val module = stack.removeLast()
        // Modules already seen are skipped, so shared or cyclic includes still end the loop.
        if (!result.add(module)) continue
        // collect & prevent duplicates
        module.includedModules.forEach {
            if (!result.contains(it)) {
                stack.add(it)
            }
        }
    }
    return result
}

/**
 * Returns Nothing, so callers can use it in expression position.
 */
fun throwOverride(factory: DefinitionFactory, mapping: String): Nothing =
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
