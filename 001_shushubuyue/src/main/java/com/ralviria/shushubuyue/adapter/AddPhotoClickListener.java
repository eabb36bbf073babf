/*
 * Forwards a tap on the picker's add cell to the adapter's OnPhotoSelectListener.onAddClick, so
 * setSelectListener must have been called before the tap.
 */
package com.ralviria.shushubuyue.adapter;

import android.view.View;

//add the picture
class AddPhotoClickListener implements View.OnClickListener {
    final PhotoPickerAdapter adapter;

    AddPhotoClickListener(PhotoPickerAdapter photoPickerAdapter) {
        this.adapter = photoPickerAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAddClick();
    }
}
