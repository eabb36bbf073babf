/*
 * Shows a city list with a letter side bar and saves the chosen city for the user. initViews
 * parses JSON cached in AppPrefs under "cityStr" when present and otherwise asks the server
 * through loadCities. parseCities fills cities and builds or refreshes the list adapter.
 * updateCity sends the chosen CityBean's name and coordinates with the uid. Side bar letters and
 * list clicks go to CityLetterListener and CityItemClickListener.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.SelectCityPostParams;
import com.ralviria.shushubuyue.params.SexAddressPostParams;
import com.ralviria.shushubuyue.result.CityResult;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.bean.CityBean;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.sortlistview.CityAdapter;
import com.ralviria.shushubuyue.sortlistview.SideBar;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends BaseActivity {

    private SideBar sideBar;
    private TextView dialogText;
    CityAdapter cityAdapter;
    ListView cityListView;

    AppPrefs prefs;

    /**
     * Shared with the adapter, which wraps this same list, so it is refilled in place rather than
     * replaced.
     */
    ArrayList<CityBean> cities = new ArrayList<>();
    String searchText = "";

    /**
     * 解析服务器返回的城市列表
     *
     * @param responseString
     */
    protected void parseCities(String responseString) {
        String id, name, pinyin;
        String parentId, mergerName;
        String lng, lat;
        try {
            // Clearing first makes a second parse replace the list instead of appending to it.
            cities.clear();
            JSONObject jsonObject = new JSONObject(responseString);
            // Every item must carry all seven keys, since getString throws otherwise. A bad item
            // stops the loop: items read before it stay in cities, but the adapter is neither
            // built nor notified for that call.
            JSONArray dataArr = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject objPart = dataArr.getJSONObject(i);
                id = objPart.getString("id");
                name = objPart.getString("name");
                parentId = objPart.getString("parentid");
                mergerName = objPart.getString("mergername");
                lng = objPart.getString("lng");
                lat = objPart.getString("lat");
                pinyin = objPart.getString("pinyin");
                // The constructor takes mergerName before parentId, the reverse of the order the
                // keys are read.
                CityBean cityBean = new CityBean(id, name, mergerName, parentId, lng, lat, pinyin);
                cities.add(cityBean);
            }
            if (cityAdapter == null) {
                cityAdapter = new CityAdapter(this, cities);
                cityListView.setAdapter(cityAdapter);
            } else {
                cityAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadCities() {
        SelectCityPostParams params = new SelectCityPostParams();
        params.setClientType("1");
        // The signed input depends on no user data: each "1" is signed, the two results are joined
        // and signed again.
        params.setSign(SignUtil.sign(SignUtil.sign("1") + SignUtil.sign("1")));
        ApiClient client = ApiClient.getInstance(this);
        client.getCityList(params, new CityListCallback(this, this, CityResult.class, false, true));
    }

    /**
     * 向服务器请求设置地址
     */
    public void updateCity(String userID, CityBean cityBean) {
        SexAddressPostParams params = new SexAddressPostParams();
        params.setUid(userID);

        params.setLat(cityBean.getLat());
        params.setLng(cityBean.getLng());
        params.setCity(cityBean.getName());
        params.setClientType("1");
        // Only the uid and the client type go into the signature; city name, latitude and
        // longitude are sent unsigned.
        params.setSign(SignUtil.sign(SignUtil.sign(userID) + SignUtil.sign("1")));
        ApiClient client = ApiClient.getInstance(this);
        // The server's answer goes to CitySetCallback, read as a FeedBackResult.
        client.setAddress(params, new CitySetCallback(this, this, FeedBackResult.class, false, true));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_selectcity;
    }

    @Override
    public void initViews() {
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        TopView topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);

        prefs = AppPrefs.getInstance(this);
        String cityStr = prefs.getString("cityStr");
        // A cached string must have the same shape as the server response, because parseCities
        // reads both the same way.
        if (TextUtils.isEmpty(cityStr)) {
            loadCities();
        } else {
            parseCities(cityStr);
        }
    }

    @Override
    public void initListeners() {
        sideBar.setOnTouchingLetterChangedListener(new CityLetterListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().finishAll();
        super.onDestroy();
    }

}
