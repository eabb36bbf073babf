/*
 * When a city row is tapped, opens a confirmation dialog and hands the picked CityBean to
 * CityConfirmListener, so the city is applied only after the user agrees.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralviria.shushubuyue.bean.CityBean;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes cities directly, so the list view must show that same list in
        // that order.
        CityBean city = this.activity.cities.get(position);
        ConfirmDialog dialog = new ConfirmDialog(this.activity, "您确定要设置此地址么？", "是", "否");
        dialog.setListener(new CityConfirmListener(this, city));
    }
}
