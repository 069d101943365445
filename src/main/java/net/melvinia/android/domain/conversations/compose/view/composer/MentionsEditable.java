/*
 * Composer text buffer that carries MentionSpans over a SpannableStringBuilder. It offers lookups
 * of mentions by offset and keeps character styles off text already marked as a mention. Only the
 * plain text and its mentions round-trip through a Parcel. It also reinterprets some insertions as
 * a one-character delete.
 */
package net.melvinia.android.domain.conversations.compose.view.composer;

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

  @NonNull
  public static final Creator<MentionsEditable> CREATOR = new Creator<MentionsEditable>() {
    @Override
    public MentionsEditable createFromParcel(Parcel source) {
      return new MentionsEditable(source);
    }

    @Override
    public MentionsEditable[] newArray(int size) {
      return new MentionsEditable[size];
    }
  };

  public MentionsEditable(@NonNull CharSequence text) {
    super(text);
  }

  @Nullable
  public MentionSpan getMentionSpanAt(int offset) {
    // Returns the first MentionSpan the builder reports at the offset, or null when none is found.
    MentionSpan[] spans = getSpans(offset, offset, MentionSpan.class);
    return spans != null && spans.length > 0 ? spans[0] : null;
  }

  @Nullable
  public MentionSpan getMentionSpanEndingAt(int offset) {
    int len = length();
    // A linear scan of every mention, returning the first whose end equals the offset, or null
    // when none ends there.
    MentionSpan[] spans = getSpans(0, len, MentionSpan.class);
    if (spans != null) {
      for (MentionSpan span : spans) {
        if (getSpanEnd(span) == offset) {
          return span;
        }
      }
    }
    return null;
  }

  @NonNull
  public List<MentionSpan> getMentionSpans() {
    MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
    // Arrays.asList gives a fixed-size list backed by the array, so adding or removing throws. The
    // empty fallback is a normal ArrayList.
    return spans != null ? Arrays.asList(spans) : new ArrayList<>();
  }

  @Override
  public void setSpan(Object span, int start, int end, int flags) {
    // A character style is dropped whenever the range already holds this package's
    // MentionSpan.
    if (span instanceof CharacterStyle) {
      // MentionSpan extends ClickableSpan, which is itself a CharacterStyle. A second MentionSpan
      // over a range that already holds one is therefore skipped too, including while restoring
      // from a Parcel.
      MentionSpan[] spans =
          getSpans(start, end, MentionSpan.class);
      if (spans != null && spans.length > 0) {
        return;
      }
    }
    // On empty text, selection spans are pinned to offset 0 so that an out-of-range cursor offset
    // never reaches the bounds check in super.setSpan.
    if ((span == Selection.SELECTION_START || span == Selection.SELECTION_END) && length() == 0) {
      start = 0;
      end = 0;
    }
    super.setSpan(span, start, end, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the plain text and the mentions are written. Other spans and the selection are lost,
    // and each mention is written as its start, its end, then its own fields.
    dest.writeString(this.toString());
    int numMentions = getMentionSpans().size();
    dest.writeInt(numMentions);
    if (numMentions > 0) {
      for (int i = 0; i < numMentions; i++) {
        MentionSpan span = getMentionSpans().get(i);
        dest.writeInt(getSpanStart(span));
        dest.writeInt(getSpanEnd(span));
        span.writeToParcel(dest, flags);
      }
    }
  }

  public MentionsEditable(@NonNull Parcel source) {
    super(source.readString());

    int numMentions = source.readInt();
    if (numMentions > 0) {
      for (int i = 0; i < numMentions; i++) {
        int start = source.readInt();
        int end = source.readInt();
        MentionSpan span = new MentionSpan(source);
        // Restored mentions always get SPAN_EXCLUSIVE_EXCLUSIVE, whatever flags they had before
        // parcelling, and pass through the setSpan override above.
        setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * An insertion whose text repeats the text ending just before the preceding character is
   * treated as deleting that preceding character.
   */
  @NonNull
  @Override
  public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart,
      int tbend) {
    if (start == end){
      // Worked case: text "abc", insertion at start 3 of tb "ab" with tbstart 0 and tbend 2. count
      // is 3-2-1 = 0, and the text from 0 to 2 is "ab", which matches. The call therefore deletes
      // "c" instead of inserting, leaving "ab". Single-character insertions never take this path
      // because tb.length() must exceed 1.
      int count = start - tbend - 1;
      if (count >= 0 && tb.length() > 1) {
        CharSequence invokingString = tb.subSequence(tbstart, tbend);
        CharSequence matchingString = subSequence(count, start - 1);
        if (invokingString.toString().equals(matchingString.toString())) {
          return super.replace(start - 1, start, "", 0, 0);
        }
      }
    }
    return super.replace(start, end, tb, tbstart, tbend);
  }
}
