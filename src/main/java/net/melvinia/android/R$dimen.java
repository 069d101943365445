/*
 * Maps each dimension resource name to its integer Android resource ID, with one public static int
 * per dimension. A value here is an ID, not a length: callers resolve it through the Android
 * resources API to get a size in pixels. The class holds only static fields and a private
 * constructor. The fields are not final, so each read fetches the current field at run time, and
 * none can be a switch case label.
 */
package net.melvinia.android;

public final class R$dimen {
  /**
   * attachment_file_name and attachment_file_size reuse names from R$color but hold different IDs
   * (0x7f060052 here versus 0x7f05001d there for the name), so the qualifying class decides which
   * resource is looked up.
   */
  public static int attachment_file_name = 0x7f060052;
  public static int attachment_file_size = 0x7f060053;
  /**
   * All values share the high half 0x7f06 and rise strictly in declaration order, so no two names
   * in this class share an ID.
   */
  public static int btn_fab_size = 0x7f060058;
  public static int button_corner_radius = 0x7f060059;
  public static int chip_radius = 0x7f06005d;
  public static int compose_action_bar_item_margin = 0x7f060066;
  public static int compose_body_min_height = 0x7f060067;
  public static int compose_chip_text_size = 0x7f060068;
  public static int compose_content_bottom_padding = 0x7f060069;
  public static int compose_content_end_padding = 0x7f06006a;
  public static int compose_content_start_padding = 0x7f06006b;
  public static int compose_content_top_padding = 0x7f06006c;
  public static int compose_email_suggestion_name_text_size = 0x7f06006d;
  public static int compose_email_suggestion_subheading_text_size = 0x7f06006e;
  public static int compose_header_min_width = 0x7f06006f;
  public static int compose_header_padding = 0x7f060070;
  public static int compose_label_min_height = 0x7f060071;
  public static int compose_label_min_width = 0x7f060072;
  public static int compose_label_text_size = 0x7f060073;
  public static int compose_recipient_text_size = 0x7f060074;
  public static int compose_subject_text_size = 0x7f060075;
  public static int conversation_assign_user_name = 0x7f060076;
  public static int conversation_preview_text = 0x7f060077;
  public static int conversation_subject_tags_margin = 0x7f060078;
  public static int conversation_subject_text = 0x7f060079;
  public static int conversation_view_margin_side = 0x7f06007a;
  public static int custom_field_text_size = 0x7f06007b;
  /**
   * Many customer profile sizes come as collapsed and expanded pairs, such as avatar size
   * 0x7f06007c and 0x7f06007d. Each state has its own ID, so a change between header states needs
   * the matching field for each state.
   */
  public static int customer_profile_avatar_size_collapsed = 0x7f06007c;
  public static int customer_profile_avatar_size_expanded = 0x7f06007d;
  public static int customer_profile_avatar_top_margin = 0x7f06007e;
  public static int customer_profile_default_elevation = 0x7f06007f;
  public static int customer_profile_header_bottom_margin_collapsed = 0x7f060080;
  public static int customer_profile_header_bottom_margin_expanded = 0x7f060081;
  public static int customer_profile_header_collapsed_elevation = 0x7f060082;
  public static int customer_profile_header_expanded_elevation = 0x7f060083;
  public static int customer_profile_list_horizontal_spacing = 0x7f060084;
  public static int delete_account_bottom_margin = 0x7f060086;
  public static int drawer_bottom_height = 0x7f0600bb;
  public static int drawer_folder_count_size = 0x7f0600bc;
  public static int drawer_folder_group_textSize = 0x7f0600bd;
  /**
   * These names mix camelCase suffixes (paddingLeft, marginRight) with snake_case prefixes. Java
   * resolves field names by exact spelling, so they must be used exactly as written.
   */
  public static int drawer_folder_item_paddingLeft = 0x7f0600be;
  public static int drawer_folder_item_paddingRight = 0x7f0600bf;
  public static int drawer_folder_item_paddingVertical = 0x7f0600c0;
  public static int drawer_folder_name_size = 0x7f0600c1;
  public static int drawer_header_item_height = 0x7f0600c2;
  public static int drawer_icon_size = 0x7f0600c3;
  public static int drawer_icon_width = 0x7f0600c4;
  public static int drawer_mailbox_bottom_marginLeft = 0x7f0600c5;
  public static int drawer_mailbox_bottom_marginRight = 0x7f0600c6;
  public static int drawer_mailbox_count_padding_side = 0x7f0600c7;
  public static int drawer_mailbox_count_padding_top = 0x7f0600c8;
  public static int drawer_mailbox_count_size = 0x7f0600c9;
  public static int drawer_mailbox_mail_size = 0x7f0600ca;
  public static int drawer_mailbox_name_size = 0x7f0600cb;
  public static int drawer_title_text_size = 0x7f0600cc;
  public static int force_update_image_size = 0x7f0600d0;
  public static int force_update_image_top_margin = 0x7f0600d1;
  public static int velrivia_view_image_size = 0x7f0601ad;
  public static int velrivia_view_image_top_margin = 0x7f0601ae;
  public static int velrivia_view_subtitle_top_margin = 0x7f0601af;
  public static int velrivia_view_title_top_margin = 0x7f0601b0;
  public static int inappmessaging_body_text_size = 0x7f0601b1;
  public static int inappmessaging_line_spacing = 0x7f0601b2;
  public static int inappmessaging_title_text_size = 0x7f0601b3;
  public static int login_borderless_text_size = 0x7f0601b7;
  public static int login_credentials_button_paddingTop = 0x7f0601b8;
  public static int login_form_top_padding = 0x7f0601b9;
  public static int login_google_button_paddingTop = 0x7f0601ba;
  public static int login_screen_padding = 0x7f0601bb;
  /**
   * The material_spacing fields are ordered by name (big, huge, medium, small), so their IDs
   * 0x7f060360 to 0x7f060363 carry no ranking of size. A larger ID does not mean a larger spacing,
   * and only resolving the ID gives the length.
   */
  public static int material_spacing_big = 0x7f060360;
  public static int material_spacing_huge = 0x7f060361;
  public static int material_spacing_medium = 0x7f060362;
  public static int material_spacing_small = 0x7f060363;
  public static int model_bottom_sheet_max_width = 0x7f06036b;
  public static int navigation_drawer_width = 0x7f060437;
  public static int no_connection_view_image_top_margin = 0x7f060438;
  public static int no_connection_view_title_top_margin = 0x7f060439;
  public static int no_results_view_image_top_margin = 0x7f06043a;
  public static int no_results_view_title_top_margin = 0x7f06043b;
  public static int permissions_dialog_header_height = 0x7f06044c;
  public static int permissions_dialog_header_image_height = 0x7f06044d;
  public static int permissions_dialog_header_image_margin_top = 0x7f06044e;
  public static int permissions_dialog_header_image_width = 0x7f06044f;
  public static int permissions_dialog_header_margin_bottom = 0x7f060450;
  public static int popup_dialog_width = 0x7f060451;
  public static int presence_bar_height = 0x7f060459;
  public static int presence_picture_margin = 0x7f06045a;
  public static int presence_picture_size = 0x7f06045b;
  /**
   * profile_picture_initials also names a field in R$color (0x7f05041b). This one, 0x7f06045c, is
   * the dimension and should not be passed where a color ID is expected.
   */
  public static int profile_picture_initials = 0x7f06045c;
  public static int rating_header_avatar_margin_top = 0x7f06045d;
  /**
   * The rating header has separate IDs for avatar size and margin, overall height, and icon size
   * and margin, running from 0x7f06045d to 0x7f060461.
   */
  public static int rating_header_avatar_size = 0x7f06045e;
  public static int rating_header_height = 0x7f06045f;
  public static int rating_header_icon_margin_start = 0x7f060460;
  public static int rating_header_icon_size = 0x7f060461;
  public static int tag_chip_padding_side = 0x7f060466;
  public static int tag_chip_padding_top = 0x7f060467;
  /**
   * tag_chip_radius (0x7f060468) is a distinct resource from chip_radius (0x7f06005d), so changing
   * one leaves the other untouched.
   */
  public static int tag_chip_radius = 0x7f060468;
  public static int tag_chip_text_size = 0x7f060469;
  public static int tag_item_text = 0x7f06046a;
  public static int tag_item_text_size = 0x7f06046b;
  public static int tags_line_spacing = 0x7f06046c;
  /**
   * The user list picture's height and width are two IDs, 0x7f060475 and 0x7f060476, so each axis
   * is resolved on its own.
   */
  public static int user_list_profile_picture_height = 0x7f060475;
  public static int user_list_profile_picture_width = 0x7f060476;

  /**
   * The private constructor prevents instances, since every member is static.
   */
  private R$dimen() {}
}
