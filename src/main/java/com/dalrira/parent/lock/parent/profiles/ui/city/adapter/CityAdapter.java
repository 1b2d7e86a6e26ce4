package com.dalrira.parent.lock.parent.profiles.ui.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalrira.parent.lock.parent.profiles.ui.city.SelectCityActivity;
import com.dalrira.parent.lock.parent.profiles.ui.city.model.CityInfo;
import com.dalrira.parent.lock.parent.profiles.ui.city.view.ScrollWithGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * All cities by letter; row 0 (key "0") holds the grid of hot cities, a tap there chooses that
 * city on the SelectCityActivity.
 */
public class CityAdapter extends SearchCityAdapter {
    private final List<CityInfo> hotCities;

    public CityAdapter(Context context, List<CityInfo> allCities, List<CityInfo> hotCities, String selectedCity) {
        super(context, allCities, selectedCity);
        this.hotCities = hotCities;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(cities.get(position).getKey()) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return super.getView(position, convertView, parent);
        }
        List<String> names = new ArrayList<>();
        for (CityInfo city : hotCities) {
            names.add(city.getName());
        }
        ScrollWithGridView grid = new ScrollWithGridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener((p, v, i, id) -> {
            if (context instanceof SelectCityActivity) {
                SelectCityActivity activity = (SelectCityActivity) context;
                activity.setCurrentCity(names.get(i));
                SelectCityActivity.refreshAdapters(activity);
            }
        });
        return grid;
    }
}
