/*
 * Lets Java and Kotlin code pull instances from Koin, either at once or lazily, always going
 * through getScope to pick the Koin instance.
 */
package app.di2

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves dependencies from the Koin instance created by [KoinBootstrap],
 * falling back to the global Koin instance.
 */
object KoinLocator {

    /**
     * Checked on every call, so lookups use the bootstrap instance as soon as startKoin has run.
     */
    @JvmStatic
    fun getScope(): Koin = KoinBootstrap.koinApp?.koin ?: GlobalContext.get()

    @JvmStatic
    fun <T: Any> lazyResolve(clazz: Class<T>): Lazy<T> = lazyResolveWith(clazz, null, null)

    /**
     * The Koin instance and the binding are only looked up on first access to value, not when the
     * Lazy is made.
     */
    @JvmStatic
    fun <T: Any> lazyResolveWith(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy { resolve(clazz, qualifier, parameters) }

    /**
     * Converts the Java Class to a KClass for Koin's lookup.
     */
    @JvmStatic
    fun <T: Any> resolve(
        clazz: Class<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = getScope().get(clazz.kotlin, qualifier, parameters)
}
