/*
 * Maps each color resource name to its integer Android resource ID, with one public static int per
 * color, for code that resolves colors through the Android resources API. The values are IDs, not
 * ARGB colors: the color itself comes from resolving the ID at run time. Names cover raw palette
 * steps such as charcoal_500 as well as named uses such as compose_send_bg_note. The fields are
 * not final, so reads happen at run time rather than being inlined as constants, and they cannot
 * label switch cases.
 */
package net.melvinia.android;

public final class R$color {
  /**
   * Several names here also appear in R$dimen with other values. For example, attachment_file_name
   * is 0x7f05001d here and 0x7f060052 there, so the class name must stay in any reference because
   * the two IDs are not interchangeable.
   */
  public static int attachment_file_name = 0x7f05001d;
  public static int attachment_file_size = 0x7f05001e;
  /**
   * All values share the high half 0x7f05 and rise strictly in declaration order, so each name in
   * this class holds its own ID.
   */
  public static int black = 0x7f050023;
  public static int button_bg_default = 0x7f05002e;
  public static int button_bg_forward = 0x7f05002f;
  public static int button_bg_note = 0x7f050030;
  public static int button_bg_schedule = 0x7f050031;
  /**
   * Fields are listed in string order, not numeric order. charcoal_1000, charcoal_1100 and
   * charcoal_1200 sit between charcoal_100 and charcoal_200, and their IDs follow that listing, so
   * charcoal_1000 is 0x7f05003b while charcoal_200 is 0x7f05003e. Comparing IDs says nothing about
   * the numeric step in the name.
   */
  public static int charcoal_100 = 0x7f05003a;
  public static int charcoal_1000 = 0x7f05003b;
  public static int charcoal_1100 = 0x7f05003c;
  public static int charcoal_1200 = 0x7f05003d;
  public static int charcoal_200 = 0x7f05003e;
  public static int charcoal_300 = 0x7f05003f;
  public static int charcoal_400 = 0x7f050040;
  public static int charcoal_500 = 0x7f050041;
  public static int charcoal_600 = 0x7f050042;
  public static int charcoal_700 = 0x7f050043;
  public static int charcoal_800 = 0x7f050044;
  public static int charcoal_900 = 0x7f050045;
  public static int cobalt_100 = 0x7f050046;
  public static int cobalt_200 = 0x7f050047;
  public static int cobalt_500 = 0x7f050048;
  public static int cobalt_600 = 0x7f050049;
  public static int cobalt_700 = 0x7f05004a;
  public static int cobalt_800 = 0x7f05004b;
  /**
   * colorAccent, colorPrimary and colorPrimaryDark take the consecutive IDs 0x7f05004c to
   * 0x7f05004e. forwardColorPrimary and notesColorPrimary further down each repeat the Primary and
   * PrimaryDark pair with their own IDs.
   */
  public static int colorAccent = 0x7f05004c;
  public static int colorPrimary = 0x7f05004d;
  public static int colorPrimaryDark = 0x7f05004e;
  public static int compose_blocked_text = 0x7f05005a;
  public static int compose_button_default = 0x7f05005b;
  public static int compose_character_count_error = 0x7f05005c;
  public static int compose_character_count_info = 0x7f05005d;
  public static int compose_character_count_warning = 0x7f05005e;
  public static int compose_chip_background_default = 0x7f05005f;
  /**
   * Invalid and selected chip backgrounds are separate fields, and there is a combined
   * invalid_selected entry at 0x7f050061. A chip that is both invalid and selected therefore needs
   * that exact field rather than some mix of the two single-state IDs.
   */
  public static int compose_chip_background_invalid = 0x7f050060;
  public static int compose_chip_background_invalid_selected = 0x7f050061;
  public static int compose_chip_background_selected = 0x7f050062;
  public static int compose_chip_default_text = 0x7f050063;
  public static int compose_chip_invalid_text = 0x7f050064;
  public static int compose_default_background = 0x7f050065;
  public static int compose_editable_text = 0x7f050066;
  public static int compose_hint = 0x7f050067;
  public static int compose_label_text = 0x7f050068;
  public static int compose_recipient_hint = 0x7f050069;
  public static int compose_recipient_text = 0x7f05006a;
  public static int compose_required = 0x7f05006b;
  public static int compose_saved_replies_item_text = 0x7f05006c;
  /**
   * The send background has one field per mode (disabled, forward, note, schedule), with IDs from
   * 0x7f05006d to 0x7f050070. The toolbar and status bar fields below are split by mode in the
   * same way.
   */
  public static int compose_send_bg_disabled = 0x7f05006d;
  public static int compose_send_bg_forward = 0x7f05006e;
  public static int compose_send_bg_note = 0x7f05006f;
  public static int compose_send_bg_schedule = 0x7f050070;
  public static int compose_send_text = 0x7f050071;
  public static int compose_statusbar_forward = 0x7f050072;
  public static int compose_statusbar_note = 0x7f050073;
  public static int compose_suggestion_background = 0x7f050074;
  public static int compose_suggestion_subheading_text = 0x7f050075;
  public static int compose_toolbar_default = 0x7f050076;
  public static int compose_toolbar_forward = 0x7f050077;
  public static int compose_toolbar_note = 0x7f050078;
  public static int compose_toolbar_text_default = 0x7f050079;
  public static int compose_toolbar_text_forward = 0x7f05007a;
  public static int compose_toolbar_text_note = 0x7f05007b;
  public static int conversation_assign_user_name_color = 0x7f05007c;
  public static int conversation_background_default_color = 0x7f05007d;
  /**
   * Ordinary and closed conversations each have separate default and pressed background IDs,
   * giving four fields from 0x7f05007d to 0x7f050080.
   */
  public static int conversation_background_pressed_color = 0x7f05007e;
  public static int conversation_closed_background_default_color = 0x7f05007f;
  public static int conversation_closed_background_pressed_color = 0x7f050080;
  public static int conversation_loading_background = 0x7f050081;
  public static int conversation_preview_primary_default = 0x7f050082;
  public static int conversation_preview_primary_open = 0x7f050083;
  public static int conversation_preview_search = 0x7f050084;
  public static int conversation_preview_secondary_default = 0x7f050085;
  public static int conversation_preview_secondary_open = 0x7f050086;
  public static int conversation_search_total = 0x7f050087;
  public static int conversation_search_total_background = 0x7f050088;
  public static int conversation_selected_color = 0x7f050089;
  public static int conversation_thread_count_background = 0x7f05008a;
  public static int custom_field_color_activated = 0x7f05008b;
  public static int custom_field_color_normal = 0x7f05008c;
  public static int custom_field_hint_color = 0x7f05008d;
  public static int custom_field_hint_text = 0x7f05008e;
  public static int custom_field_text = 0x7f05008f;
  /**
   * The three input states default, enabled and warning hold the consecutive IDs 0x7f050090 to
   * 0x7f050092.
   */
  public static int customer_profile_input_default = 0x7f050090;
  public static int customer_profile_input_enabled = 0x7f050091;
  public static int customer_profile_input_warning = 0x7f050092;
  public static int default_background_color = 0x7f050093;
  public static int divider_color = 0x7f0500be;
  public static int drawer_background = 0x7f0500bf;
  public static int drawer_bottom_background = 0x7f0500c0;
  public static int drawer_folder_list_background = 0x7f0500c1;
  public static int drawer_folder_list_background_pressed = 0x7f0500c2;
  public static int drawer_list_background = 0x7f0500c3;
  public static int drawer_needs_attention_icon = 0x7f0500c4;
  public static int drawer_needs_attention_text = 0x7f0500c5;
  public static int drawer_profile_background = 0x7f0500c6;
  public static int drawer_profile_background_ripple_mask = 0x7f0500c7;
  public static int drawer_profile_name = 0x7f0500c8;
  public static int drawer_title = 0x7f0500c9;
  public static int folder_default_icon = 0x7f0500cc;
  public static int folder_group_color = 0x7f0500cd;
  public static int folder_name_default = 0x7f0500ce;
  public static int folder_name_disabled = 0x7f0500cf;
  public static int folder_name_selected = 0x7f0500d0;
  public static int folder_selected_icon = 0x7f0500d1;
  public static int force_update_message = 0x7f0500d2;
  public static int forwardColorPrimary = 0x7f0500d5;
  public static int forwardColorPrimaryDark = 0x7f0500d6;
  public static int green_500 = 0x7f0500d7;
  public static int green_600 = 0x7f0500d8;
  /**
   * The velrivia_view entries do not follow the alphabetical run, yet their IDs 0x7f050171 to
   * 0x7f050173 still continue the rising sequence after green_600.
   */
  public static int velrivia_view_subtitle = 0x7f050171;
  public static int velrivia_view_subtitle_link = 0x7f050172;
  public static int velrivia_view_title = 0x7f050173;
  public static int ic_launcher_background = 0x7f050174;
  public static int login_textColorHighlight = 0x7f050175;
  public static int mailbox_count_background = 0x7f050329;
  public static int mailbox_count_color = 0x7f05032a;
  public static int mailbox_mail_color = 0x7f05032b;
  public static int mailbox_name_color = 0x7f05032c;
  public static int no_results_view_title = 0x7f050408;
  public static int notesColorPrimary = 0x7f050409;
  public static int notesColorPrimaryDark = 0x7f05040a;
  public static int orange_600 = 0x7f05040e;
  public static int pop_up_window_background = 0x7f05040f;
  public static int profile_picture_amount_bg = 0x7f050419;
  public static int profile_picture_bg = 0x7f05041a;
  public static int profile_picture_initials = 0x7f05041b;
  public static int purple_400 = 0x7f05041c;
  public static int purple_500 = 0x7f05041d;
  public static int purple_600 = 0x7f05041e;
  public static int red_200 = 0x7f05041f;
  public static int red_400 = 0x7f050420;
  public static int red_500 = 0x7f050421;
  public static int red_600 = 0x7f050422;
  public static int red_800 = 0x7f050423;
  public static int search_background_color = 0x7f050426;
  public static int slate_900 = 0x7f05042b;
  public static int tags_item_text = 0x7f050432;
  public static int tags_search_hint = 0x7f050433;
  public static int tags_search_text = 0x7f050434;
  /**
   * textInput_underline_default and textinput_underline differ in letter case, so they are
   * distinct fields with distinct IDs (0x7f050435 and 0x7f050438). Java names are case-sensitive,
   * so spelling the two the same way would give two fields one name.
   */
  public static int textInput_underline_default = 0x7f050435;
  public static int textInput_underline_disabled = 0x7f050436;
  public static int textInput_underline_focused = 0x7f050437;
  public static int textinput_underline = 0x7f050438;
  public static int toolbar_button_color = 0x7f050439;
  public static int toolbar_default = 0x7f05043a;
  public static int toolbar_text_secondary_color = 0x7f05043b;
  /**
   * transparent, like white and black, is an ID (0x7f05043e) and not a color value. If it is
   * passed where a color int is expected, the ID's bits are read as the color instead of the
   * resource's color.
   */
  public static int transparent = 0x7f05043e;
  public static int white = 0x7f050441;
  public static int yellow_300 = 0x7f050442;
  public static int yellow_400 = 0x7f050443;
  public static int yellow_500 = 0x7f050444;
  public static int yellow_600 = 0x7f050445;
  public static int yellow_700 = 0x7f050446;
  public static int yellow_800 = 0x7f050447;

  /**
   * The private constructor keeps the class from being instantiated, since all members are static.
   */
  private R$color() {}
}
