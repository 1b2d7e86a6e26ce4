/*
 * Builds a weekly report screen from fixed sample data. After setting the layout and title, it
 * fills the pie chart with four values and colors and the line chart with seven points, then sets
 * the line chart's ruler and step spacing. Nothing is read from the intent or any store.
 */
package com.dalrira.parent.lock.parent.usage.ui;

import android.os.Bundle;
import android.view.View;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.usage.ui.chart.LineChart;
import com.dalrira.parent.lock.parent.usage.ui.chart.PieChart;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UsageWeekActivity extends BaseActivity {
    public PieChart pieChart;
    public LineChart lineChart;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_week);
        setCustomTitle("使用周报", true, null);

        View findViewById = findViewById(R.id.pie_chart);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pie_chart)");
        // The cast throws ClassCastException if the pie_chart view is not a PieChart.
        PieChart pieChart = (PieChart) findViewById;
        this.pieChart = pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
            throw null;
        }
        // Values and color strings pair by index; the four values sum to 100.
        pieChart.setSliceData(new float[]{11.0f, 22.0f, 33.0f, 34.0f}, new String[]{"#20B2AA", "#ff80FF", "#6A5ACD", "#D9B300"}, new UsageWeekPieListener());

        View findViewById2 = findViewById(R.id.line_chart);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.line_chart)");
        this.lineChart = (LineChart) findViewById2;
        float[] fArr = {2.5f, 1.2f, 3.0f, 4.0f, 2.0f, 1.8f, 3.0f};
        ArrayList<LineChart.DataPoint> arrayList = new ArrayList<>();
        // Each value is scaled by 100 and truncated to an int; for example, 2.5 becomes 250.
        for (float value : fArr) {
            arrayList.add(new LineChart.DataPoint((int) (value * 100)));
        }

        LineChart lineChart = null;
        LineChart lineChart2 = this.lineChart;
        if (lineChart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            throw null;
        }
        lineChart2.setData(arrayList);
        LineChart lineChart3 = this.lineChart;
        if (lineChart3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            throw null;
        }
        // Ruler Y space 8 and step space 35 are passed as given, with no units fixed here.
        lineChart3.setRulerYSpace(8);
        LineChart lineChart4 = this.lineChart;
        if (lineChart4 != null) {
            lineChart = lineChart4;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            throw null;
        }
        lineChart.setStepSpace(35);
    }
}
