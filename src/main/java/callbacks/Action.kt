package callbacks

/** A callback that takes and gives nothing. */
typealias Action = () -> Unit
