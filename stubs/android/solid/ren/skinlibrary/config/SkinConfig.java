// Stands in for the skin library's config: whether it may tint the status bar.
package solid.ren.skinlibrary.config;

public class SkinConfig {
    private static boolean canChangeStatusColor;

    public static void setCanChangeStatusColor(boolean can) {
        canChangeStatusColor = can;
    }

    public static boolean isCanChangeStatusColor() {
        return canChangeStatusColor;
    }
}
