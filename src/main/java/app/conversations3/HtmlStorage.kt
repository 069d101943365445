package app.conversations3

/**
 * Where the rendered HTML of conversations is kept on disk.
 */
interface HtmlStorage
