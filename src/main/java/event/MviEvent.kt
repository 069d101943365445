package event

/**
 * One-off output of a reducer, for screens whose reducer emits nothing beyond its state.
 */
interface MviEvent
