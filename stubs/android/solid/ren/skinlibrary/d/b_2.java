// Stands in for the skin library's skin-load listener (ThemeSkinning ILoaderListener).
package solid.ren.skinlibrary.d;

public interface b_2 {
    /** The load starts. */
    void a();

    /** The skin loaded and is applied. */
    void b();

    /** The load failed, with the reason. */
    void a(String errMsg);
}
