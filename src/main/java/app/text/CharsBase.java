/*
 * Adds no members; it only links StringBuildersKt into the class chain.
 */
package app.text;

class CharsBase extends StringBuildersKt
{
    public CharsBase() {
    }
}
