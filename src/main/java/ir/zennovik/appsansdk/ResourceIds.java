/*
 * Groups integer resource identifiers by resource type in nested holder classes laid out like
 * Android's generated R class. Some entries copy their value from R, the rest are numeric literals
 * written here. Every field is public static but not final, so values are read at run time, can be
 * reassigned by any code, and are not constant expressions, so they cannot serve as switch case
 * labels.
 */
package ir.zennovik.appsansdk;

/**
 * Lightweight resource-ID constants.
 */
public final class ResourceIds {
    /**
     * Private constructors, here and in every nested class, stop these namespace-only classes from
     * being instantiated; they hold nothing but static fields.
     */
    private ResourceIds() { }

    /**
     * Animation resource ids, all given as literals, so none of them track the values R generates
     * for this module.
     */
    public static final class anim {
        private anim() {}
        public static int down_from_top = 2130772002;
        public static int slide_in_right = 2130772024;
        public static int slide_left_to_right = 2130772025;
        public static int slide_out_left = 2130772026;
        public static int slide_right_to_left = 2130772027;
        public static int up_from_bottom = 2130772030;
    }

    /**
     * Attribute ids; customFont and showSubtitle carry the same numbers as the single entries of
     * the TextViewPlus and rating_view arrays in styleable, so the two places must be changed
     * together.
     */
    public static final class attr {
        private attr() {}
        public static int customFont = 2130968972;
        public static int showSubtitle = 2130969763;
    }

    public static final class color {
        private color() {}
        /**
         * blue reads R.color.blue and so follows whatever the resource compiler generates; every
         * other color below is a fixed literal that stays as written when R is regenerated.
         */
        public static int blue = R.color.blue;
        public static int colorAccent = 2131099714;
        public static int colorPrimary = 2131099715;
        public static int colorPrimaryBackground = 2131099716;
        public static int colorPrimaryDark = 2131099717;
        public static int colorPrimaryLight = 2131099718;
        public static int ic_launcher_background = 2131099803;
        public static int text_dark = 2131100497;
        public static int transparent = 2131100500;
    }

    public static final class drawable {
        private drawable() {}
        /**
         * Only default_feed_post_image is taken from R.drawable; the remaining drawable ids are
         * literals.
         */
        public static int default_feed_post_image = R.drawable.default_feed_post_image;
        public static int bg_logs_tab = 2131230883;
        public static int bg_logs_tab_selected = 2131230884;
        public static int bg_mini_zennovik_btn = 2131230894;
        public static int bg_no_warning = 2131230895;
        public static int ic_account_circle = 2131231046;
        public static int ic_adb = 2131231047;
        public static int ic_arrow_back = 2131231051;
        public static int ic_back_white = 2131231059;
        public static int ic_baseline_chevron_left_24 = 2131231060;
        public static int ic_baseline_home_24 = 2131231062;
        public static int ic_baseline_lock_24 = 2131231063;
        public static int ic_broken_image = 2131231070;
        public static int ic_bug_report = 2131231072;
        public static int ic_check = 2131231081;
        public static int ic_comment_black = 2131231087;
        public static int ic_image_black_24dp = 2131231112;
        public static int ic_info_outline_white = 2131231114;
        public static int ic_more_side_black_24dp = 2131231133;
        public static int ic_more_vert_black_24dp = 2131231134;
        public static int ic_share = 2131231167;
        public static int icon_placeholder = 2131231177;
        public static int nothing = 2131231285;
    }

