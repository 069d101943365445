/*
 * Translates each icon identifier into the Android drawable resource ID that draws it, through one
 * extension property whose getter is a single `when` expression over the receiver. Callers keep an
 * `IconName` as the value they pass around and store, and read `drawableRes` only where a view or
 * painter needs an `Int` resource ID. Nothing is cached or shared, so each read re-runs the `when`
 * and returns the matching `R.drawable` constant. Each resource name here is the entry name with
 * an `hsds_` prefix. Size variants such as tiny or large are separate entries with their own
 * drawables, not a scaling of one image.
 */
package app.theme

import androidx.annotation.DrawableRes
import com.melvinia.mobile.lib.app.R
import icons.IconName

/**
 * Maps each [IconName] to its drawable resource.
 */
@get:DrawableRes
val IconName.drawableRes: Int
    get() = when (this) {
        // The getter carries `@get:DrawableRes`, so Android lint treats the returned `Int` as a
        // drawable ID wherever a resource annotation is checked. This `when` is the getter's value
        // and has no else branch, so Kotlin requires it to be exhaustive. Adding a value to
        // `IconName` without a branch here stops the build instead of failing at runtime.
        // `R.drawable` IDs are assigned at build time and can change between builds, so persist
        // the `IconName`, never this `Int`.
        IconName.activity_square -> R.drawable.hsds_activity_square
        // Branches are sorted by entry name for easy lookup. Each branch tests a distinct
        // constant, so their order has no effect on the result. A size family such as this one is
        // three separate entries: the base, `_large` and `_tiny`, each with its own drawable. Code
        // cannot get a larger or smaller icon by changing a number; it must pick the other entry.
        IconName.alert_diamond -> R.drawable.hsds_alert_diamond
        IconName.alert_diamond_large -> R.drawable.hsds_alert_diamond_large
        IconName.alert_diamond_tiny -> R.drawable.hsds_alert_diamond_tiny
        // The three alignment entries map one-to-one to their own resources, with no size
        // variants.
        IconName.align_center -> R.drawable.hsds_align_center
        IconName.align_left -> R.drawable.hsds_align_left
        IconName.align_right -> R.drawable.hsds_align_right
        // `archive` has a base and a `_large` entry only, so there is no tiny archive icon for a
        // caller to choose.
        IconName.archive -> R.drawable.hsds_archive
        IconName.archive_large -> R.drawable.hsds_archive_large
        // Each of the four arrow directions (down, left, right, up) has the same three entries:
        // base, `_circle` and `_large`. A caller that swaps direction can keep the same suffix and
        // still find a matching branch.
        IconName.arrow_down -> R.drawable.hsds_arrow_down
        IconName.arrow_down_circle -> R.drawable.hsds_arrow_down_circle
        IconName.arrow_down_large -> R.drawable.hsds_arrow_down_large
        IconName.arrow_left -> R.drawable.hsds_arrow_left
        IconName.arrow_left_circle -> R.drawable.hsds_arrow_left_circle
        IconName.arrow_left_large -> R.drawable.hsds_arrow_left_large
        IconName.arrow_merge -> R.drawable.hsds_arrow_merge
        IconName.arrow_redirect -> R.drawable.hsds_arrow_redirect
        IconName.arrow_right -> R.drawable.hsds_arrow_right
        IconName.arrow_right_circle -> R.drawable.hsds_arrow_right_circle
        IconName.arrow_right_large -> R.drawable.hsds_arrow_right_large
        // Both rotation directions have a base and a `_tiny` entry but no `_large`. The two `swap`
        // entries below have only a base size.
        IconName.arrow_rotate_clockwise -> R.drawable.hsds_arrow_rotate_clockwise
        IconName.arrow_rotate_clockwise_tiny -> R.drawable.hsds_arrow_rotate_clockwise_tiny
        IconName.arrow_rotate_counterclockwise -> R.drawable.hsds_arrow_rotate_counterclockwise
        IconName.arrow_rotate_counterclockwise_tiny -> R.drawable.hsds_arrow_rotate_counterclockwise_tiny
        IconName.arrow_swap_horizontal -> R.drawable.hsds_arrow_swap_horizontal
        IconName.arrow_swap_vertical -> R.drawable.hsds_arrow_swap_vertical
        IconName.arrow_up -> R.drawable.hsds_arrow_up
        IconName.arrow_up_circle -> R.drawable.hsds_arrow_up_circle
        IconName.arrow_up_large -> R.drawable.hsds_arrow_up_large
        // The bar entries have no size variants, so each maps to one resource.
        IconName.bar_horizontal_square -> R.drawable.hsds_bar_horizontal_square
        IconName.bar_vertical -> R.drawable.hsds_bar_vertical
        IconName.bar_vertical_square -> R.drawable.hsds_bar_vertical_square
        // The bell family is the widest group of `_large` variants. `bell`, `bell_check`,
        // `bell_dot`, `bell_off` and `bell_ring` each appear as base and `_large`.
        // `bell_snooze_large` appears only in large form, so there is no base `bell_snooze` entry
        // to fall back to.
        IconName.bell -> R.drawable.hsds_bell
        IconName.bell_check -> R.drawable.hsds_bell_check
        IconName.bell_check_large -> R.drawable.hsds_bell_check_large
        IconName.bell_dot -> R.drawable.hsds_bell_dot
        IconName.bell_dot_large -> R.drawable.hsds_bell_dot_large
        IconName.bell_large -> R.drawable.hsds_bell_large
        IconName.bell_off -> R.drawable.hsds_bell_off
        IconName.bell_off_large -> R.drawable.hsds_bell_off_large
        IconName.bell_ring -> R.drawable.hsds_bell_ring
        IconName.bell_ring_large -> R.drawable.hsds_bell_ring_large
        IconName.bell_snooze_large -> R.drawable.hsds_bell_snooze_large
        IconName.block -> R.drawable.hsds_block
        IconName.blockquote -> R.drawable.hsds_blockquote
        // `bolt` has base, `_large` and `_tiny` entries. The separate `special_bolt` entry further
        // down maps to its own `hsds_special_bolt` resource, not to one of these.
        IconName.bolt -> R.drawable.hsds_bolt
        IconName.bolt_large -> R.drawable.hsds_bolt_large
        IconName.bolt_tiny -> R.drawable.hsds_bolt_tiny
        IconName.briefcase -> R.drawable.hsds_briefcase
        IconName.buildings -> R.drawable.hsds_buildings
        // None of the calendar entries has a size variant. Each modifier (check, clock, cross,
        // plus, search) is its own entry and resource rather than an overlay on the plain
        // calendar.
        IconName.calendar -> R.drawable.hsds_calendar
        IconName.calendar_check -> R.drawable.hsds_calendar_check
        IconName.calendar_clock -> R.drawable.hsds_calendar_clock
        IconName.calendar_cross -> R.drawable.hsds_calendar_cross
        IconName.calendar_plus -> R.drawable.hsds_calendar_plus
        IconName.calendar_search -> R.drawable.hsds_calendar_search
        IconName.callout -> R.drawable.hsds_callout
        IconName.camera -> R.drawable.hsds_camera
        // The chat shapes each have a base and a `_tiny` entry. Of the square chat modifiers, only
        // the plain `chat_square` has the tiny form.
        IconName.chat_oval -> R.drawable.hsds_chat_oval
        IconName.chat_oval_tiny -> R.drawable.hsds_chat_oval_tiny
        IconName.chat_square -> R.drawable.hsds_chat_square
        IconName.chat_square_check -> R.drawable.hsds_chat_square_check
        IconName.chat_square_dots -> R.drawable.hsds_chat_square_dots
        IconName.chat_square_tiny -> R.drawable.hsds_chat_square_tiny
        // `check`, `check_circle` and `check_square` each have a base and a `_large` entry. Only
        // the circle and square shapes also have `_tiny`. `special_check_circled` below is a
        // different entry with its own resource.
        IconName.check -> R.drawable.hsds_check
        IconName.check_circle -> R.drawable.hsds_check_circle
        IconName.check_circle_large -> R.drawable.hsds_check_circle_large
        IconName.check_circle_tiny -> R.drawable.hsds_check_circle_tiny
        IconName.check_large -> R.drawable.hsds_check_large
        IconName.check_square -> R.drawable.hsds_check_square
        IconName.check_square_large -> R.drawable.hsds_check_square_large
        IconName.check_square_tiny -> R.drawable.hsds_check_square_tiny
        // The chevron directions do not share one set of variants. All four have a `_tiny` form,
        // left and right add `_double`, down adds `_square`, and none has a `_large` form.
        IconName.chevron_down -> R.drawable.hsds_chevron_down
        IconName.chevron_down_square -> R.drawable.hsds_chevron_down_square
        IconName.chevron_down_tiny -> R.drawable.hsds_chevron_down_tiny
        IconName.chevron_left -> R.drawable.hsds_chevron_left
        IconName.chevron_left_double -> R.drawable.hsds_chevron_left_double
        IconName.chevron_left_tiny -> R.drawable.hsds_chevron_left_tiny
        IconName.chevron_right -> R.drawable.hsds_chevron_right
        IconName.chevron_right_double -> R.drawable.hsds_chevron_right_double
        IconName.chevron_right_tiny -> R.drawable.hsds_chevron_right_tiny
        IconName.chevron_up -> R.drawable.hsds_chevron_up
        IconName.chevron_up_tiny -> R.drawable.hsds_chevron_up_tiny
        IconName.clipboard -> R.drawable.hsds_clipboard
        IconName.clipboard_tiny -> R.drawable.hsds_clipboard_tiny
        // `clock` has base, `_large` and `_tiny` entries. `clock_counter_clockwise` has only a
        // base entry, and `special_clock` is separate.
        IconName.clock -> R.drawable.hsds_clock
        IconName.clock_counter_clockwise -> R.drawable.hsds_clock_counter_clockwise
        IconName.clock_large -> R.drawable.hsds_clock_large
        IconName.clock_tiny -> R.drawable.hsds_clock_tiny
        IconName.cloud -> R.drawable.hsds_cloud
        IconName.cloud_off -> R.drawable.hsds_cloud_off
        // Of the code entries, only `code_block` has a `_tiny` variant. The gear and square
        // modifiers exist at base size only.
        IconName.code -> R.drawable.hsds_code
        IconName.code_block -> R.drawable.hsds_code_block
        IconName.code_block_tiny -> R.drawable.hsds_code_block_tiny
        IconName.code_gear -> R.drawable.hsds_code_gear
        IconName.code_square -> R.drawable.hsds_code_square
        // Several entries here come as base plus `_large` (`compose`) or base plus `_tiny`
        // (`copy_blank`). The other copy modifiers exist only at base size.
        IconName.collapse -> R.drawable.hsds_collapse
        IconName.compose -> R.drawable.hsds_compose
        IconName.compose_large -> R.drawable.hsds_compose_large
        IconName.copy_blank -> R.drawable.hsds_copy_blank
        IconName.copy_blank_tiny -> R.drawable.hsds_copy_blank_tiny
        IconName.copy_check -> R.drawable.hsds_copy_check
        IconName.copy_plus -> R.drawable.hsds_copy_plus
        IconName.credit_card -> R.drawable.hsds_credit_card
        // The plain cross has the most sizes in this mapping: `_micro`, `_tiny`, base, `_large`
        // and `_extra_large`. Those two size suffixes appear nowhere else. `cross_circle_solid`
        // adds its own `_large`, while the outlined `cross_circle` has only a base.
        IconName.cross -> R.drawable.hsds_cross
        IconName.cross_circle -> R.drawable.hsds_cross_circle
        IconName.cross_circle_solid -> R.drawable.hsds_cross_circle_solid
        IconName.cross_circle_solid_large -> R.drawable.hsds_cross_circle_solid_large
        IconName.cross_extra_large -> R.drawable.hsds_cross_extra_large
        IconName.cross_large -> R.drawable.hsds_cross_large
        IconName.cross_micro -> R.drawable.hsds_cross_micro
        IconName.cross_tiny -> R.drawable.hsds_cross_tiny
        IconName.desktop -> R.drawable.hsds_desktop
        IconName.divider -> R.drawable.hsds_divider
        // Among the document entries, only `document_arrow_out` has a `_tiny` form and only
        // `document_blank` has a `_large` form. The other modifiers exist at base size only.
        IconName.document_arrow_down -> R.drawable.hsds_document_arrow_down
        IconName.document_arrow_in -> R.drawable.hsds_document_arrow_in
        IconName.document_arrow_out -> R.drawable.hsds_document_arrow_out
        IconName.document_arrow_out_tiny -> R.drawable.hsds_document_arrow_out_tiny
        IconName.document_blank -> R.drawable.hsds_document_blank
        IconName.document_blank_large -> R.drawable.hsds_document_blank_large
        IconName.document_link -> R.drawable.hsds_document_link
        IconName.document_receipt -> R.drawable.hsds_document_receipt
        IconName.download -> R.drawable.hsds_download
        IconName.drag_handle -> R.drawable.hsds_drag_handle
        // Both ellipsis orientations have a base and a `_large` entry but no `_tiny`.
        IconName.ellipsis_horizontal -> R.drawable.hsds_ellipsis_horizontal
        IconName.ellipsis_horizontal_large -> R.drawable.hsds_ellipsis_horizontal_large
        IconName.ellipsis_vertical -> R.drawable.hsds_ellipsis_vertical
        IconName.ellipsis_vertical_large -> R.drawable.hsds_ellipsis_vertical_large
        // `envelope_closed` has base, `_large` and `_tiny` entries, but `envelope_open` lacks
        // `_large`. A caller that toggles between open and closed at large size has no open branch
        // to match.
        IconName.envelope_closed -> R.drawable.hsds_envelope_closed
        IconName.envelope_closed_large -> R.drawable.hsds_envelope_closed_large
        IconName.envelope_closed_tiny -> R.drawable.hsds_envelope_closed_tiny
        IconName.envelope_open -> R.drawable.hsds_envelope_open
        IconName.envelope_open_tiny -> R.drawable.hsds_envelope_open_tiny
        IconName.expand -> R.drawable.hsds_expand
        // `eye_closed` and `eye_open` both have base, `_large` and `_tiny` entries, so toggling
        // between them works at any of the three sizes.
        IconName.eye_closed -> R.drawable.hsds_eye_closed
        IconName.eye_closed_large -> R.drawable.hsds_eye_closed_large
        IconName.eye_closed_tiny -> R.drawable.hsds_eye_closed_tiny
        IconName.eye_open -> R.drawable.hsds_eye_open
        IconName.eye_open_large -> R.drawable.hsds_eye_open_large
        IconName.eye_open_tiny -> R.drawable.hsds_eye_open_tiny
        IconName.face_plus -> R.drawable.hsds_face_plus
        IconName.face_smile -> R.drawable.hsds_face_smile
        IconName.fields -> R.drawable.hsds_fields
        IconName.fields_large -> R.drawable.hsds_fields_large
        // Each file-type entry maps to its own resource at one size only. Picking an icon from a
        // file type has to choose among these entries, since the mapping has no generic fallback
        // branch.
        IconName.file_audio -> R.drawable.hsds_file_audio
        IconName.file_blank -> R.drawable.hsds_file_blank
        IconName.file_code -> R.drawable.hsds_file_code
        IconName.file_image -> R.drawable.hsds_file_image
        IconName.file_lines -> R.drawable.hsds_file_lines
        IconName.file_movie -> R.drawable.hsds_file_movie
        IconName.file_pdf -> R.drawable.hsds_file_pdf
        IconName.file_slides -> R.drawable.hsds_file_slides
        IconName.file_table -> R.drawable.hsds_file_table
        IconName.file_text -> R.drawable.hsds_file_text
        IconName.file_zip -> R.drawable.hsds_file_zip
        IconName.filter -> R.drawable.hsds_filter
        IconName.fire -> R.drawable.hsds_fire
        IconName.flag -> R.drawable.hsds_flag
        IconName.flag_large -> R.drawable.hsds_flag_large
        IconName.flag_tiny -> R.drawable.hsds_flag_tiny
        // `folder_blocked` is the only folder entry with a `_large` variant. `check`, `closed` and
        // `open` exist at base size only.
        IconName.folder_blocked -> R.drawable.hsds_folder_blocked
        IconName.folder_blocked_large -> R.drawable.hsds_folder_blocked_large
        IconName.folder_check -> R.drawable.hsds_folder_check
        IconName.folder_closed -> R.drawable.hsds_folder_closed
        IconName.folder_open -> R.drawable.hsds_folder_open
        // `forward` has base, `_large`, `_simple` and `_tiny` entries, the same four variants that
        // `reply` has further down.
        IconName.forward -> R.drawable.hsds_forward
        IconName.forward_large -> R.drawable.hsds_forward_large
        IconName.forward_simple -> R.drawable.hsds_forward_simple
        IconName.forward_tiny -> R.drawable.hsds_forward_tiny
        IconName.ghost -> R.drawable.hsds_ghost
        IconName.globe_geography -> R.drawable.hsds_globe_geography
        IconName.globe_lines -> R.drawable.hsds_globe_lines
        IconName.graph_pie -> R.drawable.hsds_graph_pie
        IconName.grid_check -> R.drawable.hsds_grid_check
        IconName.grid_plus -> R.drawable.hsds_grid_plus
        // `hand_raised` has a base and a `_large` entry. The following single-size entries each
        // map straight to one resource.
        IconName.hand_raised -> R.drawable.hsds_hand_raised
        IconName.hand_raised_large -> R.drawable.hsds_hand_raised_large
        IconName.hashtag -> R.drawable.hsds_hashtag
        IconName.heart -> R.drawable.hsds_heart
        IconName.home_door -> R.drawable.hsds_home_door
        IconName.home_line -> R.drawable.hsds_home_line
        // `image` has a `_large` form, while its `_cross` and `_plus` modifiers exist only at base
        // size.
        IconName.image -> R.drawable.hsds_image
        IconName.image_cross -> R.drawable.hsds_image_cross
        IconName.image_large -> R.drawable.hsds_image_large
        IconName.image_plus -> R.drawable.hsds_image_plus
        // Inbox sizes vary by modifier. `inbox` and `inbox_arrow_out` have base, `_large` and
        // `_tiny`. `inbox_check` and `inbox_new` have base and `_large`. `inbox_arrow_up` and
        // `inbox_edit` have a base entry only.
        IconName.inbox -> R.drawable.hsds_inbox
        IconName.inbox_arrow_out -> R.drawable.hsds_inbox_arrow_out
        IconName.inbox_arrow_out_large -> R.drawable.hsds_inbox_arrow_out_large
        IconName.inbox_arrow_out_tiny -> R.drawable.hsds_inbox_arrow_out_tiny
        IconName.inbox_arrow_up -> R.drawable.hsds_inbox_arrow_up
        IconName.inbox_check -> R.drawable.hsds_inbox_check
        IconName.inbox_check_large -> R.drawable.hsds_inbox_check_large
        IconName.inbox_edit -> R.drawable.hsds_inbox_edit
        IconName.inbox_large -> R.drawable.hsds_inbox_large
        IconName.inbox_new -> R.drawable.hsds_inbox_new
        IconName.inbox_new_large -> R.drawable.hsds_inbox_new_large
        IconName.inbox_tiny -> R.drawable.hsds_inbox_tiny
        // `info_circle`, like `question_circle` and `alert_diamond`, comes in base, `_large` and
        // `_tiny`. The `special_status_*` entries are separate resources.
        IconName.info_circle -> R.drawable.hsds_info_circle
        IconName.info_circle_large -> R.drawable.hsds_info_circle_large
        IconName.info_circle_tiny -> R.drawable.hsds_info_circle_tiny
        IconName.input -> R.drawable.hsds_input
        IconName.key -> R.drawable.hsds_key
        IconName.keyboard_down -> R.drawable.hsds_keyboard_down
        IconName.keyboard_up -> R.drawable.hsds_keyboard_up
        IconName.keyboard_wire -> R.drawable.hsds_keyboard_wire
        IconName.layout_regular -> R.drawable.hsds_layout_regular
        IconName.layout_wide -> R.drawable.hsds_layout_wide
        IconName.link -> R.drawable.hsds_link
        IconName.link_tiny -> R.drawable.hsds_link_tiny
        IconName.list_bullet -> R.drawable.hsds_list_bullet
        IconName.list_number -> R.drawable.hsds_list_number
        // `lock_closed` and `lock_open` each have base, `_large` and `_tiny` entries, so a locked
        // or unlocked state can switch icons at any of the three sizes.
        IconName.lock_closed -> R.drawable.hsds_lock_closed
        IconName.lock_closed_large -> R.drawable.hsds_lock_closed_large
        IconName.lock_closed_tiny -> R.drawable.hsds_lock_closed_tiny
        IconName.lock_open -> R.drawable.hsds_lock_open
        IconName.lock_open_large -> R.drawable.hsds_lock_open_large
        IconName.lock_open_tiny -> R.drawable.hsds_lock_open_tiny
        IconName.map_pin -> R.drawable.hsds_map_pin
        IconName.maximize -> R.drawable.hsds_maximize
        IconName.mention -> R.drawable.hsds_mention
        IconName.minimize -> R.drawable.hsds_minimize
        IconName.minus -> R.drawable.hsds_minus
        IconName.minus_tiny -> R.drawable.hsds_minus_tiny
        IconName.mobile -> R.drawable.hsds_mobile
        IconName.moon -> R.drawable.hsds_moon
        IconName.nametag -> R.drawable.hsds_nametag
        IconName.new_window -> R.drawable.hsds_new_window
        IconName.note -> R.drawable.hsds_note
        IconName.note_large -> R.drawable.hsds_note_large
        // The `page_` entries exist at base size only. The stack and search pairs differ by their
        // last word, and each word maps to its own resource.
        IconName.page_beacon -> R.drawable.hsds_page_beacon
        IconName.page_block -> R.drawable.hsds_page_block
        IconName.page_search_simple -> R.drawable.hsds_page_search_simple
        IconName.page_search_text -> R.drawable.hsds_page_search_text
        IconName.page_stack_loose -> R.drawable.hsds_page_stack_loose
        IconName.page_stack_neat -> R.drawable.hsds_page_stack_neat
        IconName.palette -> R.drawable.hsds_palette
        // The four panel entries cover both sides and both actions. Each side's collapse and
        // expand are separate resources rather than one image that is rotated.
        IconName.panel_left_collapse -> R.drawable.hsds_panel_left_collapse
        IconName.panel_left_expand -> R.drawable.hsds_panel_left_expand
        IconName.panel_right_collapse -> R.drawable.hsds_panel_right_collapse
        IconName.panel_right_expand -> R.drawable.hsds_panel_right_expand
        IconName.paperclip -> R.drawable.hsds_paperclip
        IconName.paragraph -> R.drawable.hsds_paragraph
        IconName.pause_circle -> R.drawable.hsds_pause_circle
        // `pencil` has base, `_large` and `_tiny` entries. `pencil_plus` exists only as `_large`,
        // and `pencil_sparkle` only at base size.
        IconName.pencil -> R.drawable.hsds_pencil
        IconName.pencil_large -> R.drawable.hsds_pencil_large
        IconName.pencil_plus_large -> R.drawable.hsds_pencil_plus_large
        IconName.pencil_sparkle -> R.drawable.hsds_pencil_sparkle
        IconName.pencil_tiny -> R.drawable.hsds_pencil_tiny
        // `phone` appears only as `phone_tiny`, so no base or large phone entry exists. `plane`
        // and `plane_clock` each have a base and a `_large` entry.
        IconName.phone_tiny -> R.drawable.hsds_phone_tiny
        IconName.plane -> R.drawable.hsds_plane
        IconName.plane_clock -> R.drawable.hsds_plane_clock
        IconName.plane_clock_large -> R.drawable.hsds_plane_clock_large
        IconName.plane_large -> R.drawable.hsds_plane_large
        // `plus` has base, `_large` and `_tiny` entries. `plus_circle` exists at base size only.
        IconName.plus -> R.drawable.hsds_plus
        IconName.plus_circle -> R.drawable.hsds_plus_circle
        IconName.plus_large -> R.drawable.hsds_plus_large
        IconName.plus_tiny -> R.drawable.hsds_plus_tiny
        IconName.printer -> R.drawable.hsds_printer
        IconName.question_circle -> R.drawable.hsds_question_circle
        IconName.question_circle_large -> R.drawable.hsds_question_circle_large
        IconName.question_circle_tiny -> R.drawable.hsds_question_circle_tiny
        // `reply` repeats the four variants `forward` has: base, `_large`, `_simple` and `_tiny`.
        // `saved_reply` is an unrelated single-size entry.
        IconName.reply -> R.drawable.hsds_reply
        IconName.reply_large -> R.drawable.hsds_reply_large
        IconName.reply_simple -> R.drawable.hsds_reply_simple
        IconName.reply_tiny -> R.drawable.hsds_reply_tiny
        IconName.saved_reply -> R.drawable.hsds_saved_reply
        // `search` has base, `_large` and `_tiny` entries, and `settings` has base and `_large`.
        // `share` exists only as `share_large`.
        IconName.search -> R.drawable.hsds_search
        IconName.search_large -> R.drawable.hsds_search_large
        IconName.search_tiny -> R.drawable.hsds_search_tiny
        IconName.settings -> R.drawable.hsds_settings
        IconName.settings_large -> R.drawable.hsds_settings_large
        IconName.shapes -> R.drawable.hsds_shapes
        IconName.share_large -> R.drawable.hsds_share_large
        IconName.shield -> R.drawable.hsds_shield
        IconName.shield_alert -> R.drawable.hsds_shield_alert
        IconName.shield_check -> R.drawable.hsds_shield_check
        IconName.shopping_cart -> R.drawable.hsds_shopping_cart
        IconName.slash -> R.drawable.hsds_slash
        // `sparkle` has base, `_filled` and `_tiny` entries, with no `_large`.
        IconName.sparkle -> R.drawable.hsds_sparkle
        IconName.sparkle_filled -> R.drawable.hsds_sparkle_filled
        IconName.sparkle_tiny -> R.drawable.hsds_sparkle_tiny
        // Each `special_` entry is its own value with its own `hsds_special_` resource. Choosing
        // `special_bolt` instead of `bolt`, or `special_user_circle_dash` instead of
        // `user_circle_dash`, changes which drawable is returned.
        IconName.special_bolt -> R.drawable.hsds_special_bolt
        IconName.special_check_circled -> R.drawable.hsds_special_check_circled
        IconName.special_clock -> R.drawable.hsds_special_clock
        IconName.special_fields -> R.drawable.hsds_special_fields
        IconName.special_status_alert -> R.drawable.hsds_special_status_alert
        IconName.special_status_check -> R.drawable.hsds_special_status_check
        IconName.special_status_cross -> R.drawable.hsds_special_status_cross
        IconName.special_status_info -> R.drawable.hsds_special_status_info
        IconName.special_tag -> R.drawable.hsds_special_tag
        IconName.special_user_circle_dash -> R.drawable.hsds_special_user_circle_dash
        // `square_arrow_top_right` has a base and a `_tiny` entry. `stack_square` has a base and a
        // `_large` entry.
        IconName.square_arrow_top_right -> R.drawable.hsds_square_arrow_top_right
        IconName.square_arrow_top_right_tiny -> R.drawable.hsds_square_arrow_top_right_tiny
        IconName.stack_square -> R.drawable.hsds_stack_square
        IconName.stack_square_large -> R.drawable.hsds_stack_square_large
        // The outlined and `_solid` star each have a base and a `_large` entry. `star_slash`
        // exists at base size only, so a large slashed star has no branch.
        IconName.star -> R.drawable.hsds_star
        IconName.star_large -> R.drawable.hsds_star_large
        IconName.star_slash -> R.drawable.hsds_star_slash
        IconName.star_solid -> R.drawable.hsds_star_solid
        IconName.star_solid_large -> R.drawable.hsds_star_solid_large
        IconName.store -> R.drawable.hsds_store
        IconName.sun -> R.drawable.hsds_sun
        // The table entries at base size differ only by which part is named. Each suffix (bottom,
        // columns, left, right, rows, top) maps to a distinct resource.
        IconName.table -> R.drawable.hsds_table
        IconName.table_bottom -> R.drawable.hsds_table_bottom
        IconName.table_columns -> R.drawable.hsds_table_columns
        IconName.table_left -> R.drawable.hsds_table_left
        IconName.table_right -> R.drawable.hsds_table_right
        IconName.table_rows -> R.drawable.hsds_table_rows
        IconName.table_top -> R.drawable.hsds_table_top
        // `tag` has base, `_large` and `_tiny` entries. `special_tag` above is a different
        // resource.
        IconName.tag -> R.drawable.hsds_tag
        IconName.tag_large -> R.drawable.hsds_tag_large
        IconName.tag_tiny -> R.drawable.hsds_tag_tiny
        // The text-formatting entries exist at base size only.
        IconName.text -> R.drawable.hsds_text
        IconName.text_bold -> R.drawable.hsds_text_bold
        // The heading levels 1 to 4 are part of each entry name. A level number cannot be turned
        // into an icon by arithmetic; it must select one of these four branches, and no level 5 or
        // above exists.
        IconName.text_heading_1 -> R.drawable.hsds_text_heading_1
        IconName.text_heading_2 -> R.drawable.hsds_text_heading_2
        IconName.text_heading_3 -> R.drawable.hsds_text_heading_3
        IconName.text_heading_4 -> R.drawable.hsds_text_heading_4
        IconName.text_italics -> R.drawable.hsds_text_italics
        IconName.text_small -> R.drawable.hsds_text_small
        IconName.text_strikethrough -> R.drawable.hsds_text_strikethrough
        IconName.text_subscript -> R.drawable.hsds_text_subscript
        IconName.text_superscript -> R.drawable.hsds_text_superscript
        IconName.text_underline -> R.drawable.hsds_text_underline
        // The thumbs and toggle entries exist at base size only, with separate horizontal and
        // vertical toggles.
        IconName.thumbs_down -> R.drawable.hsds_thumbs_down
        IconName.thumbs_up -> R.drawable.hsds_thumbs_up
        IconName.toggle -> R.drawable.hsds_toggle
        IconName.toggle_horizontal -> R.drawable.hsds_toggle_horizontal
        IconName.toggle_vertical -> R.drawable.hsds_toggle_vertical
        IconName.translate -> R.drawable.hsds_translate
        // `trash` has base, `_large` and `_tiny` entries.
        IconName.trash -> R.drawable.hsds_trash
        IconName.trash_large -> R.drawable.hsds_trash_large
        IconName.trash_tiny -> R.drawable.hsds_trash_tiny
        IconName.trophy -> R.drawable.hsds_trophy
        IconName.upload -> R.drawable.hsds_upload
        // The user family mixes sizes by modifier. `user`, `user_circle_dash`, `user_circle_solid`
        // and `user_group` each have base, `_large` and `_tiny`. `user_change` has base and
        // `_tiny`, and `user_check`, `user_cross` and `user_plus` exist at base size only.
        IconName.user -> R.drawable.hsds_user
        IconName.user_change -> R.drawable.hsds_user_change
        IconName.user_change_tiny -> R.drawable.hsds_user_change_tiny
        IconName.user_check -> R.drawable.hsds_user_check
        IconName.user_circle_dash -> R.drawable.hsds_user_circle_dash
        IconName.user_circle_dash_large -> R.drawable.hsds_user_circle_dash_large
        IconName.user_circle_dash_tiny -> R.drawable.hsds_user_circle_dash_tiny
        IconName.user_circle_solid -> R.drawable.hsds_user_circle_solid
        IconName.user_circle_solid_large -> R.drawable.hsds_user_circle_solid_large
        IconName.user_circle_solid_tiny -> R.drawable.hsds_user_circle_solid_tiny
        IconName.user_cross -> R.drawable.hsds_user_cross
        IconName.user_group -> R.drawable.hsds_user_group
        IconName.user_group_large -> R.drawable.hsds_user_group_large
        IconName.user_group_tiny -> R.drawable.hsds_user_group_tiny
        IconName.user_large -> R.drawable.hsds_user_large
        IconName.user_plus -> R.drawable.hsds_user_plus
        IconName.user_tiny -> R.drawable.hsds_user_tiny
        // The entries from here to the end exist at a single size each.
        IconName.variable -> R.drawable.hsds_variable
        IconName.video_camera -> R.drawable.hsds_video_camera
        IconName.video_square -> R.drawable.hsds_video_square
        // `waveform` exists only as `waveform_tiny`. This is the last branch, and with no else
        // after it, any `IconName` value lacking a line above fails the exhaustiveness check at
        // compile time.
        IconName.waveform_tiny -> R.drawable.hsds_waveform_tiny
    }
