package app.chat.model

/** The chat's stored state and, once it ends, why. */
object ChatTypes {
    enum class ChatState { IDLE, STARTED, ENDED }

    enum class FinishedReason { ENDED_BY_CUSTOMER, ENDED_BY_AGENT }
}
