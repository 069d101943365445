package net.melvinia.android;

public final class R {
    public static final class menu {
        public static int bulk_action = 2131623936;
        public static int bulk_action_drafts = 2131623937;
        public static int compose_body_action_mode = 2131623938;
        public static int conversations = 2131623939;
        public static int convo_detail = 2131623940;
        public static int save = 2131623943;
        public static int search = 2131623944;
        public static int searchable_list = 2131623945;

        private menu() {}
    }

    public static final class style {
        public static int AppBarLayout_NoShadow = 2131951627;
        public static int BottomSheetDialog = 2131951905;
        public static int BulkActionModeOverflowStyle = 2131951906;
        public static int BulkActionModeStyle = 2131951907;
        public static int BulkActionModeTextStyle = 2131951908;
        public static int ComposeBodyView = 2131951912;
        public static int ComposeBottomBarAction = 2131951913;
        public static int ComposeBottomBarInnerLayout = 2131951914;
        public static int ComposeBottomBarSend = 2131951915;
        public static int ComposeDialogButton = 2131951916;
        public static int ComposeDialogTheme = 2131951917;
        public static int ComposeExpandableFieldContent = 2131951918;
        public static int ComposeFieldContentClickable = 2131951919;
        public static int ComposeFieldLabel = 2131951920;
        public static int ComposeHeading = 2131951921;
        public static int ComposeRecipientView = 2131951922;
        public static int ComposeRecipientViewTheme = 2131951923;
        public static int ConversationViewPaddingStyle = 2131951924;
        public static int CustomAccentOverlay = 2131951925;
        public static int CustomFields = 2131951926;
        public static int CustomFields_TextInputEditText = 2131951927;
        public static int CustomFields_TextInputEditText_NoEdit = 2131951928;
        public static int CustomFields_ThemeOverlay_TextInputEditText = 2131951929;
        public static int CustomFields_Widget_DateInputLayout = 2131951930;
        public static int CustomFields_Widget_DropdownInputLayout = 2131951931;
        public static int CustomFields_Widget_TextInputLayout = 2131951932;
        public static int DefaultDividerStyle = 2131951933;
        public static int HSDialogBlue = 2131951954;
        public static int InAppMessaging = 2131951955;
        public static int InAppMessaging_Body = 2131951956;
        public static int InAppMessaging_Button = 2131951957;
        public static int InAppMessaging_Title = 2131951958;
        public static int ListViewStyle = 2131951959;
        public static int ModalBottomSheetDialog = 2131951980;
        public static int OverFlow = 2131951981;
        public static int OverFlow_Default = 2131951982;
        public static int PresenceIndicatorStyle = 2131952028;
        public static int SearchView = 2131952046;
        public static int ShapeAppearance_RoundedTop = 2131952090;
        public static int ThemeConversationsToolBar = 2131952352;
        public static int ThemeConversationsToolBar_Button_Navigation_Tinted = 2131952353;
        public static int Theme_App = 2131952235;
        public static int Theme_App_CustomerProfile = 2131952236;
        public static int Theme_App_Secondary = 2131952237;
        public static int Theme_Base = 2131952260;
        public static int Theme_MelviNia_Default = 2131952267;
        public static int Theme_MelviNia_Default_Parent = 2131952268;
        public static int Theme_MelviNia_Licenses = 2131952269;
        public static int Theme_MelviNia_Licenses_Parent = 2131952270;
        public static int Theme_MelviNia_Settings = 2131952271;
        public static int Theme_MelviNia_Settings_Parent = 2131952272;
        public static int Toolbar = 2131952468;
        public static int ToolbarPrimary = 2131952472;
        public static int ToolbarSecondary = 2131952473;
        public static int Toolbar_Default = 2131952469;
        public static int Toolbar_Light = 2131952470;
        public static int Toolbar_LightWithPadding = 2131952471;
        public static int Widget = 2131952474;
        public static int Widget_2fa_Backup_Phone = 2131952475;
        public static int Widget_2fa_Code_Send = 2131952476;
        public static int Widget_2fa_Send_Code = 2131952477;
        public static int Widget_Attachment = 2131952551;
        public static int Widget_Attachment_FileName = 2131952552;
        public static int Widget_Attachment_FileSize = 2131952553;
        public static int Widget_Blue = 2131952554;
        public static int Widget_Button_Blue = 2131952555;
        public static int Widget_Button_Contained = 2131952556;
        public static int Widget_Button_Outlined = 2131952557;
        public static int Widget_ConversationList = 2131952560;
        public static int Widget_ConversationList_Date = 2131952561;
        public static int Widget_ConversationList_Preview = 2131952562;
        public static int Widget_ConversationList_Subject = 2131952563;
        public static int Widget_CustomerProfile = 2131952564;
        public static int Widget_CustomerProfile_Avatar = 2131952565;
        public static int Widget_CustomerProfile_Button = 2131952566;
        public static int Widget_CustomerProfile_Header = 2131952567;
        public static int Widget_CustomerProfile_Header_Subtitle = 2131952568;
        public static int Widget_CustomerProfile_Header_Title = 2131952569;
        public static int Widget_CustomerProfile_List = 2131952570;
        public static int Widget_CustomerProfile_List_Contact = 2131952571;
        public static int Widget_CustomerProfile_List_Contact_Actionable = 2131952572;
        public static int Widget_CustomerProfile_List_Contact_Error = 2131952573;
        public static int Widget_CustomerProfile_List_Contact_Highlighted = 2131952574;
        public static int Widget_CustomerProfile_List_Contact_Label = 2131952575;
        public static int Widget_CustomerProfile_List_Error = 2131952576;
        public static int Widget_CustomerProfile_List_Error_Message = 2131952577;
        public static int Widget_CustomerProfile_List_Error_Title = 2131952578;
        public static int Widget_CustomerProfile_List_Section = 2131952579;
        public static int Widget_CustomerProfile_List_Subtitle = 2131952580;
        public static int Widget_DialogText_Body = 2131952592;
        public static int Widget_DialogText_Title = 2131952593;
        public static int Widget_DrawerTitle = 2131952594;
        public static int Widget_DropdownPopUp = 2131952595;
        public static int Widget_DropdownText = 2131952596;
        public static int Widget_FlatButton = 2131952597;
        public static int Widget_FlatButton_Light = 2131952598;
        public static int Widget_FolderCount = 2131952599;
        public static int Widget_FolderGroup = 2131952600;
        public static int Widget_FolderTitle = 2131952601;
        public static int Widget_ForceUpdate_Message = 2131952602;
        public static int Widget_VelriviaViewSubTitle = 2131952603;
        public static int Widget_VelriviaViewTitle = 2131952604;
        public static int Widget_LoginEditText = 2131952605;
        public static int Widget_LoginEditTextTheme = 2131952606;
        public static int Widget_LoginInputTextAppearance = 2131952607;
        public static int Widget_MailboxCount = 2131952608;
        public static int Widget_MailboxMail = 2131952609;
        public static int Widget_MailboxTitle = 2131952610;
        public static int Widget_MailboxToggle = 2131952611;
        public static int Widget_NoConnectionTitle = 2131952909;
        public static int Widget_NoResultsTitle = 2131952910;
        public static int Widget_Primary_Verification = 2131952911;
        public static int Widget_SavedReplyName = 2131952912;
        public static int Widget_Sign_In_Email_Password = 2131952913;
        public static int Widget_StatusLabel = 2131952914;
        public static int Widget_Tag = 2131952916;
        public static int Widget_TagAutoCompleteView = 2131952917;
        public static int Widget_TagItem = 2131952918;
        public static int Widget_UserName = 2131952919;
        public static int Widget_UserProfileName = 2131952920;
        public static int Widget_UserProfilePictureName = 2131952921;

