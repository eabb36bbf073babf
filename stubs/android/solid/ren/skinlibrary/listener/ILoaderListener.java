// Stands in for the skin library's skin-load listener.
package solid.ren.skinlibrary.listener;

public interface ILoaderListener {
    /** The load starts. */
    void onStart();

    /** The skin loaded and is applied. */
    void onSuccess();

    /** The load failed, with the reason. */
    void onFailed(String errMsg);
}
