// Stands in for the skin library's config (ThemeSkinning SkinConfig): whether it may tint the status bar.
package solid.ren.skinlibrary.b;

public class a_2 {
    private static boolean canChangeStatusColor;

    /** setCanChangeStatusColor */
    public static void a(boolean can) {
        canChangeStatusColor = can;
    }

    public static boolean canChangeStatusColor() {
        return canChangeStatusColor;
    }
}
