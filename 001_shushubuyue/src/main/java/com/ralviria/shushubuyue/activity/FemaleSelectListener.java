/*
 * Marks female as the chosen sex, value 2, on the sex and age screen and swaps both icons. It also
 * registers the icons with the skin so that a theme change keeps the choice visible.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;

class FemaleSelectListener implements View.OnClickListener {
    final SexAndAgeActivity activity;

    FemaleSelectListener(SexAndAgeActivity sexAndAgeActivity) {
        this.activity = sexAndAgeActivity;
    }

    @Override
    public void onClick(View v) {
        // MaleSelectListener sets 1 for the other choice.
        this.activity.sex = 2;
        this.activity.maleIcon.setBackgroundResource(R.drawable.sex_male_green);
        this.activity.femaleIcon.setBackgroundResource(R.drawable.sex_female_yellow);
        this.activity.addSkinAttr(this.activity.maleIcon, "background", R.drawable.sex_male_green);
        this.activity.addSkinAttr(this.activity.femaleIcon, "background", R.drawable.sex_female_yellow);
    }
}
