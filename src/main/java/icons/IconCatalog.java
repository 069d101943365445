/*
 * Hands out a fixed set of IconName constants through one shared IconCatalog object, so callers
 * write IconCatalog.instance.getX() instead of naming IconName members directly. Class
 * initialization first stores each icon in a private static final field. The public getters are
 * instance methods that just return those static fields, so every call gives the same value,
 * whichever receiver is used. The class is final and its constructor is private, so outside code
 * cannot build a second catalog and must use instance. Nothing here computes, caches or changes
 * after loading; all behaviour comes from the field declarations and their matching getters.
 */
package icons;

public final class IconCatalog {

  /**
   * Static initializers run in the order they are written, and instance comes before every icon
   * field, so the constructor runs while all the fields below are still null. The empty
   * constructor makes this harmless. Any code added to the constructor that reads a field, or
   * calls a getter such as getTrash(), would see null rather than the icon. Calls made after class
   * initialization has finished read the fields at call time, so they get the assigned constants.
   */
  public static final IconCatalog instance = new IconCatalog();

  /**
   * Being private, together with the final class, this means only code inside IconCatalog can
   * create an object, and it does so once, for instance. Callers outside the class cannot use new
   * IconCatalog().
   */
  private IconCatalog() {}

  /**
   * Each field holds the IconName member whose snake_case name turns into the field's camelCase
   * name. For example, arrow_rotate_clockwise_tiny becomes arrowRotateClockwiseTiny. The fields
   * are declared in alphabetical order of that name. As private static final fields they are
   * assigned once during class initialization, and the JVM's initialization lock makes the values
   * visible to every thread once the class is ready. Reading them requires IconName to initialize
   * first. If that fails, IconCatalog's initialization fails too, and later uses of IconCatalog
   * throw NoClassDefFoundError. Being private, a field can reach outside callers only through a
   * public getter.
   */
  private static final IconName activitySquare = IconName.activity_square;

  /**
   * Sizes are separate IconName constants rather than a parameter. alert_diamond,
   * alert_diamond_large and alert_diamond_tiny each get their own field, so a caller picks a size
   * by picking a field. The same suffix pattern repeats for arrows, bells, checks, inbox, lock,
   * user and other families below.
   */
  private static final IconName alertDiamond = IconName.alert_diamond;

  private static final IconName alertDiamondLarge = IconName.alert_diamond_large;

  private static final IconName alertDiamondTiny = IconName.alert_diamond_tiny;

  private static final IconName alignCenter = IconName.align_center;

  private static final IconName alignLeft = IconName.align_left;

  private static final IconName alignRight = IconName.align_right;

  private static final IconName archive = IconName.archive;

  private static final IconName archiveLarge = IconName.archive_large;

  private static final IconName arrowDown = IconName.arrow_down;

  private static final IconName arrowDownCircle = IconName.arrow_down_circle;

  private static final IconName arrowDownLarge = IconName.arrow_down_large;

  private static final IconName arrowLeft = IconName.arrow_left;

  private static final IconName arrowLeftCircle = IconName.arrow_left_circle;

  private static final IconName arrowLeftLarge = IconName.arrow_left_large;

  private static final IconName arrowMerge = IconName.arrow_merge;

  private static final IconName arrowRedirect = IconName.arrow_redirect;

  private static final IconName arrowRight = IconName.arrow_right;

  private static final IconName arrowRightCircle = IconName.arrow_right_circle;

  private static final IconName arrowRightLarge = IconName.arrow_right_large;

  private static final IconName arrowRotateClockwise = IconName.arrow_rotate_clockwise;

  private static final IconName arrowRotateClockwiseTiny = IconName.arrow_rotate_clockwise_tiny;

  private static final IconName arrowRotateCounterclockwise = IconName.arrow_rotate_counterclockwise;

  private static final IconName arrowRotateCounterclockwiseTiny = IconName.arrow_rotate_counterclockwise_tiny;

