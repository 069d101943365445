/*
 * Two-state marker whose constants are STABLE and UNSTABLE, in that ordinal order.
 */
package metadata;

public enum Stability {
   STABLE,
   UNSTABLE;
}
