/*
 * Lets the user pick a sex and one of ten age options, restores the previous choice from stored
 * cookies when the screen opens, and sends the choice to the server. initViews finds the views,
 * registers their default skin attributes, and then reads the "sex" and "age" cookies to preselect
 * an icon and an option. initListeners must run after it because it attaches handlers to the views
 * found there. Tapping an age option goes through onClick, which calls resetAgeOptions and then
 * highlights one option while setting the shared age field. submitProfile turns a uid, sex and age
 * into signed parameters and posts them through ApiClient.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.params.AgeAndSexPostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

import java.util.ArrayList;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Acts as its own click listener for the ten age options. Every visual change is made directly on
 * the view and then repeated through addSkinAttr with the same resource, so the view and its
 * recorded skin attribute stay in step.
 */
public class SexAndAgeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Package-private, like sex and age below, so other classes in the same package can reach
     * them; the age options are private.
     */
    ImageView maleIcon;
    ImageView femaleIcon;
    private TextView ageOption0;
    private TextView ageOption1;
    private TextView ageOption2;
    private TextView ageOption3;
    private TextView ageOption4;
    private TextView ageOption5;
    private TextView ageOption6;
    private TextView ageOption7;
    private TextView ageOption8;
    private TextView ageOption9;
    private Button setAgeButton;
    /**
     * sex is 1 for the stored value "男", 2 for "女" and otherwise stays 0. age stays 0 until an
     * option is restored or tapped, and then holds -1, 18 to 25, or -2.
     */
    int sex = 0, age;
    private ArrayList<Integer> ageList = new ArrayList<Integer>();

    // 加载皮肤
    final void loadSkin(String skinName) {
        SkinManager.getInstance().loadSkin(skinName, new SkinLoadCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_and_age;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_sex_and_age);
        // Ids tv_0 to tv_9 pair with ageOption0 to ageOption9 in order, and both onClick and the
        // cookie switch below depend on that pairing.
        maleIcon = (ImageView) findViewById(R.id.iv_sex_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_sex_famale);
        ageOption0 = (TextView) findViewById(R.id.tv_0);
        ageOption1 = (TextView) findViewById(R.id.tv_1);
        ageOption2 = (TextView) findViewById(R.id.tv_2);
        ageOption3 = (TextView) findViewById(R.id.tv_3);
        ageOption4 = (TextView) findViewById(R.id.tv_4);
        ageOption5 = (TextView) findViewById(R.id.tv_5);
        ageOption6 = (TextView) findViewById(R.id.tv_6);
        ageOption7 = (TextView) findViewById(R.id.tv_7);
        ageOption8 = (TextView) findViewById(R.id.tv_8);
        ageOption9 = (TextView) findViewById(R.id.tv_9);
        setAgeButton = (Button) findViewById(R.id.btn_setage);
        TextView agetitle = (TextView) findViewById(R.id.tv_agetitle);
        TextView sextitle = (TextView) findViewById(R.id.tv_sextitle);
        TopView topview = (TopView) findViewById(R.id.topview);
        // Registers the unselected look for every themed view: green circles with title-colour
        // text for the age options and green icons for both sexes. The cookie branches below may
        // overwrite some of these registrations.
        addSkinAttr(topview,"background",R.color.titlecolor);
        addSkinAttr(agetitle,"background",R.drawable.sex_shape);
        addSkinAttr(sextitle,"background",R.drawable.sex_shape);
        addSkinAttr(maleIcon,"background",R.drawable.sex_male_green);
        addSkinAttr(femaleIcon,"background",R.drawable.sex_famale_green);
        addSkinAttr(ageOption0,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption1,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption2,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption3,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption4,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption5,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption6,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption7,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption8,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption9,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption0,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption1,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption2,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption3,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption4,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption5,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption6,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption7,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption8,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption9,"textColor",R.color.titlecolor);
        addSkinAttr(setAgeButton,"background",R.drawable.btn_green_shape);
        // Only the exact strings "男" and "女" select an icon. A null cookie or any other value
        // leaves sex at 0 and both icons green.
        String sexCookie = CookieHelper.getCookieValue("sex", this);
        if (sexCookie != null) {
            if (sexCookie.equals("男")) {
                sex = 1;
                // Each branch sets both icons, yellow for the stored sex and green for the other,
                // so exactly one icon is highlighted.
                maleIcon.setBackgroundResource(R.drawable.sex__male_yellow);
                femaleIcon.setBackgroundResource(R.drawable.sex_famale_green);
                addSkinAttr(maleIcon,"background",R.drawable.sex__male_yellow);
                addSkinAttr(femaleIcon,"background",R.drawable.sex_famale_green);
            } else if (sexCookie.equals("女")) {
                sex = 2;
                femaleIcon.setBackgroundResource(R.drawable.sex_female_yellow);
                maleIcon.setBackgroundResource(R.drawable.sex_male_green);
                addSkinAttr(maleIcon,"background",R.drawable.sex_male_green);
                addSkinAttr(femaleIcon,"background",R.drawable.sex_female_yellow);
            }
        }

        // An absent or empty age cookie skips the restore, which leaves age at 0 and no option
        // highlighted.
        String ageCookie = CookieHelper.getCookieValue("age", this);
        if (!TextUtils.isEmpty(ageCookie)) {
            // The stored text is parsed as an int and mapped back to the option that writes the
            // same value in onClick. For example, "20" highlights ageOption3 and sets age to 20.
            int storedAge = Integer.parseInt(ageCookie);
            if (ageCookie != null) {
                // Resetting first clears any earlier highlight. A number with no matching case,
                // such as 30, ends with all options green and age still 0.
                resetAgeOptions();
                switch (storedAge) {
                    // -2 belongs to the last option (tv_9) and -1 to the first (tv_0), matching
                    // the values onClick assigns.
                    case -2:
                        age = -2;
                        ageOption9.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption9
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption9,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption9,"textColor",R.color.text_yellow);
                        break;
                    case -1:
                        age = -1;
                        ageOption0.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption0
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption0,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption0,"textColor",R.color.text_yellow);
                        break;
                    // Cases 18 to 25 map to ageOption1 through ageOption8, one year per option.
                    case 18:
                        age = 18;
                        ageOption1.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption1
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption1,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption1,"textColor",R.color.text_yellow);
                        break;
                    case 19:
                        age = 19;
                        ageOption2.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption2
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption2,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption2,"textColor",R.color.text_yellow);
                        break;
                    case 20:
                        age = 20;
                        ageOption3.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption3
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption3,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption3,"textColor",R.color.text_yellow);
                        break;
                    case 21:
                        age = 21;
                        ageOption4.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption4
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption4,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption4,"textColor",R.color.text_yellow);
                        break;
                    case 22:
                        age = 22;
                        ageOption5.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption5
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption5,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption5,"textColor",R.color.text_yellow);
                        break;
                    case 23:
                        age = 23;
                        ageOption6.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption6
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption6,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption6,"textColor",R.color.text_yellow);
                        break;
                    case 24:
                        age = 24;
                        ageOption7.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption7
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption7,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption7,"textColor",R.color.text_yellow);
                        break;
                    case 25:
                        age = 25;
                        ageOption8.setTextColor(getResources().getColor(
                                R.color.text_yellow));
                        ageOption8
                                .setBackgroundResource(R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption8,"background",R.drawable.cicrle_yellow_shape);
                        addSkinAttr(ageOption8,"textColor",R.color.text_yellow);
                        break;
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // 性别
        maleIcon.setOnClickListener(new MaleSelectListener(this));
        femaleIcon.setOnClickListener(new FemaleSelectListener(this));
        // 年龄
        ageOption0.setOnClickListener(this);
        ageOption1.setOnClickListener(this);
        ageOption2.setOnClickListener(this);
        ageOption3.setOnClickListener(this);
        ageOption4.setOnClickListener(this);
        ageOption5.setOnClickListener(this);
        ageOption6.setOnClickListener(this);
        ageOption7.setOnClickListener(this);
        ageOption8.setOnClickListener(this);
        ageOption9.setOnClickListener(this);

        // 提交修改
        setAgeButton.setOnClickListener(new SexAgeSubmitListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_0:
                // Resetting before highlighting is needed; without it the previously chosen option
                // would stay yellow beside the new one.
                resetAgeOptions();
                ageOption0.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption0.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = -1;
                addSkinAttr(ageOption0,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption0,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_1:
                resetAgeOptions();
                ageOption1.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption1.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 18;
                addSkinAttr(ageOption1,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption1,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_2:
                resetAgeOptions();
                ageOption2.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption2.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 19;
                addSkinAttr(ageOption2,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption2,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_3:
                resetAgeOptions();
                ageOption3.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption3.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 20;
                addSkinAttr(ageOption3,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption3,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_4:
                resetAgeOptions();
                ageOption4.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption4.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 21;
                addSkinAttr(ageOption4,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption4,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_5:
                resetAgeOptions();
                ageOption5.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption5.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 22;
                addSkinAttr(ageOption5,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption5,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_6:
                resetAgeOptions();
                ageOption6.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption6.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 23;
                addSkinAttr(ageOption6,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption6,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_7:
                resetAgeOptions();
                ageOption7.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption7.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 24;
                addSkinAttr(ageOption7,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption7,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_8:
                resetAgeOptions();
                ageOption8.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption8.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                age = 25;
                addSkinAttr(ageOption8,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption8,"textColor",R.color.text_yellow);
                break;
            case R.id.tv_9:
                resetAgeOptions();
                ageOption9.setTextColor(getResources().getColor(
                        R.color.text_yellow));
                ageOption9.setBackgroundResource(R.drawable.cicrle_yellow_shape);
                // tv_9 stores -2 and tv_0 stores -1, both outside the 18 to 25 range. The restore
                // switch in initViews reads both values back.
                age = -2;
                addSkinAttr(ageOption9,"background",R.drawable.cicrle_yellow_shape);
                addSkinAttr(ageOption9,"textColor",R.color.text_yellow);
                break;
        }
    }

    /**
     * Returns all ten options to the unselected state, title-colour text on a green circle, both
     * on the views and in their skin attributes. It is called before any single option is
     * highlighted, so at most one option is yellow at a time.
     */
    public void resetAgeOptions() {
        ageOption0.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption0.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption1.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption1.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption2.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption2.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption3.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption3.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption4.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption4.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption5.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption5.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption6.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption6.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption7.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption7.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption8.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption8.setBackgroundResource(R.drawable.cicrle_green_shape);
        ageOption9.setTextColor(getResources().getColor(R.color.titlecolor));
        ageOption9.setBackgroundResource(R.drawable.cicrle_green_shape);
        // Mirrors the direct changes above in the skin attributes, so the attributes record the
        // same green background and title colour as the views now show.
        addSkinAttr(ageOption0,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption1,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption2,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption3,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption4,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption5,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption6,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption7,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption8,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption9,"background",R.drawable.cicrle_green_shape);
        addSkinAttr(ageOption0,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption1,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption2,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption3,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption4,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption5,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption6,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption7,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption8,"textColor",R.color.titlecolor);
        addSkinAttr(ageOption9,"textColor",R.color.titlecolor);
    }

    // 修改资料
    protected void submitProfile(final String uid, int sex,
                                 int age) {
        // Signs uid, sex and the type "1" separately, concatenates the three results in that
        // order, and signs that string again. For example, with sex 2 the middle part is
        // SignUtil.sign("2"). age is sent in the parameters but is not an input to the signature.
        String sign = SignUtil.sign(
                SignUtil.sign(uid) + SignUtil.sign("" + sex)
                        + SignUtil.sign("1"));
        // Every field is sent as a string built by concatenating with "", so sex 1 becomes "1" and
        // age -2 becomes "-2". The type is the same "1" that went into the signature, so the two
        // must change together.
        AgeAndSexPostParams params = new AgeAndSexPostParams();
        params.setUserid(uid);
        params.setSex("" + sex);
        params.setAge("" + age);
        params.setType("1");
        params.setSign(sign);
        // Sends the request through ApiClient's singleton for this context. The reply goes to a
        // SexAgeSaveCallback, which receives this activity twice along with FeedBackResult.class
        // and the flags false and true.
        ApiClient.getInstance(this)
                .updateUserSexAge(params, new SexAgeSaveCallback(
                        this, this, FeedBackResult.class, false,
                        true));
    }

    @Override
    public void onResume() {
        // Umeng session and page tracking: onPageStart here pairs with onPageEnd in onPause, so
        // the page name must be identical in both.
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SexAndAgeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SexAndAgeActivity");
    }

    @Override
    protected void onDestroy() {
        // AppManager2's release runs before the framework's own teardown in super.onDestroy.
        AppManager2.getInstance().release();
        super.onDestroy();
    }

}
