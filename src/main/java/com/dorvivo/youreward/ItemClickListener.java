/*
 * Callback for a list item click, giving its view, position and long-click flag.
 */
package com.dorvivo.youreward;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view,int position,boolean isLongClick);
}
