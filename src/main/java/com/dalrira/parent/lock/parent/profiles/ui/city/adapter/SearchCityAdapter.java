package com.dalrira.parent.lock.parent.profiles.ui.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.profiles.ui.city.model.CityInfo;

import java.util.List;

/**
 * A list of cities, one row each, the row of the chosen city marked.
 */
public class SearchCityAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<CityInfo> cities;
    protected String selectedCity;

    public SearchCityAdapter(Context context, List<CityInfo> cities, String selectedCity) {
        this.context = context;
        this.cities = cities;
        this.selectedCity = selectedCity;
    }

    public void setSelectedPosition(int position) {
        setSelectedCity(cities.get(position).getName());
    }

    public void setSelectedCity(String city) {
        selectedCity = city;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView instanceof ViewGroup && convertView.findViewById(R.id.city_name) != null
                ? convertView : LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        String name = cities.get(position).getName();
        ((TextView) view.findViewById(R.id.city_name)).setText(name);
        view.findViewById(R.id.city_selected).setVisibility(
                TextUtils.equals(name, selectedCity) ? View.VISIBLE : View.GONE);
        return view;
    }
}
