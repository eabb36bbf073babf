/*
 * Marks male as the chosen sex, value 1, on the sex and age screen and swaps both icons. It also
 * registers the icons with the skin so that a theme change keeps the choice visible.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;

class MaleSelectListener implements View.OnClickListener {
    final SexAndAgeActivity activity;

    MaleSelectListener(SexAndAgeActivity sexAndAgeActivity) {
        this.activity = sexAndAgeActivity;
    }

    @Override
    public void onClick(View v) {
        // FemaleSelectListener sets 2 for the other choice.
        this.activity.sex = 1;
        this.activity.maleIcon.setBackgroundResource(R.drawable.sex__male_yellow);
        this.activity.femaleIcon.setBackgroundResource(R.drawable.sex_famale_green);
        this.activity.addSkinAttr(this.activity.maleIcon, "background", R.drawable.sex__male_yellow);
        this.activity.addSkinAttr(this.activity.femaleIcon, "background", R.drawable.sex_famale_green);
    }
}
