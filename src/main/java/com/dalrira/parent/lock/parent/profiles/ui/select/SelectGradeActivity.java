/*
 * Single-choice grade picker over thirteen SelectTextView items. onCreate reads the previous value
 * from the "oldValue" extra, and initViews wires every item and the save button to onClick and
 * marks the item that matches. selectedGrade holds the chosen text and selectedView the
 * highlighted item. onClick keeps these two in step so at most one item stays highlighted, and
 * enables save only while a grade is chosen. Save sends selectedGrade back under "grade" with
 * RESULT_OK and finishes.
 */
package com.dalrira.parent.lock.parent.profiles.ui.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.profiles.ui.view.SelectTextView;

public class SelectGradeActivity extends BaseActivity implements View.OnClickListener {
    public SelectTextView grade0View;
    public SelectTextView grade1View;
    public SelectTextView grade2View;
    public SelectTextView grade3View;
    public SelectTextView grade4View;
    public SelectTextView grade5View;
    public SelectTextView grade6View;
    public SelectTextView grade11View;
    public SelectTextView grade12View;
    public SelectTextView grade13View;
    public SelectTextView grade21View;
    public SelectTextView grade22View;
    public SelectTextView grade23View;
    public String initialGrade;
    public Button saveButton;
    /**
     * An empty string means nothing is chosen; this is the exact text returned on save.
     */
    public String selectedGrade = "";
    /**
     * Kept so a new pick can unhighlight the previous one; null until an item matches or is
     * tapped.
     */
    public SelectTextView selectedView = null;

    @Override
    public void onClick(View view) {
        // Save is matched by id first, so only the grade items reach the SelectTextView branch.
        if (view.getId() == R.id.select_grade_save) {
            returnResult(selectedGrade);
        } else if (view instanceof SelectTextView) {
            SelectTextView selectTextView = (SelectTextView) view;

            // Tapping the item whose text equals the current choice clears it and disables save.
            // selectedView still points at it afterward.
            if (TextUtils.equals(selectedGrade, selectTextView.getText())) {
                selectTextView.setSelectByStr(false);
                selectedGrade = "";
                saveButton.setEnabled(false);
            } else {
                selectedGrade = selectTextView.getText().toString();
                selectTextView.setSelectByStr(true);
                saveButton.setEnabled(true);

                // Unhighlighting the old item is what keeps the selection single.
                if (selectedView != null && selectedView != selectTextView) {
                    selectedView.setSelectByStr(false);
                }
                selectedView = selectTextView;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grade);
        setTitleWithDefaults(getString(R.string.device_grade_dialog_title));

        // May be null when the extra is absent; TextUtils.isEmpty below treats null as empty.
        initialGrade = getIntent().getStringExtra("oldValue");
        initViews(initialGrade);
        // selectedGrade is preset even when no item matched, so saving without a tap returns the
        // old value unchanged.
        if (!TextUtils.isEmpty(initialGrade)) {
            selectedGrade = initialGrade;
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Every id must exist in activity_select_grade and be a SelectTextView, or the cast or the
     * listener call fails.
     */
    public final void initViews(String str) {
        saveButton = (Button) findViewById(R.id.select_grade_save);
        saveButton.setOnClickListener(this);

        grade0View = (SelectTextView) findViewById(R.id.dialog_grade_0);
        grade1View = (SelectTextView) findViewById(R.id.dialog_grade_1);
        grade2View = (SelectTextView) findViewById(R.id.dialog_grade_2);
        grade3View = (SelectTextView) findViewById(R.id.dialog_grade_3);
        grade4View = (SelectTextView) findViewById(R.id.dialog_grade_4);
        grade5View = (SelectTextView) findViewById(R.id.dialog_grade_5);
        grade6View = (SelectTextView) findViewById(R.id.dialog_grade_6);
        grade11View = (SelectTextView) findViewById(R.id.dialog_grade_11);
        grade12View = (SelectTextView) findViewById(R.id.dialog_grade_12);
        grade13View = (SelectTextView) findViewById(R.id.dialog_grade_13);
        grade21View = (SelectTextView) findViewById(R.id.dialog_grade_21);
        grade22View = (SelectTextView) findViewById(R.id.dialog_grade_22);
        grade23View = (SelectTextView) findViewById(R.id.dialog_grade_23);

        grade0View.setOnClickListener(this);
        grade1View.setOnClickListener(this);
        grade2View.setOnClickListener(this);
        grade3View.setOnClickListener(this);
        grade4View.setOnClickListener(this);
        grade5View.setOnClickListener(this);
        grade6View.setOnClickListener(this);
        grade11View.setOnClickListener(this);
        grade12View.setOnClickListener(this);
        grade13View.setOnClickListener(this);
        grade21View.setOnClickListener(this);
        grade22View.setOnClickListener(this);
        grade23View.setOnClickListener(this);

        // Every item is checked in turn and a later match overwrites an earlier one, so with
        // several matches the last wins.
        if (grade0View.checkSelected(str)) {
            selectedView = grade0View;
        }

        if (grade1View.checkSelected(str)) {
            selectedView = grade1View;
        }

        if (grade2View.checkSelected(str)) {
            selectedView = grade2View;
        }

        if (grade3View.checkSelected(str)) {
            selectedView = grade3View;
        }

        if (grade4View.checkSelected(str)) {
            selectedView = grade4View;
        }

        if (grade5View.checkSelected(str)) {
            selectedView = grade5View;
        }

        if (grade6View.checkSelected(str)) {
            selectedView = grade6View;
        }

        if (grade11View.checkSelected(str)) {
            selectedView = grade11View;
        }

        if (grade12View.checkSelected(str)) {
            selectedView = grade12View;
        }

        if (grade13View.checkSelected(str)) {
            selectedView = grade13View;
        }

        if (grade21View.checkSelected(str)) {
            selectedView = grade21View;
        }

        if (grade22View.checkSelected(str)) {
            selectedView = grade22View;
        }

        if (grade23View.checkSelected(str)) {
            selectedView = grade23View;
        }
    }

    /**
     * Callers read the choice from the "grade" extra; the activity closes right after setting the
     * result.
     */
    public void returnResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("grade", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
