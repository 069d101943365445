/*
 * Non-instantiable holder whose static helpers, such as trim, come from TextUtilsBase.
 */
package app.text;

public final class TextUtils extends TextUtilsBase
{
    private TextUtils() {
    }
}
