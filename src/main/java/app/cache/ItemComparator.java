/*
 * Contract comparing two untyped items and returning an int ordering result.
 */
package app.cache;

public interface ItemComparator {
    int compare(Object item1, Object item2);
}
