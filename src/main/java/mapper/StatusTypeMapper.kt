package mapper

/**
 * Registered in the mapper module; no mapping call of it is made anywhere yet.
 */
class StatusTypeMapper
