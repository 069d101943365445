/*
 * A footer view that inflates its own layout, shows a user's avatar and name, and passes footer
 * taps to a callback from the caller.
 */
package net.melvinia.android.domain.mailboxes.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.melvinia.common.extensions.layoutInflater
import databinding.MailboxNavigationBottomBinding
import model.MailboxUser
import net.melvinia.android.common.extensions.capitalizedFirstLetter

class MailboxNavigationBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this at inflation makes the layout a child at once, so the bound views exist
     * before any bind call.
     */
    private val binding = MailboxNavigationBottomBinding.inflate(
        context.layoutInflater(),
        this,
        true
    )

    fun bindUser(user: MailboxUser) {
        // A null name becomes empty and outer spaces are dropped, so "  ann " shows as "ann".
        val name = user.name.orEmpty().trim()
        binding.avatar.setAvatar(user.photoUrl, name.capitalizedFirstLetter())
        binding.nameView.text = name
    }

    fun setOnFooterClickListener(onFooterClick: () -> Unit) {
        // A new call replaces the earlier listener.
        binding.footer.setOnClickListener { onFooterClick() }
    }
}
