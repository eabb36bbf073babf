/*
 * City button on the main screen. It opens SelectCityActivity only while tab 1 is current.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class MainCitySelectClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainCitySelectClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab==1){
            Intent intent = new Intent(activity, SelectCityActivity.class);
            // Request code 200 is the code MainActivity gets back with the chosen city in
            // onActivityResult.
            activity.startActivityForResult(intent, 200);
        }
    }
}
