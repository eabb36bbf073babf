/*
 * Decides what a tap on a photo row does. Photos already bought, and free ones, open
 * ShowPhotoActivity with the picture passed under "pic"; all others open a purchase ConfirmDialog
 * wired to BuyConfirmListener.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Intent;
import android.view.View;

import com.ralviria.shushubuyue.activity.ShowPhotoActivity;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final PhotoBean photo;
    final int position;

    PhotoClickListener(PhotoAdapter adapter, PhotoBean bean, int position) {
        this.adapter = adapter;
        this.photo = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (photo.getBuyStatus().equals("已购买")) {
            Intent intent = new Intent(adapter.context, ShowPhotoActivity.class);
            intent.putExtra("pic", photo.getPic());
            adapter.context.startActivity(intent);
        } else {
            // An unbought photo with price 0 opens directly with no purchase; any non-zero price,
            // negative ones included, asks to buy first.
            if (photo.getPrice() == 0) {
                Intent intent = new Intent(adapter.context, ShowPhotoActivity.class);
                intent.putExtra("pic", photo.getPic());
                adapter.context.startActivity(intent);
            } else {
                new ConfirmDialog(adapter.context, "购买后,就可以查看照片大图了,确定要购买么？", "是", "否").setListener(new BuyConfirmListener(this)); //show the dialog
            }
        }
    }
}
