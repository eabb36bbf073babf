/*
 * Backs a city list view: each row shows a city name, and a letter header appears above a row
 * whose initial differs from the previous row's. The initial is the upper-cased first character of
 * the city's pinyin, or '#' when the pinyin is empty. getPositionForSection uses the same rule to
 * find the first row for a letter. Headers group correctly only if the list is already ordered by
 * initial.
 */
package com.ralviria.shushubuyue.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.bean.CityBean;

import java.util.ArrayList;

/**
 * 城市列表适配器. It shows the cities in the order of the list it holds (the same instance as the
 * activity's), with a letter header above the first city of each initial.
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CityBean> cities;

    public CityAdapter(Context context, ArrayList<CityBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    /**
     * The upper-case first letter of the city's pinyin, or '#' when it has none.
     */
    private char getSectionForPosition(int position) {
        String pinyin = cities.get(position).getPinyin();
        // Only a null or empty pinyin maps to '#'; a pinyin starting with a digit keeps that digit
        // as its initial.
        return TextUtils.isEmpty(pinyin) ? '#' : Character.toUpperCase(pinyin.charAt(0));
    }

    /**
     * The first row whose initial is the given letter, or -1 when no city has it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < cities.size(); i++) {
            // The argument is upper-cased too, so 'b' and 'B' find the same row. The scan is
            // linear, so a call can cost the whole list length.
            if (getSectionForPosition(i) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; both of its views are reset below, so nothing from its
            // previous city remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView letterText = (TextView) convertView.findViewById(R.id.catalog);
        TextView nameText = (TextView) convertView.findViewById(R.id.title);
        char section = getSectionForPosition(position);
        // Example with pinyin beijing, baoding, chengdu: row 0 shows B, row 1 hides its header
        // because its initial is also B, and row 2 shows C.
        if (position == 0 || getSectionForPosition(position - 1) != section) {
            letterText.setVisibility(View.VISIBLE);
            letterText.setText(String.valueOf(section));
        } else {
            letterText.setVisibility(View.GONE);
        }
        nameText.setText(cities.get(position).getName());
        return convertView;
    }
}
