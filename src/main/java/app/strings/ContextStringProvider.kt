/*
 * Resolves string and plural resources by id for StringProvider callers, delegating each call to
 * Context extension functions.
 */
package app.strings

import android.content.Context
import com.melvinia.common.extensions.getFormattedPluralString
import com.melvinia.common.extensions.getFormattedString
import com.melvinia.common.extensions.getPlural
import com.melvinia.common.extensions.getStringResource

/** Android implementation of StringProvider using Context */
class ContextStringProvider(context: Context) : StringProvider {
    /**
     * Holds the application context rather than the one passed in, so a long-lived provider does
     * not keep an Activity alive.
     */
    private val appContext = context.applicationContext

    override fun getString(id: Int): String = appContext.getStringResource(id)

    /**
     * The spread operator passes formatArgs on as separate arguments rather than as one array.
     */
    override fun formatString(id: Int, vararg formatArgs: Any): String =
        appContext.getFormattedString(id, *formatArgs)

    override fun getPlural(id: Int, quantity: Int): String = appContext.getPlural(id, quantity)

    override fun formatPlural(id: Int, quantity: Int, vararg formatArgs: Any): String =
        appContext.getFormattedPluralString(id, quantity, *formatArgs)
}
