/*
 * Marks a mention inside the composer text and draws it bold, in one of two colour pairs chosen by
 * whether it is selected. A click toggles the selection through the owning MentionsEditText. The
 * colours, display mode, selected flag and Mentionable round-trip through a Parcel in a fixed
 * order.
 */
package net.melvinia.android.domain.conversations.compose.view.composer;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;

public class MentionSpan extends ClickableSpan implements Parcelable {

  public static final Creator<MentionSpan> CREATOR = new Creator<MentionSpan>() {
    @Override
    public MentionSpan createFromParcel(Parcel source) {
      return new MentionSpan(source);
    }

    @Override
    public MentionSpan[] newArray(int size) {
      return new MentionSpan[size];
    }
  };
  private final Mentionable mentionable;
  private boolean selected = false;
  private Mentionable.MentionDisplayMode displayMode = Mentionable.MentionDisplayMode.FULL;
  private SpanColors colors;

  /**
   * The only constructor rebuilds every field from a Parcel, so a span comes from data written by
   * writeToParcel and must be read back in that same order.
   */
  public MentionSpan(Parcel source) {
    int normalTextColor = source.readInt();
    int normalBgColor = source.readInt();
    int selectedTextColor = source.readInt();
    int selectedBgColor = source.readInt();

    this.colors = new SpanColors(normalTextColor, normalBgColor, selectedTextColor, selectedBgColor);
    // The display mode travels as its enum ordinal, so reordering the MentionDisplayMode constants
    // changes which mode older parcelled data decodes to.
    this.displayMode = Mentionable.MentionDisplayMode.values()[source.readInt()];
    setSelected(source.readInt() == 1);
    this.mentionable = (Mentionable) source.readParcelable(Mentionable.class.getClassLoader());
  }

  public Mentionable.MentionDisplayMode getDisplayMode() {
    return displayMode;
  }

  /**
   * The shown text depends on the current display mode, so changing the mode changes what the
   * Mentionable reports for display.
   */
  public String getDisplayText() {
    return mentionable.getTextForDisplayMode(displayMode);
  }

  public Mentionable getMentionable() {
    return mentionable;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setDisplayMode(Mentionable.MentionDisplayMode displayMode) {
    this.displayMode = displayMode;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public void onClick(@NonNull View view) {
    if (!(view instanceof MentionsEditText)) {
      return;
    }
    MentionsEditText widget = (MentionsEditText) view;
    Editable buffer = widget.getText();
    if (buffer == null) {
      return;
    }

    // The cursor is moved to the end of this span before the selection toggles.
    int end = buffer.getSpanEnd(this);
    widget.setSelection(end);

    // Other spans are cleared only when this one is about to become selected. Clicking an
    // unselected span clears the others and selects it; clicking a selected span just deselects
    // it.
    if (!isSelected()) {
      widget.deselectAllSpans();
    }

    setSelected(!isSelected());
    // updateSpan lets the widget redraw this span with its new selected state.
    widget.updateSpan(this);
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    if (isSelected()) {
      ds.setColor(colors.selectedTextColor);
      ds.bgColor = colors.selectedBgColor;
    } else {
      ds.setColor(colors.normalTextColor);
      ds.bgColor = colors.normalBgColor;
    }
    // ClickableSpan underlines its text by default; this turns that off so a mention shows only
    // through colour and the bold default typeface.
    ds.setUnderlineText(false);
    ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // Writes the four colours, the display mode ordinal, the selected flag as 1 or 0, and then the
    // Mentionable, in the exact order the Parcel constructor reads them.
    dest.writeInt(this.colors.normalTextColor);
    dest.writeInt(this.colors.normalBgColor);
    dest.writeInt(this.colors.selectedTextColor);
    dest.writeInt(this.colors.selectedBgColor);
    dest.writeInt(this.getDisplayMode().ordinal());
    dest.writeInt(this.isSelected() ? 1 : 0);
    dest.writeParcelable(this.getMentionable(), flags);
  }
}