  private static final IconName arrowSwapHorizontal = IconName.arrow_swap_horizontal;

  private static final IconName arrowSwapVertical = IconName.arrow_swap_vertical;

  private static final IconName arrowUp = IconName.arrow_up;

  private static final IconName arrowUpCircle = IconName.arrow_up_circle;

  private static final IconName arrowUpLarge = IconName.arrow_up_large;

  private static final IconName barHorizontalSquare = IconName.bar_horizontal_square;

  private static final IconName barVertical = IconName.bar_vertical;

  private static final IconName barVerticalSquare = IconName.bar_vertical_square;

  private static final IconName bell = IconName.bell;

  private static final IconName bellCheck = IconName.bell_check;

  private static final IconName bellCheckLarge = IconName.bell_check_large;

  private static final IconName bellDot = IconName.bell_dot;

  private static final IconName bellDotLarge = IconName.bell_dot_large;

  private static final IconName bellLarge = IconName.bell_large;

  private static final IconName bellOff = IconName.bell_off;

  private static final IconName bellOffLarge = IconName.bell_off_large;

  private static final IconName bellRing = IconName.bell_ring;

  private static final IconName bellRingLarge = IconName.bell_ring_large;

  private static final IconName bellSnoozeLarge = IconName.bell_snooze_large;

  /**
   * When one name is a prefix of another, the shorter name sorts first: block comes before
   * blockquote. The same rule puts text before textBold, toggle before toggleHorizontal and trash
   * before trashLarge. Follow it when inserting a new field so the alphabetical order holds.
   */
  private static final IconName block = IconName.block;

  private static final IconName blockquote = IconName.blockquote;

  private static final IconName bolt = IconName.bolt;

  private static final IconName boltLarge = IconName.bolt_large;

  private static final IconName boltTiny = IconName.bolt_tiny;

  private static final IconName briefcase = IconName.briefcase;

  private static final IconName buildings = IconName.buildings;

  private static final IconName calendar = IconName.calendar;

  private static final IconName calendarCheck = IconName.calendar_check;

  private static final IconName calendarClock = IconName.calendar_clock;

  private static final IconName calendarCross = IconName.calendar_cross;

  private static final IconName calendarPlus = IconName.calendar_plus;

  private static final IconName calendarSearch = IconName.calendar_search;

  private static final IconName callout = IconName.callout;

  private static final IconName camera = IconName.camera;

  private static final IconName chatOval = IconName.chat_oval;

  private static final IconName chatOvalTiny = IconName.chat_oval_tiny;

  private static final IconName chatSquare = IconName.chat_square;

  private static final IconName chatSquareCheck = IconName.chat_square_check;

  private static final IconName chatSquareDots = IconName.chat_square_dots;

  private static final IconName chatSquareTiny = IconName.chat_square_tiny;

  private static final IconName check = IconName.check;

  private static final IconName checkCircle = IconName.check_circle;

  private static final IconName checkCircleLarge = IconName.check_circle_large;

  private static final IconName checkCircleTiny = IconName.check_circle_tiny;

  private static final IconName checkLarge = IconName.check_large;

  private static final IconName checkSquare = IconName.check_square;

  private static final IconName checkSquareLarge = IconName.check_square_large;

  private static final IconName checkSquareTiny = IconName.check_square_tiny;

  private static final IconName chevronDown = IconName.chevron_down;

  private static final IconName chevronDownSquare = IconName.chevron_down_square;

  private static final IconName chevronDownTiny = IconName.chevron_down_tiny;

  private static final IconName chevronLeft = IconName.chevron_left;

  private static final IconName chevronLeftDouble = IconName.chevron_left_double;

  private static final IconName chevronLeftTiny = IconName.chevron_left_tiny;

  private static final IconName chevronRight = IconName.chevron_right;

  private static final IconName chevronRightDouble = IconName.chevron_right_double;

