package app.text;

import android.webkit.URLUtil;

import androidx.core.text.HtmlCompat;

import kotlin.text.StringsKt;

/**
 * Static text helpers that TextUtils exposes.
 */
public class TextUtilsBase
{
    TextUtilsBase() {
    }

    public static CharSequence trim(final CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(final CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isValidUrl(final String url) {
        return URLUtil.isValidUrl(url);
    }

    /**
     * The text of an HTML fragment without its markup; null gives an empty string.
     */
    public static String toPlainText(final String html) {
        if (html == null) {
            return "";
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
