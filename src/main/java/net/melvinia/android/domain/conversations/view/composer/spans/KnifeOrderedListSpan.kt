package net.melvinia.android.domain.conversations.view.composer.spans

import android.text.style.LeadingMarginSpan

/**
 * A numbered list paragraph in the composer body; cleared with the other formatting spans.
 */
class KnifeOrderedListSpan(val number: Int, margin: Int) : LeadingMarginSpan.Standard(margin)