  private static final IconName chevronRightTiny = IconName.chevron_right_tiny;

  private static final IconName chevronUp = IconName.chevron_up;

  private static final IconName chevronUpTiny = IconName.chevron_up_tiny;

  private static final IconName clipboard = IconName.clipboard;

  private static final IconName clipboardTiny = IconName.clipboard_tiny;

  private static final IconName clock = IconName.clock;

  /**
   * The camelCase form capitalizes each word that follows an underscore, so
   * clock_counter_clockwise becomes clockCounterClockwise with a capital second C. In contrast,
   * arrow_rotate_counterclockwise becomes arrowRotateCounterclockwise, because counterclockwise is
   * a single word in that constant.
   */
  private static final IconName clockCounterClockwise = IconName.clock_counter_clockwise;

  private static final IconName clockLarge = IconName.clock_large;

  private static final IconName clockTiny = IconName.clock_tiny;

  private static final IconName cloud = IconName.cloud;

  private static final IconName cloudOff = IconName.cloud_off;

  private static final IconName code = IconName.code;

  private static final IconName codeBlock = IconName.code_block;

  private static final IconName codeBlockTiny = IconName.code_block_tiny;

  private static final IconName codeGear = IconName.code_gear;

  private static final IconName codeSquare = IconName.code_square;

  private static final IconName collapse = IconName.collapse;

  private static final IconName compose = IconName.compose;

  private static final IconName composeLarge = IconName.compose_large;

  private static final IconName copyBlank = IconName.copy_blank;

  private static final IconName copyBlankTiny = IconName.copy_blank_tiny;

  private static final IconName copyCheck = IconName.copy_check;

  private static final IconName copyPlus = IconName.copy_plus;

  private static final IconName creditCard = IconName.credit_card;

  private static final IconName cross = IconName.cross;

  private static final IconName crossCircle = IconName.cross_circle;

  /**
   * Style words come before the size suffix in the constant name. So cross_circle_solid_large
   * becomes crossCircleSolidLarge, not crossCircleLargeSolid, and its field sits directly after
   * crossCircleSolid in the alphabetical order.
   */
  private static final IconName crossCircleSolid = IconName.cross_circle_solid;

  private static final IconName crossCircleSolidLarge = IconName.cross_circle_solid_large;

  /**
   * The cross family has five plain sizes: cross_micro, cross_tiny, cross, cross_large and
   * cross_extra_large. Alphabetical order lists them as crossExtraLarge, crossLarge, crossMicro,
   * crossTiny after the base cross, not by size. Look up a size by its name, not by its position.
   */
  private static final IconName crossExtraLarge = IconName.cross_extra_large;

  private static final IconName crossLarge = IconName.cross_large;

  private static final IconName crossMicro = IconName.cross_micro;

  private static final IconName crossTiny = IconName.cross_tiny;

  private static final IconName desktop = IconName.desktop;

  private static final IconName divider = IconName.divider;

  private static final IconName documentArrowDown = IconName.document_arrow_down;

  private static final IconName documentArrowIn = IconName.document_arrow_in;

  private static final IconName documentArrowOut = IconName.document_arrow_out;

  private static final IconName documentArrowOutTiny = IconName.document_arrow_out_tiny;

  private static final IconName documentBlank = IconName.document_blank;

  private static final IconName documentBlankLarge = IconName.document_blank_large;

  private static final IconName documentLink = IconName.document_link;

  private static final IconName documentReceipt = IconName.document_receipt;

  private static final IconName download = IconName.download;

  private static final IconName dragHandle = IconName.drag_handle;

  private static final IconName ellipsisHorizontal = IconName.ellipsis_horizontal;

  private static final IconName ellipsisHorizontalLarge = IconName.ellipsis_horizontal_large;

  private static final IconName ellipsisVertical = IconName.ellipsis_vertical;

