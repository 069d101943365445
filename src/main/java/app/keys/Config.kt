package app.keys

/**
 * The custom fields repository (it declares no members of its own).
 */
interface Config
