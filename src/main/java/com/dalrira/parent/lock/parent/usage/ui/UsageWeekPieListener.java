/*
 * Serves as the week pie chart's click listener; its body is empty.
 */
package com.dalrira.parent.lock.parent.usage.ui;

import com.dalrira.parent.lock.parent.usage.ui.chart.PieChart;

public final class UsageWeekPieListener implements PieChart.OnSliceClickListener {

}