  private static final IconName ellipsisVerticalLarge = IconName.ellipsis_vertical_large;

  private static final IconName envelopeClosed = IconName.envelope_closed;

  private static final IconName envelopeClosedLarge = IconName.envelope_closed_large;

  private static final IconName envelopeClosedTiny = IconName.envelope_closed_tiny;

  private static final IconName envelopeOpen = IconName.envelope_open;

  private static final IconName envelopeOpenTiny = IconName.envelope_open_tiny;

  private static final IconName expand = IconName.expand;

  private static final IconName eyeClosed = IconName.eye_closed;

  private static final IconName eyeClosedLarge = IconName.eye_closed_large;

  private static final IconName eyeClosedTiny = IconName.eye_closed_tiny;

  private static final IconName eyeOpen = IconName.eye_open;

  private static final IconName eyeOpenLarge = IconName.eye_open_large;

  private static final IconName eyeOpenTiny = IconName.eye_open_tiny;

  private static final IconName facePlus = IconName.face_plus;

  private static final IconName faceSmile = IconName.face_smile;

  private static final IconName fields = IconName.fields;

  private static final IconName fieldsLarge = IconName.fields_large;

  private static final IconName fileAudio = IconName.file_audio;

  private static final IconName fileBlank = IconName.file_blank;

  private static final IconName fileCode = IconName.file_code;

  private static final IconName fileImage = IconName.file_image;

  private static final IconName fileLines = IconName.file_lines;

  private static final IconName fileMovie = IconName.file_movie;

  private static final IconName filePdf = IconName.file_pdf;

  private static final IconName fileSlides = IconName.file_slides;

  private static final IconName fileTable = IconName.file_table;

  private static final IconName fileText = IconName.file_text;

  private static final IconName fileZip = IconName.file_zip;

  private static final IconName filter = IconName.filter;

  private static final IconName fire = IconName.fire;

  private static final IconName flag = IconName.flag;

  private static final IconName flagLarge = IconName.flag_large;

  private static final IconName flagTiny = IconName.flag_tiny;

  private static final IconName folderBlocked = IconName.folder_blocked;

  private static final IconName folderBlockedLarge = IconName.folder_blocked_large;

  private static final IconName folderCheck = IconName.folder_check;

  private static final IconName folderClosed = IconName.folder_closed;

  private static final IconName folderOpen = IconName.folder_open;

  private static final IconName forward = IconName.forward;

  private static final IconName forwardLarge = IconName.forward_large;

  private static final IconName forwardSimple = IconName.forward_simple;

  private static final IconName forwardTiny = IconName.forward_tiny;

  private static final IconName ghost = IconName.ghost;

  private static final IconName globeGeography = IconName.globe_geography;

  private static final IconName globeLines = IconName.globe_lines;

  private static final IconName graphPie = IconName.graph_pie;

  private static final IconName gridCheck = IconName.grid_check;

  private static final IconName gridPlus = IconName.grid_plus;

  private static final IconName handRaised = IconName.hand_raised;

  private static final IconName handRaisedLarge = IconName.hand_raised_large;

  private static final IconName hashtag = IconName.hashtag;

  private static final IconName heart = IconName.heart;

  private static final IconName homeDoor = IconName.home_door;

  private static final IconName homeLine = IconName.home_line;

  private static final IconName image = IconName.image;

  private static final IconName imageCross = IconName.image_cross;

  private static final IconName imageLarge = IconName.image_large;

  private static final IconName imagePlus = IconName.image_plus;

  private static final IconName inbox = IconName.inbox;

  private static final IconName inboxArrowOut = IconName.inbox_arrow_out;

  private static final IconName inboxArrowOutLarge = IconName.inbox_arrow_out_large;

  private static final IconName inboxArrowOutTiny = IconName.inbox_arrow_out_tiny;

  private static final IconName inboxArrowUp = IconName.inbox_arrow_up;

  private static final IconName inboxCheck = IconName.inbox_check;

