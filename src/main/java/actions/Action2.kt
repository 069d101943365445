package actions

/**
 * Answers a yes/no question each time it is invoked.
 */
fun interface Action2 {
    operator fun invoke(): Boolean
}
