/*
 * Gives each of 356 drawable names an int resource ID, one public static field apiece, with no
 * other logic. The fields appear in name order, and their values rise by one per field from
 * 2131165463 to 2131165818, so the IDs form one gap-free range in the same order as the names.
 * Nothing in the class reads or writes the fields; other code reads them as plain int values. A
 * private constructor leaves the class usable only as a holder of static fields.
 */
package com.melvinia.mobile.lib.app;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated. The fields are static but not final, so they are not compile-time constants. The
 * compiler cannot inline them into other classes, each read fetches the value at run time, and
 * none of them may appear as a case label in a switch statement.
 */
public final class R$drawable {
    /**
     * This field is the base of the range. The field at zero-based position n holds 2131165463 +
     * n, and the reverse holds too: an ID minus 2131165463 gives the field's position in this
     * list.
     */
    public static int hsds_activity_square = 2131165463;
    public static int hsds_alert_diamond = 2131165464;
    public static int hsds_alert_diamond_large = 2131165465;
    public static int hsds_alert_diamond_tiny = 2131165466;
    public static int hsds_align_center = 2131165467;
    public static int hsds_align_left = 2131165468;
    public static int hsds_align_right = 2131165469;
    public static int hsds_archive = 2131165470;
    public static int hsds_archive_large = 2131165471;
    /**
     * At position 9, this field holds 2131165463 + 9 = 2131165472. A name sorts before any longer
     * name it prefixes, so hsds_arrow_down comes ahead of hsds_arrow_down_circle and
     * hsds_arrow_down_large, and a base name heads its own run of suffixed variants.
     */
    public static int hsds_arrow_down = 2131165472;
    public static int hsds_arrow_down_circle = 2131165473;
    public static int hsds_arrow_down_large = 2131165474;
    public static int hsds_arrow_left = 2131165475;
    public static int hsds_arrow_left_circle = 2131165476;
    public static int hsds_arrow_left_large = 2131165477;
    public static int hsds_arrow_merge = 2131165478;
    public static int hsds_arrow_redirect = 2131165479;
    public static int hsds_arrow_right = 2131165480;
    public static int hsds_arrow_right_circle = 2131165481;
    public static int hsds_arrow_right_large = 2131165482;
    public static int hsds_arrow_rotate_clockwise = 2131165483;
    public static int hsds_arrow_rotate_clockwise_tiny = 2131165484;
    public static int hsds_arrow_rotate_counterclockwise = 2131165485;
    public static int hsds_arrow_rotate_counterclockwise_tiny = 2131165486;
    public static int hsds_arrow_swap_horizontal = 2131165487;
    public static int hsds_arrow_swap_vertical = 2131165488;
    public static int hsds_arrow_up = 2131165489;
    public static int hsds_arrow_up_circle = 2131165490;
    public static int hsds_arrow_up_large = 2131165491;
    public static int hsds_bar_horizontal_square = 2131165492;
    public static int hsds_bar_vertical = 2131165493;
    public static int hsds_bar_vertical_square = 2131165494;
    /**
     * The eleven fields from hsds_bell through hsds_bell_snooze_large take 2131165495 to
     * 2131165505. Suffixes interleave by name rather than by size, so hsds_bell_large at
     * 2131165500 sits between the dot and off variants instead of next to hsds_bell.
     */
    public static int hsds_bell = 2131165495;
    public static int hsds_bell_check = 2131165496;
    public static int hsds_bell_check_large = 2131165497;
    public static int hsds_bell_dot = 2131165498;
    public static int hsds_bell_dot_large = 2131165499;
    public static int hsds_bell_large = 2131165500;
    public static int hsds_bell_off = 2131165501;
    public static int hsds_bell_off_large = 2131165502;
    public static int hsds_bell_ring = 2131165503;
    public static int hsds_bell_ring_large = 2131165504;
    /**
     * No plain hsds_bell_snooze field exists, so removing a _large suffix does not always give the
     * name of an existing field.
     */
    public static int hsds_bell_snooze_large = 2131165505;
    public static int hsds_block = 2131165506;
    public static int hsds_blockquote = 2131165507;
    public static int hsds_bolt = 2131165508;
    public static int hsds_bolt_large = 2131165509;
    public static int hsds_bolt_tiny = 2131165510;
    public static int hsds_briefcase = 2131165511;
    public static int hsds_buildings = 2131165512;
    public static int hsds_calendar = 2131165513;
    public static int hsds_calendar_check = 2131165514;
    public static int hsds_calendar_clock = 2131165515;
    public static int hsds_calendar_cross = 2131165516;
    public static int hsds_calendar_plus = 2131165517;
    public static int hsds_calendar_search = 2131165518;
    public static int hsds_callout = 2131165519;
    public static int hsds_camera = 2131165520;
    public static int hsds_chat_oval = 2131165521;
    public static int hsds_chat_oval_tiny = 2131165522;
    public static int hsds_chat_square = 2131165523;
    public static int hsds_chat_square_check = 2131165524;
    public static int hsds_chat_square_dots = 2131165525;
    public static int hsds_chat_square_tiny = 2131165526;
    public static int hsds_check = 2131165527;
    public static int hsds_check_circle = 2131165528;
    public static int hsds_check_circle_large = 2131165529;
    public static int hsds_check_circle_tiny = 2131165530;
    public static int hsds_check_large = 2131165531;
    public static int hsds_check_square = 2131165532;
    public static int hsds_check_square_large = 2131165533;
    public static int hsds_check_square_tiny = 2131165534;
    /**
     * The chevron fields run from 2131165535 to 2131165545. All four directions have a _tiny
     * variant, only left and right have _double, and only down has _square, so the direction sets
     * are not symmetric.
     */
    public static int hsds_chevron_down = 2131165535;
    public static int hsds_chevron_down_square = 2131165536;
    public static int hsds_chevron_down_tiny = 2131165537;
    public static int hsds_chevron_left = 2131165538;
    public static int hsds_chevron_left_double = 2131165539;
    public static int hsds_chevron_left_tiny = 2131165540;
    public static int hsds_chevron_right = 2131165541;
    public static int hsds_chevron_right_double = 2131165542;
    public static int hsds_chevron_right_tiny = 2131165543;
    public static int hsds_chevron_up = 2131165544;
    public static int hsds_chevron_up_tiny = 2131165545;
    public static int hsds_clipboard = 2131165546;
    public static int hsds_clipboard_tiny = 2131165547;
    public static int hsds_clock = 2131165548;
    public static int hsds_clock_counter_clockwise = 2131165549;
    public static int hsds_clock_large = 2131165550;
    public static int hsds_clock_tiny = 2131165551;
    public static int hsds_cloud = 2131165552;
    public static int hsds_cloud_off = 2131165553;
    public static int hsds_code = 2131165554;
    public static int hsds_code_block = 2131165555;
    public static int hsds_code_block_tiny = 2131165556;
    public static int hsds_code_gear = 2131165557;
    public static int hsds_code_square = 2131165558;
    public static int hsds_collapse = 2131165559;
    public static int hsds_compose = 2131165560;
    public static int hsds_compose_large = 2131165561;
    public static int hsds_copy_blank = 2131165562;
    public static int hsds_copy_blank_tiny = 2131165563;
    public static int hsds_copy_check = 2131165564;
    public static int hsds_copy_plus = 2131165565;
    public static int hsds_credit_card = 2131165566;
    /**
     * The cross family spans 2131165567 to 2131165574 and holds the only _extra_large and _micro
     * names in the class. Name order puts hsds_cross_extra_large (2131165571) before
     * hsds_cross_large (2131165572), and hsds_cross_micro (2131165573) before hsds_cross_tiny
     * (2131165574), so position here does not follow size.
     */
    public static int hsds_cross = 2131165567;
    public static int hsds_cross_circle = 2131165568;
    public static int hsds_cross_circle_solid = 2131165569;
    public static int hsds_cross_circle_solid_large = 2131165570;
    public static int hsds_cross_extra_large = 2131165571;
    public static int hsds_cross_large = 2131165572;
    public static int hsds_cross_micro = 2131165573;
    public static int hsds_cross_tiny = 2131165574;
    public static int hsds_desktop = 2131165575;
    public static int hsds_divider = 2131165576;
    public static int hsds_document_arrow_down = 2131165577;
    public static int hsds_document_arrow_in = 2131165578;
    public static int hsds_document_arrow_out = 2131165579;
    public static int hsds_document_arrow_out_tiny = 2131165580;
    public static int hsds_document_blank = 2131165581;
    public static int hsds_document_blank_large = 2131165582;
    public static int hsds_document_link = 2131165583;
    public static int hsds_document_receipt = 2131165584;
    public static int hsds_download = 2131165585;
    public static int hsds_drag_handle = 2131165586;
    public static int hsds_ellipsis_horizontal = 2131165587;
    public static int hsds_ellipsis_horizontal_large = 2131165588;
    public static int hsds_ellipsis_vertical = 2131165589;
    public static int hsds_ellipsis_vertical_large = 2131165590;
    /**
     * hsds_envelope_closed has both _large and _tiny variants, but hsds_envelope_open has only
     * _tiny. That is why 2131165591 to 2131165595 hold five IDs rather than six.
     */
    public static int hsds_envelope_closed = 2131165591;
    public static int hsds_envelope_closed_large = 2131165592;
    public static int hsds_envelope_closed_tiny = 2131165593;
    public static int hsds_envelope_open = 2131165594;
    public static int hsds_envelope_open_tiny = 2131165595;
    public static int hsds_expand = 2131165596;
    public static int hsds_eye_closed = 2131165597;
    public static int hsds_eye_closed_large = 2131165598;
    public static int hsds_eye_closed_tiny = 2131165599;
    public static int hsds_eye_open = 2131165600;
    public static int hsds_eye_open_large = 2131165601;
    public static int hsds_eye_open_tiny = 2131165602;
    public static int hsds_face_plus = 2131165603;
    public static int hsds_face_smile = 2131165604;
    public static int hsds_fields = 2131165605;
    public static int hsds_fields_large = 2131165606;
    /**
     * The eleven hsds_file_ fields, from hsds_file_audio at 2131165607 to hsds_file_zip at
     * 2131165617, sit together because they share a prefix. No plain hsds_file field exists.
     */
    public static int hsds_file_audio = 2131165607;
    public static int hsds_file_blank = 2131165608;
    public static int hsds_file_code = 2131165609;
    public static int hsds_file_image = 2131165610;
    public static int hsds_file_lines = 2131165611;
    public static int hsds_file_movie = 2131165612;
    public static int hsds_file_pdf = 2131165613;
    public static int hsds_file_slides = 2131165614;
    public static int hsds_file_table = 2131165615;
    public static int hsds_file_text = 2131165616;
    public static int hsds_file_zip = 2131165617;
    public static int hsds_filter = 2131165618;
    public static int hsds_fire = 2131165619;
    public static int hsds_flag = 2131165620;
    public static int hsds_flag_large = 2131165621;
    public static int hsds_flag_tiny = 2131165622;
    public static int hsds_folder_blocked = 2131165623;
    public static int hsds_folder_blocked_large = 2131165624;
    public static int hsds_folder_check = 2131165625;
    public static int hsds_folder_closed = 2131165626;
    public static int hsds_folder_open = 2131165627;
    public static int hsds_forward = 2131165628;
    public static int hsds_forward_large = 2131165629;
    public static int hsds_forward_simple = 2131165630;
    public static int hsds_forward_tiny = 2131165631;
    public static int hsds_ghost = 2131165632;
    public static int hsds_globe_geography = 2131165633;
    public static int hsds_globe_lines = 2131165634;
    public static int hsds_graph_pie = 2131165635;
    public static int hsds_grid_check = 2131165636;
    public static int hsds_grid_plus = 2131165637;
    public static int hsds_hand_raised = 2131165638;
    public static int hsds_hand_raised_large = 2131165639;
    public static int hsds_hashtag = 2131165640;
    public static int hsds_heart = 2131165641;
    public static int hsds_home_door = 2131165642;
    public static int hsds_home_line = 2131165643;
    public static int hsds_image = 2131165644;
    public static int hsds_image_cross = 2131165645;
    public static int hsds_image_large = 2131165646;
    public static int hsds_image_plus = 2131165647;
    /**
     * The twelve fields from hsds_inbox through hsds_inbox_tiny fill 2131165648 to 2131165659.
     * Nested groups sort as whole names, so the three hsds_inbox_arrow_out entries (2131165649 to
     * 2131165651) come before hsds_inbox_arrow_up at 2131165652.
     */
    public static int hsds_inbox = 2131165648;
    public static int hsds_inbox_arrow_out = 2131165649;
    public static int hsds_inbox_arrow_out_large = 2131165650;
    public static int hsds_inbox_arrow_out_tiny = 2131165651;
    public static int hsds_inbox_arrow_up = 2131165652;
    public static int hsds_inbox_check = 2131165653;
    public static int hsds_inbox_check_large = 2131165654;
    public static int hsds_inbox_edit = 2131165655;
    public static int hsds_inbox_large = 2131165656;
    public static int hsds_inbox_new = 2131165657;
    public static int hsds_inbox_new_large = 2131165658;
    public static int hsds_inbox_tiny = 2131165659;
    public static int hsds_info_circle = 2131165660;
    public static int hsds_info_circle_large = 2131165661;
    public static int hsds_info_circle_tiny = 2131165662;
    public static int hsds_input = 2131165663;
    /**
     * At position 201, this field holds 2131165463 + 201 = 2131165664, which shows that the
     * base-plus-position rule still holds mid-list.
     */
    public static int hsds_key = 2131165664;
    public static int hsds_keyboard_down = 2131165665;
    public static int hsds_keyboard_up = 2131165666;
    public static int hsds_keyboard_wire = 2131165667;
    public static int hsds_layout_regular = 2131165668;
    public static int hsds_layout_wide = 2131165669;
    public static int hsds_link = 2131165670;
    public static int hsds_link_tiny = 2131165671;
    public static int hsds_list_bullet = 2131165672;
    public static int hsds_list_number = 2131165673;
    /**
     * The lock_closed and lock_open fields each come in base, _large and _tiny forms, six IDs from
     * 2131165674 to 2131165679. A closed variant and its open counterpart are three apart, for
     * example 2131165675 and 2131165678; the eye_closed and eye_open fields show the same offset.
     */
    public static int hsds_lock_closed = 2131165674;
    public static int hsds_lock_closed_large = 2131165675;
    public static int hsds_lock_closed_tiny = 2131165676;
    public static int hsds_lock_open = 2131165677;
    public static int hsds_lock_open_large = 2131165678;
    public static int hsds_lock_open_tiny = 2131165679;
    public static int hsds_map_pin = 2131165680;
    public static int hsds_maximize = 2131165681;
    public static int hsds_mention = 2131165682;
    public static int hsds_minimize = 2131165683;
    public static int hsds_minus = 2131165684;
    public static int hsds_minus_tiny = 2131165685;
    public static int hsds_mobile = 2131165686;
    public static int hsds_moon = 2131165687;
    public static int hsds_nametag = 2131165688;
    public static int hsds_new_window = 2131165689;
    public static int hsds_note = 2131165690;
    public static int hsds_note_large = 2131165691;
    public static int hsds_page_beacon = 2131165692;
    public static int hsds_page_block = 2131165693;
    public static int hsds_page_search_simple = 2131165694;
    public static int hsds_page_search_text = 2131165695;
    public static int hsds_page_stack_loose = 2131165696;
    public static int hsds_page_stack_neat = 2131165697;
    public static int hsds_palette = 2131165698;
    public static int hsds_panel_left_collapse = 2131165699;
    public static int hsds_panel_left_expand = 2131165700;
    public static int hsds_panel_right_collapse = 2131165701;
    public static int hsds_panel_right_expand = 2131165702;
    public static int hsds_paperclip = 2131165703;
    public static int hsds_paragraph = 2131165704;
    public static int hsds_pause_circle = 2131165705;
    public static int hsds_pencil = 2131165706;
    public static int hsds_pencil_large = 2131165707;
    public static int hsds_pencil_plus_large = 2131165708;
    public static int hsds_pencil_sparkle = 2131165709;
    public static int hsds_pencil_tiny = 2131165710;
    /**
     * hsds_phone_tiny (2131165711) has no hsds_phone base field. The same is true of
     * hsds_share_large, hsds_pencil_plus_large and hsds_waveform_tiny, so a variant name does not
     * guarantee that a matching base name exists.
     */
    public static int hsds_phone_tiny = 2131165711;
    public static int hsds_plane = 2131165712;
    public static int hsds_plane_clock = 2131165713;
    public static int hsds_plane_clock_large = 2131165714;
    public static int hsds_plane_large = 2131165715;
    public static int hsds_plus = 2131165716;
    public static int hsds_plus_circle = 2131165717;
    public static int hsds_plus_large = 2131165718;
    public static int hsds_plus_tiny = 2131165719;
    public static int hsds_printer = 2131165720;
    public static int hsds_question_circle = 2131165721;
    public static int hsds_question_circle_large = 2131165722;
    public static int hsds_question_circle_tiny = 2131165723;
    public static int hsds_reply = 2131165724;
    public static int hsds_reply_large = 2131165725;
    public static int hsds_reply_simple = 2131165726;
    public static int hsds_reply_tiny = 2131165727;
    public static int hsds_saved_reply = 2131165728;
    public static int hsds_search = 2131165729;
    public static int hsds_search_large = 2131165730;
    public static int hsds_search_tiny = 2131165731;
    public static int hsds_settings = 2131165732;
    public static int hsds_settings_large = 2131165733;
    public static int hsds_shapes = 2131165734;
    public static int hsds_share_large = 2131165735;
    public static int hsds_shield = 2131165736;
    public static int hsds_shield_alert = 2131165737;
    public static int hsds_shield_check = 2131165738;
    public static int hsds_shopping_cart = 2131165739;
    public static int hsds_slash = 2131165740;
    public static int hsds_sparkle = 2131165741;
    public static int hsds_sparkle_filled = 2131165742;
    public static int hsds_sparkle_tiny = 2131165743;
    /**
     * The ten hsds_special_ fields form one contiguous run, 2131165744 through 2131165753, because
     * of name order. hsds_special_user_circle_dash at the end of that run is a separate field from
     * hsds_user_circle_dash.
     */
    public static int hsds_special_bolt = 2131165744;
    public static int hsds_special_check_circled = 2131165745;
    public static int hsds_special_clock = 2131165746;
    public static int hsds_special_fields = 2131165747;
    public static int hsds_special_status_alert = 2131165748;
    public static int hsds_special_status_check = 2131165749;
    public static int hsds_special_status_cross = 2131165750;
    public static int hsds_special_status_info = 2131165751;
    public static int hsds_special_tag = 2131165752;
    public static int hsds_special_user_circle_dash = 2131165753;
    public static int hsds_square_arrow_top_right = 2131165754;
    public static int hsds_square_arrow_top_right_tiny = 2131165755;
    public static int hsds_stack_square = 2131165756;
    public static int hsds_stack_square_large = 2131165757;
    public static int hsds_star = 2131165758;
    public static int hsds_star_large = 2131165759;
    public static int hsds_star_slash = 2131165760;
    public static int hsds_star_solid = 2131165761;
    public static int hsds_star_solid_large = 2131165762;
    public static int hsds_store = 2131165763;
    public static int hsds_sun = 2131165764;
    public static int hsds_table = 2131165765;
    public static int hsds_table_bottom = 2131165766;
    public static int hsds_table_columns = 2131165767;
    public static int hsds_table_left = 2131165768;
    public static int hsds_table_right = 2131165769;
    /**
     * The seven hsds_table fields (2131165765 to 2131165771) list bottom, columns, left, right,
     * rows and top in alphabetical order, not in any spatial order.
     */
    public static int hsds_table_rows = 2131165770;
    public static int hsds_table_top = 2131165771;
    public static int hsds_tag = 2131165772;
    public static int hsds_tag_large = 2131165773;
    public static int hsds_tag_tiny = 2131165774;
    public static int hsds_text = 2131165775;
    public static int hsds_text_bold = 2131165776;
    /**
     * hsds_text_heading_N equals 2131165776 + N for N from 1 to 4. For example,
     * hsds_text_heading_3 is 2131165779.
     */
    public static int hsds_text_heading_1 = 2131165777;
    public static int hsds_text_heading_2 = 2131165778;
    public static int hsds_text_heading_3 = 2131165779;
    public static int hsds_text_heading_4 = 2131165780;
    public static int hsds_text_italics = 2131165781;
    public static int hsds_text_small = 2131165782;
    public static int hsds_text_strikethrough = 2131165783;
    public static int hsds_text_subscript = 2131165784;
    public static int hsds_text_superscript = 2131165785;
    public static int hsds_text_underline = 2131165786;
    public static int hsds_thumbs_down = 2131165787;
    public static int hsds_thumbs_up = 2131165788;
    public static int hsds_toggle = 2131165789;
    public static int hsds_toggle_horizontal = 2131165790;
    public static int hsds_toggle_vertical = 2131165791;
    public static int hsds_translate = 2131165792;
    public static int hsds_trash = 2131165793;
    public static int hsds_trash_large = 2131165794;
    public static int hsds_trash_tiny = 2131165795;
    public static int hsds_trophy = 2131165796;
    public static int hsds_upload = 2131165797;
    /**
     * The hsds_user family runs from 2131165798 to 2131165814, seventeen fields.
     * hsds_user_circle_dash at 2131165802 is 49 positions after hsds_special_user_circle_dash at
     * 2131165753, because the special_ prefix sorts the two apart.
     */
    public static int hsds_user = 2131165798;
    public static int hsds_user_change = 2131165799;
    public static int hsds_user_change_tiny = 2131165800;
    public static int hsds_user_check = 2131165801;
    public static int hsds_user_circle_dash = 2131165802;
    public static int hsds_user_circle_dash_large = 2131165803;
    public static int hsds_user_circle_dash_tiny = 2131165804;
    public static int hsds_user_circle_solid = 2131165805;
    public static int hsds_user_circle_solid_large = 2131165806;
    public static int hsds_user_circle_solid_tiny = 2131165807;
    public static int hsds_user_cross = 2131165808;
    public static int hsds_user_group = 2131165809;
    public static int hsds_user_group_large = 2131165810;
    public static int hsds_user_group_tiny = 2131165811;
    public static int hsds_user_large = 2131165812;
    public static int hsds_user_plus = 2131165813;
    public static int hsds_user_tiny = 2131165814;
    public static int hsds_variable = 2131165815;
    public static int hsds_video_camera = 2131165816;
    public static int hsds_video_square = 2131165817;
    /**
     * This is the last and highest ID: 2131165463 + 355 = 2131165818, which gives 356 fields in
     * all.
     */
    public static int hsds_waveform_tiny = 2131165818;

    /**
     * The constructor is private and empty, so code outside the class cannot call new
     * R$drawable(). Every member is static, so an instance would carry no state.
     */
    private R$drawable() {
    }
}
