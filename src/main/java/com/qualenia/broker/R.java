package com.qualenia.broker;

public final class R
{
    public static final class xml
    {
        public static final int file_paths = 0x7f0f0000;
    }


    public static final class styleable
    {
        public static final int[] AlignTextView =
            {
                    0x7f030077, 0x7f03007d
            };
        public static final int AlignTextView_suffixMode = 0;
        public static final int AlignTextView_text = 1;
        public static final int[] AsyncImageView =
            {
                    0x7f030003, 0x7f030004, 0x7f030008, 0x7f03000a
            };
        public static final int AsyncImageView_RCCornerRadius = 0;
        public static final int AsyncImageView_RCDefDrawable = 1;
        public static final int AsyncImageView_RCMinShortSideSize = 2;
        public static final int AsyncImageView_RCShape = 3;
        public static final int[] DotView =
            {
                    0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b
            };
        public static final int DotView_dot_radius = 0;
        public static final int DotView_dot_selected_color = 1;
        public static final int DotView_dot_span = 2;
        public static final int DotView_dot_unselected_color = 3;
        public static final int[] ExpandableTextView =
            {
                    0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f,
                    0x7f030020, 0x7f030021, 0x7f030022, 0x7f030023,
                    0x7f030024, 0x7f030025, 0x7f030026, 0x7f030027,
                    0x7f030028, 0x7f030029
            };
        public static final int ExpandableTextView_etv_EllipsisHint = 0;
        public static final int ExpandableTextView_etv_EnableToggle = 1;
        public static final int ExpandableTextView_etv_GapToExpandHint = 2;
        public static final int ExpandableTextView_etv_GapToShrinkHint = 3;
        public static final int ExpandableTextView_etv_InitState = 4;
        public static final int ExpandableTextView_etv_MaxLinesOnShrink = 5;
        public static final int ExpandableTextView_etv_ToExpandHint = 6;
        public static final int ExpandableTextView_etv_ToExpandHintColor = 7;
        public static final int ExpandableTextView_etv_ToExpandHintColorBgPressed = 8;
        public static final int ExpandableTextView_etv_ToExpandHintShow = 9;
        public static final int ExpandableTextView_etv_ToShrinkHint = 10;
        public static final int ExpandableTextView_etv_ToShrinkHintColor = 11;
        public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 12;
        public static final int ExpandableTextView_etv_ToShrinkHintShow = 13;
        public static final int[] InputView =
            {
                    0x7f03000e
            };
        public static final int InputView_RCStyle = 0;
        public static final int[] MonthView =
            {
                    0x7f03000f, 0x7f030014, 0x7f030015, 0x7f030016,
                    0x7f03003a, 0x7f03003e, 0x7f03003f, 0x7f03005d,
                    0x7f03005e, 0x7f030060, 0x7f030061, 0x7f030084,
                    0x7f030085
            };
        public static final int MonthView_dayCircleRadius = 0;
        public static final int MonthView_dayRowHeight = 1;
        public static final int MonthView_dayTextColor = 2;
        public static final int MonthView_dayTextSize = 3;
        public static final int MonthView_monthHeaderHeight = 4;
        public static final int MonthView_monthTextSize = 5;
        public static final int MonthView_monthTitleColor = 6;
        public static final int MonthView_selectDayCircleBgColor = 7;
        public static final int MonthView_showMonthTitle = 8;
        public static final int MonthView_showWeekDivider = 9;
        public static final int MonthView_showWeekLabel = 10;
        public static final int MonthView_weekLabelTextColor = 11;
        public static final int MonthView_weekLabelTextSize = 12;
        public static final int[] MonthViewPager =
            {
                    0x7f03002c, 0x7f03002d, 0x7f030040, 0x7f030044,
                    0x7f03005f, 0x7f030064
            };
        public static final int MonthViewPager_ic_next_month = 0;
        public static final int MonthViewPager_ic_previous_month = 1;
        public static final int MonthViewPager_month_marginTop = 2;
        public static final int MonthViewPager_otherMonthTextColor = 3;
        public static final int MonthViewPager_showOtherMonth = 4;
        public static final int MonthViewPager_show_indicator = 5;
        public static final int[] MoreActionView =
            {
                    0x7f030041, 0x7f030042, 0x7f030043
            };
        public static final int MoreActionView_more_action_dot_color = 0;
        public static final int MoreActionView_more_action_dot_radius = 1;
        public static final int MoreActionView_more_action_dot_span = 2;
        public static final int[] PagerSlidingTabStrip =
            {
                    0x7f030045, 0x7f030046, 0x7f030047, 0x7f030048,
                    0x7f030049, 0x7f03004a, 0x7f03004b, 0x7f03004c,
                    0x7f03004d, 0x7f03004e, 0x7f03004f
            };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;
        public static final int[] ProgressWheel =
            {
                    0x7f030030, 0x7f030031, 0x7f030032, 0x7f030033,
                    0x7f030034, 0x7f030035, 0x7f030036, 0x7f030037,
                    0x7f030038, 0x7f030039
            };
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;
        public static final int[] PtrClassicHeader =
            {
                    0x7f030058
            };
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int[] PtrFrameLayout =
            {
                    0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053,
                    0x7f030054, 0x7f030055, 0x7f030056, 0x7f030057
            };
        public static final int PtrFrameLayout_ptr_content = 0;
        public static final int PtrFrameLayout_ptr_duration_to_close = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;
        public static final int PtrFrameLayout_ptr_header = 3;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static final int PtrFrameLayout_ptr_resistance = 7;
        public static final int[] RCCircleFlowIndicator =
            {
                    0x7f030000, 0x7f030001, 0x7f030002, 0x7f030005,
                    0x7f030006, 0x7f030007, 0x7f030009, 0x7f03000c,
                    0x7f03000d
            };
        public static final int RCCircleFlowIndicator_RCActiveColor = 0;
        public static final int RCCircleFlowIndicator_RCActiveType = 1;
        public static final int RCCircleFlowIndicator_RCCentered = 2;
        public static final int RCCircleFlowIndicator_RCFadeOut = 3;
        public static final int RCCircleFlowIndicator_RCInactiveColor = 4;
        public static final int RCCircleFlowIndicator_RCInactiveType = 5;
        public static final int RCCircleFlowIndicator_RCRadius = 6;
        public static final int RCCircleFlowIndicator_RCSnap = 7;
        public static final int RCCircleFlowIndicator_RCSpacing = 8;
        public static final int[] RCViewFlow =
            {
                    0x7f03000b
            };
        public static final int RCViewFlow_RCSideBuffer = 0;
        public static final int[] ScrollHeaderFrame =
            {
                    0x7f030059, 0x7f03005a, 0x7f03005b, 0x7f03005c
            };
        public static final int ScrollHeaderFrame_scrollheaderframe_conent_container = 0;
        public static final int ScrollHeaderFrame_scrollheaderframe_disable = 1;
        public static final int ScrollHeaderFrame_scrollheaderframe_footer = 2;
        public static final int ScrollHeaderFrame_scrollheaderframe_header = 3;
        public static final int[] ShaderImageView =
            {
                    0x7f030065, 0x7f030066, 0x7f030067, 0x7f030068,
                    0x7f030069, 0x7f03006a, 0x7f03006b, 0x7f03006c,
                    0x7f03006d, 0x7f03006e, 0x7f03006f, 0x7f030070,
                    0x7f030071, 0x7f030072
            };
        public static final int ShaderImageView_siArrowMargin = 0;
        public static final int ShaderImageView_siArrowPosition = 1;
        public static final int ShaderImageView_siBorderAlpha = 2;
        public static final int ShaderImageView_siBorderColor = 3;
        public static final int ShaderImageView_siBorderType = 4;
        public static final int ShaderImageView_siBorderWidth = 5;
        public static final int ShaderImageView_siForeground = 6;
        public static final int ShaderImageView_siRadius = 7;
        public static final int ShaderImageView_siShape = 8;
        public static final int ShaderImageView_siSquare = 9;
        public static final int ShaderImageView_siStrokeCap = 10;
        public static final int ShaderImageView_siStrokeJoin = 11;
        public static final int ShaderImageView_siStrokeMiter = 12;
        public static final int ShaderImageView_siTriangleHeight = 13;
        public static final int[] SliderBanner =
            {
                    0x7f030074, 0x7f030075, 0x7f030076
            };
        public static final int SliderBanner_slider_banner_indicator = 0;
        public static final int SliderBanner_slider_banner_pager = 1;
        public static final int SliderBanner_slider_banner_time_interval = 2;
        public static final int[] TransitRootView =
            {
                    0x7f03002e, 0x7f03002f, 0x7f030083, 0x7f030086,
                    0x7f030087
            };
        public static final int TransitRootView_m2y_interpolator = 0;
        public static final int TransitRootView_m_anim_duration = 1;
        public static final int TransitRootView_transit_base_duration = 2;
        public static final int TransitRootView_y2m_interpolator = 3;
        public static final int TransitRootView_y_anim_duration = 4;
        public static final int[] YearView =
            {
                    0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013,
                    0x7f030017, 0x7f03003b, 0x7f03003c, 0x7f03003d,
                    0x7f030062, 0x7f030063, 0x7f030088, 0x7f030089,
                    0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d
            };
        public static final int YearView_dayLabelCircleRadius = 0;
        public static final int YearView_dayLabelRowHeight = 1;
        public static final int YearView_dayLabelTextColor = 2;
        public static final int YearView_dayLabelTextSize = 3;
        public static final int YearView_dividerColor = 4;
        public static final int YearView_monthLabelTextColor = 5;
        public static final int YearView_monthLabelTextHeight = 6;
        public static final int YearView_monthLabelTextSize = 7;
        public static final int YearView_showYearLabel = 8;
        public static final int YearView_showYearLunarLabel = 9;
        public static final int YearView_yearHeaderDashColor = 10;
        public static final int YearView_yearHeaderLunarTextColor = 11;
        public static final int YearView_yearHeaderLunarTextSize = 12;
        public static final int YearView_yearHeaderTextColor = 13;
        public static final int YearView_yearHeaderTextHeight = 14;
        public static final int YearView_yearHeaderTextSize = 15;
    }


