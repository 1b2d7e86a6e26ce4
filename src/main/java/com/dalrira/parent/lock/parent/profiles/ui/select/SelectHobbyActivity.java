/*
 * Multi-select hobby picker. onCreate runs initData before setupViews, because setupViews hands
 * oldHobbies to the adapter. initData splits the comma-separated "oldValue" extra into oldHobbies
 * and copies it into selectedHobbies. setupViews loads the names from the hobby.json asset, shows
 * them in a three-column grid through HobbyAdapter, and toggles items on tap, up to 15 at most.
 * Save joins selectedHobbies with commas and returns the result under "hobby" with RESULT_OK.
 */
package com.dalrira.parent.lock.parent.profiles.ui.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.profiles.ui.view.SelectTextView;
import com.dalrira.parent.lock.parent.util.ToastUtil;


import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.Logger;

import java.util.ArrayList;

public class SelectHobbyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The live selection in the order it was picked; this order is kept in the saved string.
     */
    public ArrayList<String> selectedHobbies = new ArrayList<>();
    public static String displaySeparator = "、";
    public static String delimiter = ",";
    /**
     * Static, so the asset is read once and shared by later instances; it is read again only while
     * this is empty.
     */
    public static String cachedJson;
    public Button saveButton;
    public RecyclerView hobbyList;
    public String oldValue;
    public ArrayList<String> oldHobbies;

    public static ArrayList getSelectedHobbies(SelectHobbyActivity activity) {
        return activity.selectedHobbies;
    }

    public final void setupViews(final Context context) {
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = DisplayUtils.readAssetFile(context, "hobby.json");
        }

        // Expects a JSON array of strings; the click handler guards against a null or empty
        // result.
        final ArrayList<String> hobbyNames = new Gson().fromJson(cachedJson, new TypeToken<ArrayList<String>>() {
        }.getType());

        hobbyList = (RecyclerView) findViewById(R.id.select_hobby_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        hobbyList.setLayoutManager(layoutManager);

        final HobbyAdapter adapter = new HobbyAdapter();

        adapter.setItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hobbyNames == null || hobbyNames.isEmpty()) {
                    return;
                }

                // A position beyond the parsed names is ignored.
                if (hobbyNames.size() <= position) {
                    return;
                }

                String word = hobbyNames.get(position);
                Logger.log("SelectHobbyActivity", "onItemClick: word=" + word);
                if (!(view instanceof SelectTextView)) {
                    return;
                }

                SelectTextView clickedView = (SelectTextView) view;

                // Example: with 15 hobbies already chosen, tapping a new one only shows the toast
                // and leaves the list as it was. Tapping a chosen one removes it whatever the
                // count.
                if (getSelectedHobbies(SelectHobbyActivity.this).contains(word)) {
                    clickedView.setSelectByStr(false);
                    getSelectedHobbies(SelectHobbyActivity.this).remove(word);
                    adapter.setSelectedList(getSelectedHobbies(SelectHobbyActivity.this));
                } else {
                    if (getSelectedHobbies(SelectHobbyActivity.this).size() < 15) {
                        clickedView.setSelectByStr(true);
                        getSelectedHobbies(SelectHobbyActivity.this).add(word);
                        adapter.setSelectedList(getSelectedHobbies(SelectHobbyActivity.this));
                    } else {
                        ToastUtil.instance.showToastText(context,
                                context.getString(R.string.device_interest_toast));
                    }
                }
            }
        });
        adapter.setData(hobbyNames);
        // The adapter starts with oldHobbies, a separate list holding the same values. After the
        // first tap it is handed selectedHobbies instead.
        adapter.setSelectedList(oldHobbies);
        hobbyList.setAdapter(adapter);

        saveButton = (Button) findViewById(R.id.dialog_interest_save);
        saveButton.setOnClickListener(this);
    }

    public void returnResult(String hobbies) {
        Intent intent = new Intent();
        intent.putExtra("hobby", hobbies);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void initData() {
        // Null when the extra is absent, and parseHobbies needs a non-null string.
        oldValue = getIntent().getStringExtra("oldValue");
        oldHobbies = parseHobbies(oldValue);
        selectedHobbies.addAll(oldHobbies);
    }

    @Override
    public void onClick(View view) {
        // Only the save button is routed here; grid taps go through the adapter's item listener.
        if (view.getId() == R.id.dialog_interest_save) {
            returnResult(joinHobbies());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hobby);
        setTitleWithDefaults(getString(R.string.device_interest_dialog_title));
        initData();
        setupViews(this);
    }

    /**
     * Example: "read,swim" gives [read, swim] and "read" gives [read]. An empty string gives a
     * list with one empty entry. split drops trailing empties, so "a,b," gives [a, b].
     */
    public final ArrayList<String> parseHobbies(String hobbies) {
        ArrayList<String> result = new ArrayList<>();

        if (hobbies.contains(delimiter)) {
            String[] segments = hobbies.split(delimiter);

            for (String segment : segments) {
                result.add(segment);
            }
        } else {
            result.add(hobbies);
        }

        return result;
    }

    /**
     * Example: [read, swim, run] gives "read,swim,run". Because of the length check, [, x] with an
     * empty first entry gives "x" with no leading comma.
     */
    public final String joinHobbies() {
        if (selectedHobbies.isEmpty()) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int listSize = selectedHobbies.size();

        for (int i = 0; i < listSize; i++) {
            String hobby = selectedHobbies.get(i);
            result.append(hobby);
            if (i < listSize - 1 && result.length() > 0) {
                result.append(delimiter);
            }
        }

        return result.toString();
    }
}