    public static final class id {
        private id() {}
        /**
         * Entries from add_button through service_toggle_check read R.id at class initialisation;
         * from ab_instant onward the ids are literals.
         */
        public static int add_button = R.id.add_button;
        public static int bottom_sheet_icon = R.id.bottom_sheet_icon;
        public static int btn_close = R.id.btn_close;
        public static int btn_remove_property = R.id.btn_remove_property;
        public static int container = R.id.container;
        public static int item_row_title = R.id.item_row_title;
        public static int item_title_input_layout = R.id.item_title_input_layout;
        public static int list_group = R.id.list_group;
        public static int owner_name = R.id.owner_name;
        public static int profile_name = R.id.profile_name;
        public static int prop_load_progress = R.id.prop_load_progress;
        public static int prop_view_group = R.id.prop_view_group;
        public static int service_banner = R.id.service_banner;
        public static int service_name = R.id.service_name;
        public static int service_toggle_check = R.id.service_toggle_check;
        public static int ab_instant = 2131361807;
        public static int coordinatorLayout = 2131362035;
        public static int fl_instant_fragment_placeholder = 2131362199;
        public static int fl_no_warning = 2131362200;
        public static int ib_debug = 2131362246;
        public static int ib_more = 2131362251;
        public static int ib_toolbar = 2131362261;
        public static int icon = 2131362262;
        public static int ll_instant_app = 2131362345;
        public static int ll_tabs = 2131362356;
        public static int menu_back_to_instapp = 2131362396;
        public static int menu_comment = 2131362397;
        public static int menu_share = 2131362403;
        public static int mm_instant = 2131362409;
        public static int pb_instant = 2131362516;
        public static int rv_warnings = 2131362581;
        public static int tabLayout = 2131362676;
        public static int tb_instant = 2131362692;
        public static int text = 2131362694;
        public static int ti_permission = 2131362731;
        public static int til_permission = 2131362733;
        public static int tv_instant_app_title = 2131362794;
        public static int tv_source = 2131362829;
        public static int tv_values = 2131362835;
        public static int view5 = 2131362854;
        public static int viewPager = 2131362856;
    }

    public static final class layout {
        private layout() {}
        /**
         * The first four layouts read R.layout; activity_instant and the layouts after it are
         * literals.
         */
        public static int item_row_property_add = R.layout.item_row_property_add;
        public static int item_row_property_input = R.layout.item_row_property_input;
        public static int item_row_property_value = R.layout.item_row_property_value;
        public static int property_bottom_sheet = R.layout.property_bottom_sheet;
        public static int activity_instant = 2131558435;
        public static int dialog_debug = 2131558500;
        public static int dialog_permission_acquirement = 2131558504;
        public static int dialog_progress = 2131558508;
        public static int fragment_debug_design = 2131558532;
        public static int fragment_debug_values = 2131558533;
        public static int fragment_debug_warnings = 2131558534;
        public static int fragment_instant = 2131558540;
        public static int row_property_input = 2131558660;
        public static int row_property_suggestion = 2131558661;
        public static int row_property_suggestion_header = 2131558662;
    }

    /**
     * Holds a single literal menu resource id; no entry here reads R.
     */
    public static final class menu {
        private menu() {}
        public static int instant_popup_menu = 2131689473;
    }

    /**
     * Mipmap ids, each given as a literal.
     */
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131755015;
        public static int ic_launcher_foreground = 2131755016;
        public static int ic_launcher_round = 2131755017;
        public static int slogo = 2131755018;
    }

    /**
     * A single literal string resource id.
     */
    public static final class string {
        private string() {}
        public static int loading_instant_app = 2132017479;
    }

    /**
     * Style and theme resource ids, all written as literals rather than read from R.
     */
    public static final class style {
        private style() {}
        public static int AllowPermissionButtonStyle = 2132082690;
        public static int AppTheme_NoActionBar = 2132082700;
        public static int ZennovikTheme = 2132082701;
        public static int BottomSheetDialogAdjustNothingStyle = 2132082980;
        public static int BottomSheetDialogAdjustPanStyle = 2132082981;
        public static int BottomSheetDialogAdjustResizeStyle = 2132082982;
        public static int CancelPermissionButtonStyle = 2132082985;
        public static int white = 2132083937;
    }

    /**
     * Each int array lists the attribute ids of one styleable group, and the matching field named
     * array_attribute is the position of that attribute in the array, which is also its index in a
     * TypedArray obtained with that array. Both arrays here have a single entry, so both index
     * fields are 0.
     */
    public static final class styleable {
        private styleable() {}
        /**
         * TextViewPlus holds the same value as attr.customFont; the array's contents can be
         * changed as well as the field reassigned.
         */
        public static int[] TextViewPlus = { 2130968972 };
        public static int TextViewPlus_customFont = 0;
        /**
         * rating_view holds the same value as attr.showSubtitle, read at index
         * rating_view_showSubtitle.
         */
        public static int[] rating_view = { 2130969763 };
        public static int rating_view_showSubtitle = 0;
    }

    public static final class xml {
        private xml() {}
        /**
         * The only XML resource id, written as a literal.
         */
        public static int provider_paths = 2132213767;
    }
}
