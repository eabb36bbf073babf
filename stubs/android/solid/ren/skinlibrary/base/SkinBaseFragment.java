// Stands in for the skin library's base fragment: a support Fragment whose views can be registered
// for skinning.
package solid.ren.skinlibrary.base;

import android.support.v4.app.Fragment;
import android.view.View;

import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseFragment extends Fragment {
    /** dynamicAddView: attrName is background, textColor or src; resId the app's resource for it. */
    public void addSkinAttr(View view, String attrName, int resId) {
        SkinManager.getInstance().register(view, attrName, resId);
    }
}
