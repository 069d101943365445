package a9

/**
 * How an SLA countdown is written; the caller hands one in, and `resolve` may swap it for an
 * on-track goal's own format.
 */
interface c_2