        private style() {}
    }

    public static final class raw {
        public static int velrivia_magic = 2131820549;
        public static int third_party_license_metadata = 2131821037;
        public static int third_party_licenses = 2131821038;

        private raw() {}
    }

    public static final class plurals {
        public static int cd_tags_tile = 2131755008;
        public static int conversations_preview_moved = 2131755009;
        public static int conversations_search_total = 2131755010;
        public static int custom_fields_number_required_template = 2131755011;
        public static int hours = 2131755012;
        public static int minutes = 2131755032;
        public static int plural_confirm_your_mailbox = 2131755034;
        public static int plural_confirm_your_mailbox_detail = 2131755035;
        public static int snackbar_conversations_snooze_removed = 2131755036;
        public static int snackbar_conversations_snoozed = 2131755037;

        private plurals() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int ic_notification_mention = 2131689474;
        public static int ic_notification_update = 2131689475;
        public static int ic_tumbleweed = 2131689476;

        private mipmap() {}
    }

    public static final class layout {
        public static int activity_bounced_thread_detail = 2131492892;
        public static int activity_compose = 2131492893;
        public static int activity_conversation_details = 2131492894;
        public static int activity_conversations = 2131492895;
        public static int activity_customer_profile = 2131492896;
        public static int activity_deep_link = 2131492897;
        public static int activity_force_update = 2131492898;
        public static int activity_login = 2131492899;
        public static int activity_search = 2131492900;
        public static int activity_settings = 2131492901;
        public static int activity_welcome = 2131492902;
        public static int compose_bottom_bar = 2131492910;
        public static int dialog_fragment_add_link = 2131492927;
        public static int dialog_fragment_custom_fields = 2131492928;
        public static int dialog_fragment_discard_collision_thread = 2131492929;
        public static int dialog_fragment_draft_prompt = 2131492930;
        public static int dialog_fragment_error_screen = 2131492931;
        public static int dialog_fragment_post_notifications_permission_rationale_prompt = 2131492932;
        public static int dialog_fragment_rating = 2131492933;
        public static int dialog_fragment_searchable_list = 2131492934;
        public static int dialog_fragment_tags_chooser = 2131492935;
        public static int fragment_customer_conversations = 2131492939;
        public static int item_conversation_list = 2131492995;
        public static int item_conversation_snippet = 2131492996;
        public static int item_conversations_list_loading = 2131492997;
        public static int item_customer_email_selector = 2131492998;
        public static int item_customer_list_add_contact_info = 2131492999;
        public static int item_customer_list_error = 2131493000;
        public static int item_customer_list_external_section = 2131493001;
        public static int item_customer_list_phone = 2131493002;
        public static int item_customer_search = 2131493003;
        public static int item_dropdown = 2131493004;
        public static int item_folder_list = 2131493005;
        public static int item_load_state_footer_view = 2131493006;
        public static int item_mailbox_navigation = 2131493007;
        public static int item_mention = 2131493008;
        public static int item_move_mailbox = 2131493009;
        public static int item_saved_reply = 2131493010;
        public static int item_status = 2131493011;
        public static int item_swipe = 2131493012;
        public static int item_swipe_info = 2131493013;
        public static int item_tag_list = 2131493014;
        public static int item_user = 2131493015;
        public static int legacy_activity_searchable_list = 2131493016;
        public static int needs_attention_reason_view = 2131493077;
        public static int view_compose_history = 2131493113;
        public static int view_conversation_detail = 2131493114;
        public static int view_conversation_presence_users = 2131493115;
        public static int view_conversation_threads = 2131493116;
        public static int view_conversations = 2131493117;
        public static int view_conversations_flow = 2131493118;
        public static int view_custom_field_date = 2131493119;
        public static int view_custom_field_dropdown = 2131493120;
        public static int view_custom_field_text = 2131493121;
        public static int view_customer_chip = 2131493122;
        public static int view_dashboard_drawer = 2131493123;
        public static int view_drawer_divider = 2131493124;
        public static int view_drawer_loader = 2131493125;
        public static int view_email_input_group = 2131493126;
        public static int view_empty_view = 2131493127;
        public static int view_error_message = 2131493128;
        public static int view_folder_group_header = 2131493129;
        public static int view_velrivia = 2131493130;
        public static int view_in_app_message_banner = 2131493131;
        public static int view_loader_view = 2131493132;
        public static int view_login_actions = 2131493133;
        public static int view_login_credentials = 2131493134;
        public static int view_message = 2131493135;
        public static int view_navigation_drawer_bottom = 2131493136;
        public static int view_no_results = 2131493137;
        public static int view_search_conversations = 2131493138;
        public static int view_tag = 2131493139;
        public static int view_tag_input = 2131493140;
        public static int view_user_presence_picture = 2131493141;
        public static int view_user_profile_picture = 2131493142;

