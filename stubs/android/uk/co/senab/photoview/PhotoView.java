// Stands in for PhotoView (chrisbanes): the ImageView that shows a photo; zooming comes from the
// attacher (uk.co.senab.photoview.d) put on it.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
