package formatter

import androidx.lifecycle.ViewModel

/**
 * Screen-scoped holder for the compose text formatter, registered in the presentation module.
 */
class FormatterState : ViewModel()
