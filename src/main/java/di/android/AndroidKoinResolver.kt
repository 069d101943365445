/*
 * Extension functions on KoinScope that fetch the Android Application and Context with no
 * qualifier or parameters. A missing Koin definition is rethrown as KoinResolutionException, with
 * a message that points to the androidContext() setup.
 */
package di.android

import scope.KoinScope
import android.app.Application
import android.content.Context
import org.koin.core.error.NoDefinitionFoundException
import errors.KoinResolutionException

// Helper to resolve Android instances
fun KoinScope.resolveApplication(): Application = try {
    get(Application::class, null, null)
} catch (e: NoDefinitionFoundException) {
    throw KoinResolutionException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
}

fun KoinScope.resolveContext(): Context = try {
    get(Context::class, null, null)
} catch (e: NoDefinitionFoundException) {
    throw KoinResolutionException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
}
