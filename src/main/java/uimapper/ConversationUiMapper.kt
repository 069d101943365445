package uimapper

/**
 * Registered in the mapper module; no mapping call of it is made anywhere yet.
 */
class ConversationUiMapper
