package com.torlavio.aim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.Chart;
import com.torlavio.aim.model.v1.DataChartSets;
import com.torlavio.aim.model.v1.ReportDetailType;

import java.util.List;

/**
 * A chart report drawn as plain bars: per dataset a heading, then per value its label, a bar as
 * wide as value / the dataset's largest value, and the number.
 */
public class ChartActivity extends BaseActivity {
    private static final String CHART = "ChartActivity.chart";
    private static final String REPORT = "ChartActivity.report";

    public static void start(Activity activity, Chart chart) {
        activity.startActivity(new Intent(activity, ChartActivity.class).putExtra(CHART, chart));
    }

    public static void start(Activity activity, ReportDetailType reportDetailType) {
        activity.startActivity(new Intent(activity, ChartActivity.class).putExtra(REPORT, reportDetailType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        Chart chart = getIntent().getParcelableExtra(CHART);
        if (chart != null) {
            render(chart.getTitle(), chart.getDatasets());
        } else {
            ReportDetailType report = getIntent().getParcelableExtra(REPORT);
            render(report.getType(), report.getDataChart());
        }
    }

    /**
     * datasets is null when the report's "datasets" array was empty: only the title shows.
     */
    private void render(String title, List<DataChartSets> datasets) {
        setTitle(title);
        if (datasets == null) {
            return;
        }
        LinearLayout llChart = (LinearLayout) findViewById(R.id.ll_chart);
        LayoutInflater inflater = LayoutInflater.from(this);
        int barColor = ContextCompat.getColor(this, ColorPrimary);
        for (DataChartSets dataset : datasets) {
            TextView tvHeading = (TextView) inflater.inflate(R.layout.row_chart_heading, llChart, false);
            tvHeading.setText(dataset.getLabel());
            llChart.addView(tvHeading);

            List<String> data = dataset.getData();
            float max = 0;
            for (String value : data) {
                max = Math.max(max, Float.parseFloat(value));
            }
            for (int i = 0; i < data.size(); i++) {
                View row = inflater.inflate(R.layout.row_chart_bar, llChart, false);
                ((TextView) row.findViewById(R.id.tv_label)).setText(dataset.getLabels().get(i));
                ((TextView) row.findViewById(R.id.tv_value)).setText(data.get(i));
                View bar = row.findViewById(R.id.v_bar);
                bar.setBackgroundColor(barColor);
                // The bar's parent has weightSum 1, so this weight is the bar's share of the width.
                float share = max > 0 ? Math.max(0, Float.parseFloat(data.get(i))) / max : 0;
                ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight = share;
                llChart.addView(row);
            }
        }
    }
}