  private static final IconName inboxCheckLarge = IconName.inbox_check_large;

  private static final IconName inboxEdit = IconName.inbox_edit;

  private static final IconName inboxLarge = IconName.inbox_large;

  private static final IconName inboxNew = IconName.inbox_new;

  private static final IconName inboxNewLarge = IconName.inbox_new_large;

  private static final IconName inboxTiny = IconName.inbox_tiny;

  private static final IconName infoCircle = IconName.info_circle;

  private static final IconName infoCircleLarge = IconName.info_circle_large;

  private static final IconName infoCircleTiny = IconName.info_circle_tiny;

  private static final IconName input = IconName.input;

  private static final IconName key = IconName.key;

  private static final IconName keyboardDown = IconName.keyboard_down;

  private static final IconName keyboardUp = IconName.keyboard_up;

  private static final IconName keyboardWire = IconName.keyboard_wire;

  private static final IconName layoutRegular = IconName.layout_regular;

  private static final IconName layoutWide = IconName.layout_wide;

  private static final IconName link = IconName.link;

  private static final IconName linkTiny = IconName.link_tiny;

  private static final IconName listBullet = IconName.list_bullet;

  private static final IconName listNumber = IconName.list_number;

  private static final IconName lockClosed = IconName.lock_closed;

  private static final IconName lockClosedLarge = IconName.lock_closed_large;

  private static final IconName lockClosedTiny = IconName.lock_closed_tiny;

  private static final IconName lockOpen = IconName.lock_open;

  private static final IconName lockOpenLarge = IconName.lock_open_large;

  private static final IconName lockOpenTiny = IconName.lock_open_tiny;

  private static final IconName mapPin = IconName.map_pin;

  private static final IconName maximize = IconName.maximize;

  private static final IconName mention = IconName.mention;

  private static final IconName minimize = IconName.minimize;

  private static final IconName minus = IconName.minus;

  private static final IconName minusTiny = IconName.minus_tiny;

  private static final IconName mobile = IconName.mobile;

  private static final IconName moon = IconName.moon;

  private static final IconName nametag = IconName.nametag;

  private static final IconName newWindow = IconName.new_window;

  private static final IconName note = IconName.note;

  private static final IconName noteLarge = IconName.note_large;

  private static final IconName pageBeacon = IconName.page_beacon;

  private static final IconName pageBlock = IconName.page_block;

  private static final IconName pageSearchSimple = IconName.page_search_simple;

  private static final IconName pageSearchText = IconName.page_search_text;

  private static final IconName pageStackLoose = IconName.page_stack_loose;

  private static final IconName pageStackNeat = IconName.page_stack_neat;

  private static final IconName palette = IconName.palette;

  private static final IconName panelLeftCollapse = IconName.panel_left_collapse;

  private static final IconName panelLeftExpand = IconName.panel_left_expand;

  private static final IconName panelRightCollapse = IconName.panel_right_collapse;

  private static final IconName panelRightExpand = IconName.panel_right_expand;

  private static final IconName paperclip = IconName.paperclip;

  private static final IconName paragraph = IconName.paragraph;

  private static final IconName pauseCircle = IconName.pause_circle;

  private static final IconName pencil = IconName.pencil;

  private static final IconName pencilLarge = IconName.pencil_large;

  /**
   * A base name of several words keeps every word before the size suffix, so pencil_plus_large
   * becomes pencilPlusLarge. It follows pencilLarge because pencil_large sorts before
   * pencil_plus_large, with l coming before p.
   */
  private static final IconName pencilPlusLarge = IconName.pencil_plus_large;

  private static final IconName pencilSparkle = IconName.pencil_sparkle;

  private static final IconName pencilTiny = IconName.pencil_tiny;

  private static final IconName phoneTiny = IconName.phone_tiny;

  private static final IconName plane = IconName.plane;

  private static final IconName planeClock = IconName.plane_clock;

