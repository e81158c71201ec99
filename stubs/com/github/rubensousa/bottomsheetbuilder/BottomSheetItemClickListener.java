/*
 * Stand-in for the bottom sheet menu library, which no package registry serves: written from the
 * app's calls only. Receives the tapped item of a BottomSheetMenuDialog.
 */
package com.github.rubensousa.bottomsheetbuilder;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {

    void onBottomSheetItemClick(MenuItem item);

}
