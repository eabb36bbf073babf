/*
 * Scrolls the city list to the first city under the side bar letter the user touched.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.sortlistview.SideBar;

class CityLetterListener implements SideBar.LetterChangeListener {
    final SelectCityActivity activity;

    CityLetterListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    @Override
    public void onLetterChanged(String letter) {
        int position = this.activity.cityAdapter.getPositionForSection(letter.charAt(0));
        // A result of -1 means no section matches, so the list stays where it is; only the
        // letter's first character is looked up.
        if (position != -1) {
            this.activity.cityListView.setSelection(position);
        }
    }
}
