package app.tracking

/**
 * The user a tracker identifies; each tracker reads the details of its own implementation.
 */
interface UserInfo2