    public static final class style
    {
        public static final int ACPLDialog = 0x7f0d0000;
        public static final int AlertDialogTheme = 0x7f0d0001;
        public static final int AlrealyAutoAttendanceButtonStyle = 0x7f0d0002;
        public static final int AppBaseTheme = 0x7f0d0003;
        public static final int AppBottomTabStyle = 0x7f0d0004;
        public static final int AppTheme = 0x7f0d0005;
        public static final int AppTitlebarStyle = 0x7f0d0006;
        public static final int AppTitlebarStyleBlue = 0x7f0d0007;
        public static final int AppTitlebarStyleRed = 0x7f0d0008;
        public static final int AreaListview = 0x7f0d0009;
        public static final int AutoAttendanceButtonStyle = 0x7f0d000a;
        public static final int BadgeStyle = 0x7f0d000b;
        public static final int BadgeStyleMe = 0x7f0d000c;
        public static final int BaseListview = 0x7f0d000d;
        public static final int BottomTabButtonStyle = 0x7f0d000e;
        public static final int ChatItemTimeStyle = 0x7f0d000f;
        public static final int CommentStyle = 0x7f0d0010;
        public static final int ContentStyle = 0x7f0d0011;
        public static final int CubeTheme_NoBackground = 0x7f0d0012;
        public static final int CubeTheme_NoTitleFullScreen = 0x7f0d0013;
        public static final int CubeTheme_NoWindowAniAndNoTitle = 0x7f0d0014;
        public static final int CustomDialog = 0x7f0d0015;
        public static final int Dialog = 0x7f0d0016;
        public static final int DialogWindowTitle = 0x7f0d0017;
        public static final int DialogWindowTitle1 = 0x7f0d0018;
        public static final int DividerLineH = 0x7f0d0019;
        public static final int DividerLineV = 0x7f0d001a;
        public static final int DotStyle = 0x7f0d001b;
        public static final int EditTextStyle = 0x7f0d001c;
        public static final int EditTextStyleLogin = 0x7f0d001d;
        public static final int EmployeeInfoRowItemStyle = 0x7f0d001e;
        public static final int EmployeeInfoRowItemStyle2 = 0x7f0d001f;
        public static final int EmployeeStatusRowItemStyle = 0x7f0d0020;
        public static final int FangYuanFieldLeftStyle = 0x7f0d0021;
        public static final int FangYuanFieldStyle = 0x7f0d0022;
        public static final int FangYuanOperationButtonStyle = 0x7f0d0023;
        public static final int FangYuanPicCountStyle = 0x7f0d0024;
        public static final int FangYuanPriceStyle = 0x7f0d0025;
        public static final int FangYuanValueBorderStyle = 0x7f0d0026;
        public static final int FangYuanValueSelectorStyle = 0x7f0d0027;
        public static final int FangYuanValueStyle = 0x7f0d0028;
        public static final int FangmengAppThemeBlue = 0x7f0d0029;
        public static final int FangmengAppThemeRed = 0x7f0d002a;
        public static final int FilterRowItemStyle = 0x7f0d002b;
        public static final int GridButton = 0x7f0d002c;
        public static final int GuangBoHeadPortrait = 0x7f0d002d;
        public static final int HeadPortrait = 0x7f0d002e;
        public static final int HeaderFilterButton = 0x7f0d002f;
        public static final int HeaderFilterButton2 = 0x7f0d0030;
        public static final int HeaderFilterButton3 = 0x7f0d0031;
        public static final int HintDotStyle = 0x7f0d0032;
        public static final int InputRowItemStyle = 0x7f0d0033;
        public static final int InputRowItemStylebeizhu = 0x7f0d0034;
        public static final int InputRowItemStyletuijian = 0x7f0d0035;
        public static final int LoginHeadPortrait = 0x7f0d0036;
        public static final int MMListCatalog = 0x7f0d0037;
        public static final int MineRowItemStyle = 0x7f0d0038;
        public static final int NodividerListview = 0x7f0d0039;
        public static final int QunMenuItemStyle = 0x7f0d003a;
        public static final int RCTheme = 0x7f0d003b;
        public static final int RCTheme_Message_RichContent_TextView = 0x7f0d003c;
        public static final int RCTheme_Message_TextView = 0x7f0d003d;
        public static final int RCTheme_Message_Username_TextView = 0x7f0d003e;
        public static final int RCTheme_Notification = 0x7f0d003f;
        public static final int RCTheme_TextView = 0x7f0d0040;
        public static final int RCTheme_TextView_Large = 0x7f0d0041;
        public static final int RCTheme_TextView_Large_Inverse = 0x7f0d0042;
        public static final int RCTheme_TextView_Medium = 0x7f0d0043;
        public static final int RCTheme_TextView_New = 0x7f0d0044;
        public static final int RCTheme_TextView_Small = 0x7f0d0045;
        public static final int RankRadioButtonStyle = 0x7f0d0046;
        public static final int RcDialog = 0x7f0d0047;
        public static final int ReviewTextContextMenuDialog = 0x7f0d0048;
        public static final int SearchItemNameStyle = 0x7f0d0049;
        public static final int SearchOkButtonStyle = 0x7f0d004a;
        public static final int SecondAreaListview = 0x7f0d004b;
        public static final int SelectRoleItemStyle = 0x7f0d004c;
        public static final int SelectRowItemNameStyle = 0x7f0d004d;
        public static final int SelectRowItemStyle = 0x7f0d004e;
        public static final int SelectRowItemValueStyle = 0x7f0d004f;
        public static final int TextHeadPortrait = 0x7f0d0050;
        public static final int Theme_UMDefault = 0x7f0d0051;
        public static final int Theme_UMDialog = 0x7f0d0052;
        public static final int TitleStyle = 0x7f0d0053;
        public static final int TitlebarBackBtnStyle = 0x7f0d0054;
        public static final int TitlebarButtonStyle = 0x7f0d0055;
        public static final int TitlebarButtonStyle2 = 0x7f0d0056;
        public static final int TitlebarCustomerBaobeiRadioButtonStyle = 0x7f0d0057;
        public static final int TitlebarQQLeftRadioButtonStyle = 0x7f0d0058;
        public static final int TitlebarQQRightRadioButtonStyle = 0x7f0d0059;
        public static final int TitlebarRadioButtonStyle = 0x7f0d005a;
        public static final int TitlebarRadioButtonStyle2 = 0x7f0d005b;
        public static final int TitlebarRadioButtonStyle3 = 0x7f0d005c;
        public static final int TitlebarRadioButtonStyleCenter = 0x7f0d005d;
        public static final int TitlebarRadioButtonStyleLeft = 0x7f0d005e;
        public static final int TitlebarRadioButtonStyleRight = 0x7f0d005f;
        public static final int TitlebarTextDropdownStyle = 0x7f0d0060;
        public static final int TitlebarTextStyle = 0x7f0d0061;
        public static final int activityTheme = 0x7f0d0062;
        public static final int custom_checkbox = 0x7f0d0063;
        public static final int departmentItemStyle = 0x7f0d0064;
        public static final int dialog_btn = 0x7f0d0065;
        public static final int dialog_tran = 0x7f0d0066;
        public static final int dialog_untran = 0x7f0d0067;
        public static final int financeStyleEdit = 0x7f0d0068;
        public static final int finance_edit_style2 = 0x7f0d0069;
        public static final int mdialog = 0x7f0d006a;
        public static final int preview_checkbox = 0x7f0d006b;
        public static final int sdw_79351b = 0x7f0d006c;
        public static final int sdw_white = 0x7f0d006d;
        public static final int sy_dialog = 0x7f0d006e;
        public static final int sy_dialog_button = 0x7f0d006f;
        public static final int text_15_666666_sdw = 0x7f0d0070;
        public static final int text_15_ffffff_sdw = 0x7f0d0071;
        public static final int text_16_666666 = 0x7f0d0072;
        public static final int text_18_ffffff = 0x7f0d0073;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0d0074;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0d0075;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0d0076;
        public static final int umeng_socialize_divider = 0x7f0d0077;
        public static final int umeng_socialize_edit_padding = 0x7f0d0078;
        public static final int umeng_socialize_list_item = 0x7f0d0079;
        public static final int umeng_socialize_popup_dialog = 0x7f0d007a;
        public static final int week_style = 0x7f0d007b;
    }


