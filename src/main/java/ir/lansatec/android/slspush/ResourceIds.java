/*
 * Re-exports resource ids from the generated R class as named constants, grouped by resource kind,
 * so SDK code can name them through one class. Two naming sets point into R side by side, so
 * ColorRes.black and color.black, and IdRes.loading and id.loading, hold the same ids.
 */
package ir.lansatec.android.slspush;

/**
 * Names the SDK's resources in R (aapt generates ir.lansatec.android.slspush.R with the app's ids).
 */
public final class ResourceIds {

    /**
     * Each constant copies the R.color field of the same name.
     */
    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int gray_light = R.color.gray_light;
        public static final int light_black = R.color.light_black;
        public static final int text_tag_color = R.color.text_tag_color;
    }

    /**
     * Drawables, named exactly as in R.drawable.
     */
    public static final class DrawableIds {
        public static final int ir_baas_sdk_done = R.drawable.ir_baas_sdk_done;
        public static final int ir_baas_sdk_ic_launcher = R.drawable.ir_baas_sdk_ic_launcher;
    }

    /**
     * View ids from R.id; loading is repeated in id below.
     */
    public static final class IdRes {
        public static final int background = R.id.background;
        public static final int image = R.id.image;
        public static final int img = R.id.img;
        public static final int loading = R.id.loading;
        public static final int playBtn = R.id.playBtn;
        public static final int text = R.id.text;
        public static final int rl = R.id.rl;
        public static final int progress = R.id.progress;
        public static final int isSelected = R.id.isSelected;
        public static final int title = R.id.title;
        public static final int percentage = R.id.percentage;
    }

    /**
     * Layouts of the same names in R.layout.
     */
    public static final class LayoutRes {
        public static final int ir_baas_sdk_content_ads = R.layout.ir_baas_sdk_content_ads;
        public static final int ir_baas_sdk_content_imageview = R.layout.ir_baas_sdk_content_imageview;
        public static final int ir_baas_sdk_content_textview = R.layout.ir_baas_sdk_content_textview;
        public static final int ir_baas_sdk_poll_item = R.layout.ir_baas_sdk_poll_item;
    }

    /**
     * Holds only black, the same id as ColorRes.black.
     */
    public static final class color {
        public static final int black = R.color.black;
    }

    /**
     * More R.id view ids; renaming one in the resources breaks these lines at compile time.
     */
    public static final class id {
        public static final int close = R.id.close;
        public static final int ll_btn_container = R.id.ll_btn_container;
        public static final int ll_content_container = R.id.ll_content_container;
        public static final int loading = R.id.loading;
        public static final int retry = R.id.retry;
        public static final int ttv_title = R.id.ttv_title;
    }

    /**
     * More layouts, grouped like LayoutRes but under a lowercase class name.
     */
    public static final class layout {
        public static final int ir_baas_sdk_activity_popup = R.layout.ir_baas_sdk_activity_popup;
        public static final int ir_baas_sdk_button = R.layout.ir_baas_sdk_button;
    }

    /**
     * String resource ids, copied from R.string.
     */
    public static final class string {
        public static final int ir_baas_sdk_cancel = R.string.ir_baas_sdk_cancel;
        public static final int ir_baas_sdk_chooseOneOption = R.string.ir_baas_sdk_chooseOneOption;
        public static final int ir_baas_sdk_fillOnOption = R.string.ir_baas_sdk_fillOnOption;
        public static final int ir_baas_sdk_send = R.string.ir_baas_sdk_send;
    }
}
