package datasource

/**
 * The local store of customer data kept with the cached conversations.
 */
interface ConversationCache
