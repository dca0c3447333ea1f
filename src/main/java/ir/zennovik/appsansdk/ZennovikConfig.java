/*
 * Mutable settings for toolbar and display options. A new config shows the toolbar, back and menu
 * buttons and the mini toolbar, is not standalone, and has no custom toolbar and no default font.
 * getDefault builds a new instance on each call, so changing one returned config does not affect
 * another.
 */
package ir.zennovik.appsansdk;

public class ZennovikConfig {
    private ToolbarMode defaultToolbarMode = ToolbarMode.visible;
    private boolean showBack = true;
    private boolean showMenu = true;
    private boolean showMiniToolbar = true;
    private boolean standalone = false;
    /**
     * Null means no custom toolbar; isCustomToolbarEnabled is derived from this field rather than
     * stored.
     */
    private ZennovikCustomToolbarAdapter customToolbarAdapter = null;
    /**
     * Returned by getDefaultFont; null means no default font has been set.
     */
    private String font = null;

    public static ZennovikConfig getDefault(){
        return new ZennovikConfig();
    }

    public ZennovikCustomToolbarAdapter getCustomToolbarAdapter() {
        return customToolbarAdapter;
    }

    public String getDefaultFont() {
        return font;
    }

    public ToolbarMode getDefaultToolbarMode() {
        return defaultToolbarMode;
    }

    public boolean isCustomToolbarEnabled(){
        return customToolbarAdapter != null;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public boolean isShowMiniToolbar() {
        return showMiniToolbar;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setCustomToolbarAdapter(ZennovikCustomToolbarAdapter customToolbarAdapter) {
        this.customToolbarAdapter = customToolbarAdapter;
    }

    public void setDefaultFont(String font) {
        this.font = font;
    }

    /**
     * Passing null stores null; nothing here falls back to visible.
     */
    public void setDefaultToolbarMode(ToolbarMode defaultToolbarMode) {
        this.defaultToolbarMode = defaultToolbarMode;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setShowMiniToolbar(boolean showMiniToolbar) {
        this.showMiniToolbar = showMiniToolbar;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * The three toolbar states a config can ask for; visible is the default.
     */
    public enum ToolbarMode{
        hidden,
        visible,
        mini
    }
}
