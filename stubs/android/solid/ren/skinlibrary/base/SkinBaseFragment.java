// Stands in for the skin library's base fragment: a support Fragment whose views can be registered
// for skinning.
package solid.ren.skinlibrary.base;

import android.support.v4.app.Fragment;
import android.view.View;

import solid.ren.skinlibrary.loader.a_2;

public class SkinBaseFragment extends Fragment {
    /** dynamicAddView: attrName is background, textColor or src; resId the app's resource for it. */
    public void addSkinAttr(View view, String attrName, int resId) {
        a_2.d().register(view, attrName, resId);
    }
}
