// Stand-in for the leochuan layout-manager library (stubs/, see README).
package com.leochuan;

import android.content.Context;

public class GalleryLayoutManager extends ViewPagerLayoutManager {
    public GalleryLayoutManager(Context context, int itemSpace) {
        super(context);
    }
}
