/*
 * Listens to skin loading for the sex and age screen; the start, failure and success events are
 * all received and ignored, so loading has no visible effect here.
 */
package com.ralviria.shushubuyue.activity;

import solid.ren.skinlibrary.listener.ILoaderListener;

class SkinLoadCallback implements ILoaderListener {
    final SexAndAgeActivity activity;

    SkinLoadCallback(SexAndAgeActivity sexAndAgeActivity) {
        this.activity = sexAndAgeActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(String errMsg) {
    }

    @Override
    public void onSuccess() {
    }
}
