// Stand-in for android-gif-drawable's GifImageView (the served one needs its native GIF decoder): an ImageView whose
// GIF background or source from the layout becomes a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int background = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
            if (isGif(background)) {
                setBackground(new GifDrawable(getResources(), background));
            }
            int src = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (isGif(src)) {
                setImageDrawable(new GifDrawable(getResources(), src));
            }
        }
    }

    private boolean isGif(int id) {
        if (id == 0) {
            return false;
        }
        TypedValue value = new TypedValue();
        getResources().getValue(id, value, true);
        return value.string != null && value.string.toString().endsWith(".gif");
    }
}
