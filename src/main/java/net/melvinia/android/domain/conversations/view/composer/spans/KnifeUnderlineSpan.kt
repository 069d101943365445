package net.melvinia.android.domain.conversations.view.composer.spans

import android.text.style.UnderlineSpan

/**
 * The composer's own underline, kept apart from the underlines the keyboard adds while composing.
 */
class KnifeUnderlineSpan : UnderlineSpan()