    public static final class string
    {
        public static final int AddDepartment = 0x7f0c0000;
        public static final int All_employees = 0x7f0c0001;
        public static final int EmployeeInfo = 0x7f0c0002;
        public static final int EmployeeList = 0x7f0c0003;
        public static final int EmployeeManage = 0x7f0c0004;
        public static final int Employee_BaseInfo = 0x7f0c0005;
        public static final int Employee_RoleAndDepartment = 0x7f0c0006;
        public static final int Employee_join_time = 0x7f0c0007;
        public static final int Employee_role = 0x7f0c0008;
        public static final int Employee_status = 0x7f0c0009;
        public static final int GenJinShareContent = 0x7f0c000a;
        public static final int GenJinType0 = 0x7f0c000b;
        public static final int GenJinType1 = 0x7f0c000c;
        public static final int GenJinType2 = 0x7f0c000d;
        public static final int Id_card_number = 0x7f0c000e;
        public static final int InAuditFail = 0x7f0c000f;
        public static final int In_audit = 0x7f0c0010;
        public static final int Jinrong = 0x7f0c0011;
        public static final int JinrongShenQing = 0x7f0c0012;
        public static final int Join_company = 0x7f0c0013;
        public static final int Join_now = 0x7f0c0014;
        public static final int LOADING = 0x7f0c0015;
        public static final int Not_true_phone = 0x7f0c0016;
        public static final int QR = 0x7f0c0017;
        public static final int RemindType1 = 0x7f0c0018;
        public static final int RemindType2 = 0x7f0c0019;
        public static final int RemindType3 = 0x7f0c001a;
        public static final int RemindType4 = 0x7f0c001b;
        public static final int RemindType5 = 0x7f0c001c;
        public static final int RemindType6 = 0x7f0c001d;
        public static final int RemindType7 = 0x7f0c001e;
        public static final int RemindType8 = 0x7f0c001f;
        public static final int RemindType9 = 0x7f0c0020;
        public static final int ResetPassword = 0x7f0c0021;
        public static final int SameCity_kejian = 0x7f0c0022;
        public static final int SmsValid = 0x7f0c0023;
        public static final int StrNow = 0x7f0c0024;
        public static final int XinYongDaiMiaoshu = 0x7f0c0025;
        public static final int XinZengDanBaoRen = 0x7f0c0026;
        public static final int YiDaiBang = 0x7f0c0027;
        public static final int ZengXin = 0x7f0c0028;
        public static final int ZengXin2 = 0x7f0c0029;
        public static final int about = 0x7f0c002a;
        public static final int account = 0x7f0c002b;
        public static final int account_manage = 0x7f0c002c;
        public static final int account_name = 0x7f0c002d;
        public static final int action_cancel = 0x7f0c002e;
        public static final int action_clear = 0x7f0c002f;
        public static final int action_delete = 0x7f0c0030;
        public static final int action_dengjifangyuan = 0x7f0c0031;
        public static final int action_editor = 0x7f0c0032;
        public static final int action_fabiao = 0x7f0c0033;
        public static final int action_faguangbo = 0x7f0c0034;
        public static final int action_fasixin = 0x7f0c0035;
        public static final int action_ok = 0x7f0c0036;
        public static final int action_publish = 0x7f0c0037;
        public static final int action_save_draft = 0x7f0c0038;
        public static final int action_settings = 0x7f0c0039;
        public static final int action_tongchengfaguangbo = 0x7f0c003a;
        public static final int action_xiegenjin = 0x7f0c003b;
        public static final int add_address = 0x7f0c003c;
        public static final int add_buyer = 0x7f0c003d;
        public static final int add_seller = 0x7f0c003e;
        public static final int address_manage = 0x7f0c003f;
        public static final int address_type = 0x7f0c0040;
        public static final int addressbook = 0x7f0c0041;
        public static final int all_broker = 0x7f0c0042;
        public static final int all_fangyuan = 0x7f0c0043;
        public static final int all_genjin = 0x7f0c0044;
        public static final int all_guangbo = 0x7f0c0045;
        public static final int all_keyuan = 0x7f0c0046;
        public static final int all_office = 0x7f0c0047;
        public static final int all_qunzu = 0x7f0c0048;
        public static final int all_rent_house = 0x7f0c0049;
        public static final int all_sale_house = 0x7f0c004a;
        public static final int all_shop = 0x7f0c004b;
        public static final int all_xinfang = 0x7f0c004c;
        public static final int allcompany_kejian = 0x7f0c004d;
        public static final int allsite_kejian = 0x7f0c004e;
        public static final int already_auto_startwork = 0x7f0c004f;
        public static final int andaikuanzonge = 0x7f0c0050;
        public static final int anfangjiazonge = 0x7f0c0051;
        public static final int app_name = 0x7f0c0052;
        public static final int app_name_fangfang = 0x7f0c0053;
        public static final int app_name_fangka = 0x7f0c0054;
        public static final int app_name_haofang100 = 0x7f0c0055;
        public static final int app_name_heying = 0x7f0c0056;
        public static final int app_short_name = 0x7f0c0057;
        public static final int area = 0x7f0c0058;
        public static final int attendance = 0x7f0c0059;
        public static final int attendance_statistics = 0x7f0c005a;
        public static final int auto_startwork = 0x7f0c005b;
        public static final int auto_startwork_remind = 0x7f0c005c;
        public static final int back_goods_order = 0x7f0c005d;
        public static final int background_commitfangyuan_hint = 0x7f0c005e;
        public static final int background_commitkeyuan_hint = 0x7f0c005f;
        public static final int background_faguangbo_hint = 0x7f0c0060;
    }
}
