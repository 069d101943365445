/*
 * Contract comparing two strings and returning an int ordering result.
 */
package app.logging;

public interface StringComparator {

    int compare(String s1, String s2);

}
