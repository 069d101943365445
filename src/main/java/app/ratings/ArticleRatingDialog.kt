/*
 * Bottom sheet that fills its labels from injected footer content, tints two escalation icons with
 * injected colors and wires search and talk buttons. The layout is inflated and set as content
 * during construction, and labels and tints are applied in onCreate. showWithCallbacks attaches
 * the listeners and then shows the sheet. Calling show() directly leaves the buttons without click
 * handlers.
 */
package app.ratings

import android.content.Context
import android.os.Bundle
import android.view.View
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.BeaconColors
import app.databinding.RatingBarNegativeBinding
import app.di2.DiComponent
import app.extensions.tint
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvinia.beacon.ui.R
import org.koin.core.component.inject

class ArticleRatingDialog(
    context: Context,
) : BottomSheetDialog(context, R.style.hs_beacon_BottomSheetDialog), DiComponent {

    private val ratingData by inject<ArticleFooterContent>()
    private val beacon by inject<BeaconColors>()
    private var binding =
        RatingBarNegativeBinding.bind(
            View.inflate(context, R.layout.hs_beacon_view_article_rating_bar_negative, null),
        )

    /**
     * Setting content in the constructor means the views exist before onCreate binds them.
     */
    init {
        setContentView(binding.root)
    }

    /**
     * onCreate runs once per dialog instance, so labels and tints are applied on the first show,
     * not on each one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindRatingData()
        bindEscalationIcons()
    }

    private fun bindRatingData() {
        // The nested run blocks put both the content's label methods and the binding's views in
        // scope.
        ratingData.run {
            binding.run {
                titleText.setText(titleLabel())
                secondText.setText(secondLabel())
                firstText.setText(firstLabel())
                fourthText.setText(fourthLabel())
                thirdText.setText(thirdLabel())
                footer.footerText.setText(footerLabel())
            }
        }
    }

    private fun bindEscalationIcons() {
        binding.run {
            escalationSearchIcon.tint(beacon, true)
            escalationTalkIcon.tint(beacon, true)
        }
    }

    // Runs the escalation callback, then closes the sheet.
    private fun onEscalationClick(view: View, callback: ((View) -> Unit)?) {
        // The callback runs before dismiss, so the dismiss listener set in showWithCallbacks fires
        // afterwards and onDismiss runs too.
        callback?.invoke(view)
        dismiss()
    }

    /**
     * A second call replaces the dismiss, cancel and click listeners, each with a fresh cancelled
     * flag.
     */
    fun showWithCallbacks(
        onSearchClick: (View) -> Unit,
        onTalkClick: (View) -> Unit,
        onDismiss: (() -> Unit)?,
    ) {
        // A cancel is followed by a dismiss; onDismiss runs once for the pair.
        var cancelled = false
        // On a back press or outside touch, the cancel listener sets the flag and calls onDismiss.
        // The dismiss listener that follows sees the flag, skips the call and resets it. A plain
        // dismiss calls onDismiss here.
        setOnDismissListener {
            if (!cancelled) onDismiss?.invoke()
            cancelled = false
        }
        setOnCancelListener {
            cancelled = true
            onDismiss?.invoke()
        }
        binding.run {
            searchButton.setOnClickListener { view -> onEscalationClick(view, onSearchClick) }
            talkButton.setOnClickListener { view -> onEscalationClick(view, onTalkClick) }
        }

        show()
    }

}
