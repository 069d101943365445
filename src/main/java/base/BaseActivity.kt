package base

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.viewbinding.ViewBinding
import com.melvinia.presentation.util.session.BaseSessionActivity

/**
 * A session screen whose content is composed: the subclass draws ActivityScreen around a view
 * binding that is inflated once per composition host and kept across recompositions.
 */
abstract class BaseActivity<B : ViewBinding>(
    private val inflate: (LayoutInflater) -> B
) : BaseSessionActivity() {

    /**
     * The name screen views are tracked under.
     */
    abstract val screenName: String

    override fun text(): String = screenName

    @Composable
    abstract fun ActivityScreen(screenBinding: B)

    @Composable
    fun rememberBinding(): B = remember { inflate(layoutInflater) }
}