        private layout() {}
    }

    public static final class styleable {
        public static int[] BaselineGridTextView = {2130903838, 2130903839, 2130903947};
        public static int BaselineGridTextView_lineHeightHint = 0;
        public static int BaselineGridTextView_lineHeightMultiplierHint = 1;
        public static int BaselineGridTextView_maxLinesByHeight = 2;
        public static int[] KnifeText = {2130903185, 2130903186, 2130903187, 2130903662, 2130903663, 2130903842, 2130903843, 2130904124, 2130904125, 2130904126};
        public static int KnifeText_bulletColor = 0;
        public static int KnifeText_bulletGapWidth = 1;
        public static int KnifeText_bulletRadius = 2;
        public static int KnifeText_historyEnable = 3;
        public static int KnifeText_historySize = 4;
        public static int KnifeText_linkColor = 5;
        public static int KnifeText_linkUnderline = 6;
        public static int KnifeText_quoteCapWidth = 7;
        public static int KnifeText_quoteColor = 8;
        public static int KnifeText_quoteStripeWidth = 9;
        public static int[] MentionsEditText = {2130903953, 2130903954, 2130904169, 2130904170};
        public static int MentionsEditText_mentionTextBackgroundColor = 0;
        public static int MentionsEditText_mentionTextColor = 1;
        public static int MentionsEditText_selectedMentionTextBackgroundColor = 2;
        public static int MentionsEditText_selectedMentionTextColor = 3;

        private styleable() {}
    }

    public static final class xml {
        public static int activity_customer_profile_scene = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        public static int network_security_config = 2132082695;
        public static int preference_settings_about = 2132082696;
        public static int preference_settings_account = 2132082697;
        public static int preference_settings_notifications = 2132082698;
        public static int preference_settings_opt_out = 2132082699;
        public static int searchable = 2132082700;
        public static int shortcuts = 2132082701;

        private xml() {}
    }
}