  private static final IconName planeClockLarge = IconName.plane_clock_large;

  private static final IconName planeLarge = IconName.plane_large;

  private static final IconName plus = IconName.plus;

  private static final IconName plusCircle = IconName.plus_circle;

  private static final IconName plusLarge = IconName.plus_large;

  private static final IconName plusTiny = IconName.plus_tiny;

  private static final IconName printer = IconName.printer;

  private static final IconName questionCircle = IconName.question_circle;

  private static final IconName questionCircleLarge = IconName.question_circle_large;

  private static final IconName questionCircleTiny = IconName.question_circle_tiny;

  private static final IconName reply = IconName.reply;

  private static final IconName replyLarge = IconName.reply_large;

  private static final IconName replySimple = IconName.reply_simple;

  private static final IconName replyTiny = IconName.reply_tiny;

  private static final IconName savedReply = IconName.saved_reply;

  private static final IconName search = IconName.search;

  private static final IconName searchLarge = IconName.search_large;

  private static final IconName searchTiny = IconName.search_tiny;

  private static final IconName settings = IconName.settings;

  private static final IconName settingsLarge = IconName.settings_large;

  private static final IconName shapes = IconName.shapes;

  private static final IconName shareLarge = IconName.share_large;

  private static final IconName shield = IconName.shield;

  private static final IconName shieldAlert = IconName.shield_alert;

  private static final IconName shieldCheck = IconName.shield_check;

  private static final IconName shoppingCart = IconName.shopping_cart;

  private static final IconName slash = IconName.slash;

  private static final IconName sparkle = IconName.sparkle;

  private static final IconName sparkleFilled = IconName.sparkle_filled;

  private static final IconName sparkleTiny = IconName.sparkle_tiny;

  /**
   * The special_ prefix makes these fields separate constants from the plain ones with similar
   * names. specialBolt holds special_bolt, while bolt holds bolt. In the same way specialFields
   * differs from fields and specialClock differs from clock. Alphabetical order puts all special_
   * entries together under s.
   */
  private static final IconName specialBolt = IconName.special_bolt;

  private static final IconName specialCheckCircled = IconName.special_check_circled;

  private static final IconName specialClock = IconName.special_clock;

  private static final IconName specialFields = IconName.special_fields;

  private static final IconName specialStatusAlert = IconName.special_status_alert;

  private static final IconName specialStatusCheck = IconName.special_status_check;

  private static final IconName specialStatusCross = IconName.special_status_cross;

  private static final IconName specialStatusInfo = IconName.special_status_info;

  private static final IconName specialTag = IconName.special_tag;

  private static final IconName specialUserCircleDash = IconName.special_user_circle_dash;

  private static final IconName squareArrowTopRight = IconName.square_arrow_top_right;

  private static final IconName squareArrowTopRightTiny = IconName.square_arrow_top_right_tiny;

  private static final IconName stackSquare = IconName.stack_square;

  private static final IconName stackSquareLarge = IconName.stack_square_large;

  private static final IconName star = IconName.star;

  private static final IconName starLarge = IconName.star_large;

  private static final IconName starSlash = IconName.star_slash;

  private static final IconName starSolid = IconName.star_solid;

  private static final IconName starSolidLarge = IconName.star_solid_large;

  private static final IconName store = IconName.store;

  private static final IconName sun = IconName.sun;

  private static final IconName table = IconName.table;

  private static final IconName tableBottom = IconName.table_bottom;

  private static final IconName tableColumns = IconName.table_columns;

  private static final IconName tableLeft = IconName.table_left;

  private static final IconName tableRight = IconName.table_right;

  private static final IconName tableRows = IconName.table_rows;

  private static final IconName tableTop = IconName.table_top;

  private static final IconName tag = IconName.tag;

  private static final IconName tagLarge = IconName.tag_large;

  private static final IconName tagTiny = IconName.tag_tiny;

