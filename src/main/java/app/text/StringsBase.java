/*
 * Adds no members; it only links StringsRoot into the class chain.
 */
package app.text;

class StringsBase extends StringsRoot
{
    public StringsBase() {
    }
}
