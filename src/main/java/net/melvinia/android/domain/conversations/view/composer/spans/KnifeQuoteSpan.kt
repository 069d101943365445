package net.melvinia.android.domain.conversations.view.composer.spans

import android.text.style.QuoteSpan

/**
 * A quoted block in the composer body (from a <blockquote> in the loaded HTML).
 */
class KnifeQuoteSpan : QuoteSpan()