  private static final IconName text = IconName.text;

  private static final IconName textBold = IconName.text_bold;

  /**
   * Digits after an underscore are kept as they are, with no separator, so text_heading_1 through
   * text_heading_4 become textHeading1 through textHeading4.
   */
  private static final IconName textHeading1 = IconName.text_heading_1;

  private static final IconName textHeading2 = IconName.text_heading_2;

  private static final IconName textHeading3 = IconName.text_heading_3;

  private static final IconName textHeading4 = IconName.text_heading_4;

  private static final IconName textItalics = IconName.text_italics;

  private static final IconName textSmall = IconName.text_small;

  private static final IconName textStrikethrough = IconName.text_strikethrough;

  private static final IconName textSubscript = IconName.text_subscript;

  private static final IconName textSuperscript = IconName.text_superscript;

  private static final IconName textUnderline = IconName.text_underline;

  private static final IconName thumbsDown = IconName.thumbs_down;

  private static final IconName thumbsUp = IconName.thumbs_up;

  private static final IconName toggle = IconName.toggle;

  private static final IconName toggleHorizontal = IconName.toggle_horizontal;

  private static final IconName toggleVertical = IconName.toggle_vertical;

  private static final IconName translate = IconName.translate;

  private static final IconName trash = IconName.trash;

  private static final IconName trashLarge = IconName.trash_large;

  private static final IconName trashTiny = IconName.trash_tiny;

  private static final IconName trophy = IconName.trophy;

  private static final IconName upload = IconName.upload;

  private static final IconName user = IconName.user;

  private static final IconName userChange = IconName.user_change;

  private static final IconName userChangeTiny = IconName.user_change_tiny;

  private static final IconName userCheck = IconName.user_check;

  /**
   * userCircleDash, userCircleDashLarge and userCircleDashTiny hold the user_circle_dash
   * constants. specialUserCircleDash, declared earlier among the special_ fields, holds a
   * different constant, special_user_circle_dash.
   */
  private static final IconName userCircleDash = IconName.user_circle_dash;

  private static final IconName userCircleDashLarge = IconName.user_circle_dash_large;

  private static final IconName userCircleDashTiny = IconName.user_circle_dash_tiny;

  private static final IconName userCircleSolid = IconName.user_circle_solid;

  private static final IconName userCircleSolidLarge = IconName.user_circle_solid_large;

  private static final IconName userCircleSolidTiny = IconName.user_circle_solid_tiny;

  private static final IconName userCross = IconName.user_cross;

  private static final IconName userGroup = IconName.user_group;

  private static final IconName userGroupLarge = IconName.user_group_large;

  private static final IconName userGroupTiny = IconName.user_group_tiny;

  private static final IconName userLarge = IconName.user_large;

  private static final IconName userPlus = IconName.user_plus;

  private static final IconName userTiny = IconName.user_tiny;

  private static final IconName variable = IconName.variable;

  private static final IconName videoCamera = IconName.video_camera;

  private static final IconName videoSquare = IconName.video_square;

  /**
   * This is the last field in alphabetical order. Every field is assigned above this point during
   * class initialization, and only the getters follow.
   */
  private static final IconName waveformTiny = IconName.waveform_tiny;

  /**
   * Each getter is named get plus its field's name with the first letter upper-cased. For example,
   * trashLarge becomes getTrashLarge, and the getter returns that static field unchanged, with no
   * lookup or allocation. Because the field is static, the object the call is made on does not
   * affect the result. Getters are not in alphabetical order: large variants come first, then file
   * kinds, then the group documented further down. Their order has no effect on behaviour.
   */
  public final IconName getTrashLarge() {
    return trashLarge;
  }

  public final IconName getAlertDiamondLarge() {
    return alertDiamondLarge;
  }

  public final IconName getArrowLeftLarge() {
    return arrowLeftLarge;
  }

