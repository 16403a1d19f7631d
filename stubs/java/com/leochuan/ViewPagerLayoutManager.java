// Stand-in for the leochuan layout-manager library (stubs/, see README): a horizontal list.
package com.leochuan;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
