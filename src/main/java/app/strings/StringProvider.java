/*
 * Looks up strings and plurals by resource id, optionally formatting in arguments.
 */
package app.strings;

public interface StringProvider {
    String formatString(int resId, Object... args);

    String getString(int resId);

    String getPlural(int resId, int quantity);

    String formatPlural(int resId, int quantity, Object... args);
}
