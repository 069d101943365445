/*
 * Maps each theme and style attribute name to an integer Android resource ID, with one public
 * static int per attribute, so code can pass the ID to theme and style attribute lookups instead
 * of spelling out the name. The class has no behaviour and no instances: other code only reads it
 * as a static table. The fields are not final, so Java does not fold their values into callers at
 * compile time. Every read fetches the field at run time, and none of them can be used as a switch
 * case label.
 */
package net.melvinia.android;

public final class R$attr {
  /**
   * All values share the high half 0x7f03 and rise strictly in declaration order, from 0x7f030091
   * here to 0x7f03046a at the last field, so no two names in this class share an ID.
   */
  public static int bulletColor = 0x7f030091;
  public static int bulletGapWidth = 0x7f030092;
  public static int bulletRadius = 0x7f030093;
  public static int containedButtonBackground = 0x7f03014b;
  public static int containedButtonRipple = 0x7f03014c;
  public static int containedButtonTextColor = 0x7f03014d;
  public static int conversationListDateTextColor = 0x7f030160;
  public static int conversationListPreviewTextColor = 0x7f030161;
  public static int conversationListSubjectTextColor = 0x7f030162;
  public static int customerProfileActionableTextColor = 0x7f030186;
  public static int customerProfileAppBarIconColor = 0x7f030187;
  public static int customerProfileButtonTextColor = 0x7f030188;
  public static int customerProfileErrorTextColor = 0x7f030189;
  public static int customerProfileHeaderBackground = 0x7f03018a;
  public static int customerProfileHeaderMaskAlpha = 0x7f03018b;
  public static int customerProfileHighlightTextColor = 0x7f03018c;
  public static int customerProfileSectionTextColor = 0x7f03018d;
  public static int customerProfileSubtitleColorOnToolbar = 0x7f03018e;
  public static int customerProfileTextColor = 0x7f03018f;
  public static int customerProfileTitleColorOnToolbar = 0x7f030190;
  public static int dialogBodyBackgroundColor = 0x7f03019f;
  public static int dialogBodyTextColor = 0x7f0301a0;
  public static int dialogDrawerHandleTint = 0x7f0301a2;
  public static int dialogSecondaryButtonRipple = 0x7f0301a8;
  public static int dialogSecondaryButtonStroke = 0x7f0301a9;
  public static int dialogSecondaryButtonTextColor = 0x7f0301aa;
  public static int dialogTitleTextColor = 0x7f0301ad;
  public static int errorScreenDefaultPrimaryButtonBackground = 0x7f0301ee;
  public static int errorScreenDefaultTextColor = 0x7f0301ef;
  public static int errorScreenHeaderBackground = 0x7f0301f0;
  public static int errorScreenLightUserPrimaryButtonBackground = 0x7f0301f1;
  public static int errorScreenLightUserTextColor = 0x7f0301f2;
  public static int historyEnable = 0x7f03026e;
  public static int historySize = 0x7f03026f;
  public static int inAppMessagingBodyTextColor = 0x7f030295;
  public static int inAppMessagingTitleTextColor = 0x7f030296;
  public static int lineHeightHint = 0x7f03031e;
  public static int lineHeightMultiplierHint = 0x7f03031f;
  public static int linkColor = 0x7f030322;
  public static int linkUnderline = 0x7f030323;
  public static int listDividerColor = 0x7f030328;
  public static int maxLinesByHeight = 0x7f03038b;
  public static int mentionTextBackgroundColor = 0x7f030391;
  public static int mentionTextColor = 0x7f030392;
  public static int outlinedButtonRipple = 0x7f0303f9;
  public static int outlinedButtonStroke = 0x7f0303fa;
  public static int outlinedButtonTextColor = 0x7f0303fb;
  public static int permissionsDialogHeaderBackground = 0x7f030415;
  public static int quoteCapWidth = 0x7f03043c;
  public static int quoteColor = 0x7f03043d;
  public static int quoteStripeWidth = 0x7f03043e;
  /**
   * The Good, Bad and Ok header background variants are separate IDs, so a caller picks the field
   * that matches the case: a Bad rating resolves 0x7f030445 and a Good one 0x7f030446.
   */
  public static int ratingScreenDrawerHandleTintGood = 0x7f030444;
  public static int ratingScreenHeaderBackgroundBad = 0x7f030445;
  public static int ratingScreenHeaderBackgroundGood = 0x7f030446;
  public static int ratingScreenHeaderBackgroundOk = 0x7f030447;
  public static int selectedMentionTextBackgroundColor = 0x7f030469;
  public static int selectedMentionTextColor = 0x7f03046a;

  /**
   * Only this private constructor exists, so no code outside the class can create an instance, and
   * all access goes through the static fields.
   */
  private R$attr() {}
}
