package net.melvinia.android.domain.conversations.view.composer.spans

import android.text.style.URLSpan

/**
 * A link the user added in the composer.
 */
class KnifeURLSpan(url: String) : URLSpan(url)
