/*
 * Adds no members; it only links TextBase into the class chain.
 */
package app.text;

class TextBase2 extends TextBase
{
    public TextBase2() {
    }
}
