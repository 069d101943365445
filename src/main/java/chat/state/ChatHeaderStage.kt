package chat.state

/** Where the chat's header stands: before agents load, showing them, with one assigned, after it left, ended. */
enum class ChatHeaderStage {
    INITIAL,
    AGENTS,
    AGENT_ASSIGNED,
    AGENT_LEFT,
    ENDED
}
