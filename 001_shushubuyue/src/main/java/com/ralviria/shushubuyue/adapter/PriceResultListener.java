/*
 * Writes a price chosen in PriceDialog into the album entry at the owner's bound position, then
 * refreshes the list so the row shows the new price.
 */
package com.ralviria.shushubuyue.adapter;

import com.ralviria.shushubuyue.ui.PriceDialog;

class PriceResultListener implements PriceDialog.OnPriceSetListener {
    final PriceClickListener owner;

    PriceResultListener(PriceClickListener priceClickListener) {
        this.owner = priceClickListener;
    }

    @Override
    public void onPriceSet(int price) {
        owner.adapter.albums.get(owner.position).setPrice(price);
        owner.adapter.notifyDataSetChanged();
    }
}