  public final IconName getBellCheckLarge() {
    return bellCheckLarge;
  }

  public final IconName getBellDotLarge() {
    return bellDotLarge;
  }

  public final IconName getBellLarge() {
    return bellLarge;
  }

  public final IconName getBellRingLarge() {
    return bellRingLarge;
  }

  public final IconName getBoltLarge() {
    return boltLarge;
  }

  public final IconName getClockLarge() {
    return clockLarge;
  }

  /**
   * This returns cross_large. It is a different constant from cross_extra_large,
   * cross_circle_solid_large and the base cross that getCross returns, so swapping one getter for
   * another changes which icon the caller receives.
   */
  public final IconName getCrossLarge() {
    return crossLarge;
  }

  public final IconName getDocumentBlankLarge() {
    return documentBlankLarge;
  }

  /**
   * These nine consecutive getters return file_* constants by kind: code, image, lines, movie,
   * pdf, slides, table, text and zip. getFileBlank, declared later with the documented group,
   * returns file_blank.
   */
  public final IconName getFileCode() {
    return fileCode;
  }

  public final IconName getFileImage() {
    return fileImage;
  }

  public final IconName getFileLines() {
    return fileLines;
  }

  public final IconName getFileMovie() {
    return fileMovie;
  }

  public final IconName getFilePdf() {
    return filePdf;
  }

  public final IconName getFileSlides() {
    return fileSlides;
  }

  public final IconName getFileTable() {
    return fileTable;
  }

  public final IconName getFileText() {
    return fileText;
  }

  public final IconName getFileZip() {
    return fileZip;
  }

  public final IconName getForwardLarge() {
    return forwardLarge;
  }

  /**
   * This returns inbox_arrow_out_large. The other inbox_arrow_out sizes stored above can be read
   * only inside this class, because the fields are private. Exposing another size would need its
   * own getter, named by the same get-plus-field-name rule.
   */
  public final IconName getInboxArrowOutLarge() {
    return inboxArrowOutLarge;
  }

  public final IconName getNoteLarge() {
    return noteLarge;
  }

  public final IconName getReplyLarge() {
    return replyLarge;
  }

  public final IconName getSearchLarge() {
    return searchLarge;
  }

  public final IconName getSettingsLarge() {
    return settingsLarge;
  }

  public final IconName getShareLarge() {
    return shareLarge;
  }

  /**
   * Icons read by the design system's components (delete, settings, notifications, back, close,
   * clear, search, overflow menu, virus warning, unknown file type).
   */
  public final IconName getTrash() {
    return trash;
  }

  public final IconName getSettings() {
    return settings;
  }

  public final IconName getBell() {
    return bell;
  }

  public final IconName getArrowLeft() {
    return arrowLeft;
  }

  /**
   * getCross and getCrossCircleSolid return two different constants, cross and cross_circle_solid.
   * Going down the list, the ten getters from getTrash to getFileBlank line up one for one with
   * the ten uses in the comment above getTrash.
   */
  public final IconName getCross() {
    return cross;
  }

  public final IconName getCrossCircleSolid() {
    return crossCircleSolid;
  }

  public final IconName getSearch() {
    return search;
  }

  public final IconName getEllipsisVertical() {
    return ellipsisVertical;
  }

  public final IconName getShieldAlert() {
    return shieldAlert;
  }

  /**
   * This returns file_blank, the same file_* family served by the nine file getters in the first
   * group. Its place in this later group has no effect on what it returns.
   */
  public final IconName getFileBlank() {
    return fileBlank;
  }

  /**
   * getEnvelopeClosed and getEnvelopeOpen come after the ten getters matched by the list above
   * getTrash and are not part of that list. Each returns its envelope constant in the same way as
   * every other getter.
   */
  public final IconName getEnvelopeClosed() {
    return envelopeClosed;
  }

  public final IconName getEnvelopeOpen() {
    return envelopeOpen;
  }
}
