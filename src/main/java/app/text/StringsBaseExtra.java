/*
 * Adds no members; it only links StringsBase into the class chain.
 */
package app.text;

class StringsBaseExtra extends StringsBase
{
    public StringsBaseExtra() {
    }
}
