/*
 * Backs the mention suggestions popup. setData replaces the list with the MentionUi entries among
 * the suggestions and tells the list view to redraw. getView then fills each row with the user's
 * picture or initials, name and handle.
 */
package mentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible
import com.melvinia.presentation.features.compose.formatting.mention.MentionUi
import net.melvinia.android.R
import net.melvinia.android.common.ui.UserInfoProfileImageView

/**
 * Rows of the mention suggestions popup (layout item_mention).
 */
class MentionsSuggestionsAdapter : BaseAdapter() {

    private val mentions = mutableListOf<MentionUi>()

    fun setData(suggestions: List<Suggestible>) {
        mentions.clear()
        // Suggestibles of any other type are dropped, so positions count only MentionUi items.
        mentions.addAll(suggestions.filterIsInstance<MentionUi>())
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mentions.size

    override fun getItem(position: Int): MentionUi = mentions[position]

    override fun getItemId(position: Int): Long = mentions[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is, and every field is set again below, so nothing from
        // its earlier user remains.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_mention, parent, false)
        val mention = getItem(position)
        view.findViewById<UserInfoProfileImageView>(R.id.mentionProfileImage).showProfile(mention.photoUrl, mention.initials)
        view.findViewById<TextView>(R.id.mentionName).text = mention.name
        // A missing handle shows as a bare "@".
        view.findViewById<TextView>(R.id.mentionText).text = "@${mention.mention.orEmpty()}"
        return view
    }
}
