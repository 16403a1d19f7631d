package melrotia.meetwithnewfrienslive;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * Progress dialog that shows the given drawable; back does not cancel it.
 */
public class LoadProgress extends Dialog {
    public LoadProgress(Context context, int drawable) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawable);
        setContentView(imageView);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
