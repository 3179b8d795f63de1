/*
 * Callback taking a clicked view, its list position and a long-click flag.
 */
package com.dorvivo.youreward.Interface;

import android.view.View;

public interface ItemClickListner {
    void onClick (View view,int position,boolean isLongClickable);
}
