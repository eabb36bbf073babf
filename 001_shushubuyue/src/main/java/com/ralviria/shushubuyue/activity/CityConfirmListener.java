/*
 * Handles the answer to the city confirmation dialog. A user with no stored uid is offered a login
 * prompt; otherwise the chosen city is sent to the server for that uid.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;

import com.ralviria.shushubuyue.bean.CityBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class CityConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final CityBean city;
    final CityItemClickListener itemClickListener;

    CityConfirmListener(CityItemClickListener cityItemClickListener, CityBean cityBean) {
        this.itemClickListener = cityItemClickListener;
        this.city = cityBean;
    }

    @Override
    public void onConfirm() {
        String uid = CookieHelper.getCookieValue("uid", this.itemClickListener.activity);
        if (TextUtils.isEmpty(uid)) {
            new ConfirmDialog(this.itemClickListener.activity, "您还没有登陆，请先登录？", "是", "否").setListener(new CityLoginPromptListener(this));
        } else {
            // searchText must be set before updateCity, because CitySetCallback reads it on
            // success to save the cityname cookie and return it to the caller.
            this.itemClickListener.activity.searchText = this.city.getName();
            this.itemClickListener.activity.updateCity(uid, this.city);
        }
    }

    @Override
    public void onCancel() {
    }
}
