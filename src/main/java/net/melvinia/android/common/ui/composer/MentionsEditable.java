/*
 * Holds editable text in which mention ranges are marked by MentionSpan objects, and can be saved
 * to and rebuilt from a Parcel. Saving writes the plain string, the span count, then each span's
 * start, end and own parcel data. The Parcel constructor reads them back in that same order and
 * reattaches each span as exclusive-exclusive. The overrides of setSpan and replace change how
 * edits and styles land near mentions.
 */
package net.melvinia.android.common.ui.composer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentionsEditable extends SpannableStringBuilder implements Parcelable {

  public static final Creator<MentionsEditable> CREATOR = new Creator<MentionsEditable>() {
    @Override public MentionsEditable createFromParcel(Parcel parcel) {
      return new MentionsEditable(parcel);
    }

    @Override public MentionsEditable[] newArray(int i) {
      return new MentionsEditable[i];
    }
  };

  public MentionsEditable(@NonNull CharSequence text) {
    super(text);
  }

  public MentionsEditable(@NonNull Parcel parcel) {
    super(parcel.readString());
    // Text is set by super first, because spans can only be attached to ranges that already exist
    // in it.
    int spanCount = parcel.readInt();
    if (spanCount > 0) {
      for (int i = 0; i < spanCount; i++) {
        int start = parcel.readInt();
        int end = parcel.readInt();
        MentionSpan span = new MentionSpan(parcel);
        setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Nullable public MentionSpan findMentionAt(int offset) {
    MentionSpan[] spans = getSpans(offset, offset, MentionSpan.class);
    if (spans != null && spans.length > 0) {
      return spans[0];
    }
    return null;
  }

  /**
   * Scans every MentionSpan in the text and returns the first one whose end equals offset, or null
   * if none does.
   */
  @Nullable public MentionSpan findMentionEndingAt(int offset) {
    MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
    if (spans != null) {
      for (MentionSpan span : spans) {
        int spanEnd = getSpanEnd(span);
        if (spanEnd == offset) {
          return span;
        }
      }
    }
    return null;
  }

  @Override @NonNull
  public SpannableStringBuilder replace(int rstart, int rend, CharSequence tb, int tbstart,
      int tbend) {
    // For an insertion, if the inserted text equals the text that ends one character before the
    // insertion point, nothing is inserted and that one character is removed instead. Example:
    // text "Bob " with "Bob" inserted at 4 (tbstart 0, tbend 3) gives mentionStart 0 and a match
    // on "Bob", so range 3..4 is replaced with "", leaving "Bob".
    if (rstart == rend) {
      int mentionStart = rstart - tbend - 1;
      if (mentionStart >= 0 && tb.length() > 1) {
        String name = tb.subSequence(tbstart, tbend).toString();
        String originalText = subSequence(mentionStart, rstart - 1).toString();
        if (name.equals(originalText)) {
          return super.replace(rstart - 1, rstart, "", 0, 0);
        }
      }
    }
    return super.replace(rstart, rend, tb, tbstart, tbend);
  }

  @Override public void setSpan(Object what, int start, int end, int flags) {
    // Any CharacterStyle whose range overlaps one of the library's MentionSpan objects is silently
    // not attached; that MentionSpan is a class from another package than this one's.
    if (what instanceof CharacterStyle) {
      com.linkedin.android.spyglass.mentions.MentionSpan[] spans = getSpans(start, end,
          com.linkedin.android.spyglass.mentions.MentionSpan.class);
      if (spans != null && spans.length > 0) {
        return;
      }
    }

    // On empty text, selection markers are pinned to 0, so out-of-range offsets never reach
    // super.setSpan.
    if ((what == Selection.SELECTION_START || what == Selection.SELECTION_END) && length() == 0) {
      start = 0;
      end = 0;
    }

    super.setSpan(what, start, end, flags);
  }

  @NonNull public List<MentionSpan> getMentions() {
    MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
    // Arrays.asList gives a fixed-size list, so callers cannot add or remove items.
    List<MentionSpan> mentions = (spans != null) ? Arrays.asList(spans) : new ArrayList<>();
    return mentions;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.toString());
    List<MentionSpan> spans = getMentions();
    int spansCount = spans.size();
    dest.writeInt(spansCount);
    if (spansCount > 0) {
      for (int i = 0; i < spansCount; i++) {
        MentionSpan span = getMentions().get(i);
        dest.writeInt(getSpanStart(span));
        dest.writeInt(getSpanEnd(span));
        span.writeToParcel(dest, flags);
      }
    }
  }
}
