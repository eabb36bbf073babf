package com.ralviria.shushubuyue.activity;

/**
 * Every override is empty, so no callback here has any effect.
 */
class SkinLoadCallback implements solid.ren.skinlibrary.d.b_2 {
    final SexAndAgeActivity activity;

    SkinLoadCallback(SexAndAgeActivity sexAndAgeActivity) {
        this.activity = sexAndAgeActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String errMsg) {
    }

    @Override
    public void b() {
    }
}
