/*
 * Exercises the report screens: the user report list from the main menu, the herd report list
 * inside an owner's screen, and the report detail request. Chart reports open ChartActivity and
 * table reports open WebViewActivity; expected bars and table cells are rebuilt from the server's
 * own herd and animal data and compared with what the screens render. chartText and bars turn the
 * rendered chart and the expected map into the same "label value" lines, so one string comparison
 * checks both order and values. The offline check reopens the list after the network is cut.
 */
package com.torlavio.aim;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavio.aim.activity.ChartActivity;
import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.activity.WebViewActivity;
import com.torlavio.aim.model.v1.ReportDetail;
import com.torlavio.aim.model.v1.ReportDetailType;
import com.torlavio.aim.network.RequestManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends ServerTest {

    @Test
    public void userReportsOpenChartAndTableComputedFromRecordsAndListIsCachedOffline() {
        MainActivity main = launch(MainActivity.class, logIn());
        // The user report menu item shows the list fragment; row 3 must be the animals by sex
        // chart.
        shadowOf(main).clickMenuItem(R.id.menu_user_report);
        RecyclerView list = userReports(main);
        assertEquals("Animals by sex", rowText(list, 3, R.id.tv_title));

        // Chart report: the bars are the stand-in's count of the stored animals by sex.
        clickRow(list, 3);
        Intent chartIntent = nextStarted(main);
        assertEquals(ChartActivity.class.getName(), chartIntent.getComponent().getClassName());
        // A LinkedHashMap keeps sexes in first-seen order, and the expected string must match the
        // chart's bar order; sex "1" counts as Male, "2" as Female, anything else as Not
        // available.
        Map<String, Integer> bySex = new LinkedHashMap<>();
        for (Map<String, String> a : server.animals(null)) {
            String sex = "1".equals(a.get("sex")) ? "Male" : "2".equals(a.get("sex")) ? "Female" : "Not available";
            // Animals with an empty herd id are left out; for example two males in herds and one
            // with no herd give "Male 2".
            if (!a.get("herdId").isEmpty()) bySex.merge(sex, 1, Integer::sum);
        }
        // The chart screen shows its heading line, then one line per bar.
        assertEquals("Animals by sex\n" + bars(bySex), chartText(launch(ChartActivity.class, chartIntent)));

        // Table report: one WebView with the stand-in's animals per herd.
        clickRow(list, 0);
        Intent tableIntent = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), tableIntent.getComponent().getClassName());
        WebView web = find(launch(WebViewActivity.class, tableIntent), R.id.web_view);
        // The HTML comes from the last loadDataWithBaseURL call and must hold one row per herd:
        // its name with the id in brackets, then its animal count.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        for (Map<String, String> h : server.herds()) {
            String row = "<td>" + h.get("name") + " (" + h.get("id") + ")</td><td>" + server.animals(h.get("id")).size() + "</td>";
            assertTrue(html, html.contains(row));
        }

        // Offline the list saved by the last load comes back.
        setOnline(false);
        MainActivity offline = launch(MainActivity.class, null);
        shadowOf(offline).clickMenuItem(R.id.menu_user_report);
        RecyclerView cached = userReports(offline);
        // The cached list must hold five reports once it is restored.
        waitFor(() -> cached.getAdapter().getItemCount() == 5);
        assertEquals("Animals per species", rowText(cached, 1, R.id.tv_title));
    }

    @Test
    public void herdReportsRefreshFromServerAndOpenAssetChartAndTable() throws Exception {
        MainActivity main = launch(MainActivity.class, logIn());
        // rowText waits until the first herd row is bound, so the click hits a real row and not
        // the loading footer.
        rowText(find(main, R.id.rv_list_herd), 0, R.id.tv_title);
        clickRow(find(main, R.id.rv_list_herd), 0);
        OwnerActivity owner = launch(OwnerActivity.class, nextStarted(main));
        waitFor(() -> find(owner, R.id.rv_animal) != null);
        // The herd reports menu item swaps in a fragment with its own list and swipe layout.
        shadowOf(owner).clickMenuItem(R.id.menu_herd_reports);
        waitFor(() -> find(owner, R.id.rv_herd_reports) != null);
        RecyclerView list = find(owner, R.id.rv_herd_reports);
        assertEquals("Sample Table Report", rowText(list, 0, R.id.tv_title));

        // Pull to refresh: the listener the fragment gave the swipe layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(find(owner, R.id.swipe_herd_report))).onRefresh();
        // After the refresh the list must hold three reports, with the herd animals chart second.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "Herd animals chart".equals(rowText(list, 1, R.id.tv_title)));

        clickRow(list, 1);
        Intent chartIntent = nextStarted(owner);
        // Bars listed by hand in display order, because this chart's data is bundled with the app
        // rather than taken from the server.
        Map<String, Integer> asset = new LinkedHashMap<>();
        asset.put("Cattle", 42);
        asset.put("Buffalo", 7);
        asset.put("Goat", 23);
        asset.put("Sheep", 15);
        ChartActivity chart = launch(ChartActivity.class, chartIntent);
        // The activity title comes from the report, while the heading inside the chart reads just
        // "Animals".
        assertEquals("Animals per species", chart.getTitle().toString());
        assertEquals("Animals\n" + bars(asset), chartText(chart));

        clickRow(list, 0);
        WebViewActivity table = launch(WebViewActivity.class, nextStarted(owner));
        assertEquals("Herd animals table", table.getTitle().toString());
        // The table report loads a page from the app's assets instead of inline HTML.
        assertEquals("file:///android_asset/table.html", shadowOf((WebView) find(table, R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void reportDetailSplitsChartAndTableDatasets() {
        // Logging in first gives the detail request a stored session.
        logIn();
        // A one-element array lets the anonymous callback hand its result back to the test method.
        ReportDetail[] detail = new ReportDetail[1];
        new RequestManager(RuntimeEnvironment.getApplication()).getReportDetail("2", new RequestManager.ReportDetailResponse() {
            public void onStartGetDetail() {
            }

            public void onFinishGetDetail() {
            }

            public void onResponseGetDetail(ReportDetail reportDetail) {
                detail[0] = reportDetail;
            }
        });
        waitFor(() -> detail[0] != null);
        // Report 2's output holds a chart entry then a table entry; each must carry only its own
        // kind of data, with the other list null.
        ReportDetailType chart = detail[0].getOutput().get(0), table = detail[0].getOutput().get(1);
        assertEquals("chart", chart.getType());
        assertEquals(3, chart.getDataChart().get(0).getData().size());
        assertNull(chart.getDataTables());
        assertEquals("table", table.getType());
        assertTrue(table.getDataTables().get(0).getHtml().startsWith("<table"));
        assertNull(table.getDataChart());
    }

    /**
     * Waits for the fragment's list, then for more than one item, since a single item may be only
     * the loading footer.
     */
    private RecyclerView userReports(Activity main) {
        waitFor(() -> find(main, R.id.rv_user_reports) != null);
        RecyclerView list = find(main, R.id.rv_user_reports);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /**
     * Formats the expected bars in map order, one "label value" line each; {Cattle=42, Goat=23}
     * gives "Cattle 42" then "Goat 23" on separate lines.
     */
    private static String bars(Map<String, Integer> values) {
        List<String> lines = new ArrayList<>();
        values.forEach((label, value) -> lines.add(label + " " + value));
        return String.join("\n", lines);
    }

    /** The chart screen's heading and bar rows as "label value" lines. */
    private static String chartText(Activity chart) {
        LinearLayout rows = find(chart, R.id.ll_chart);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Plain TextView children, such as the heading, give their text; other children are
            // bar rows read from their label and value views.
            lines.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_label)).getText() + " " + ((TextView) row.findViewById(R.id.tv_value)).getText());
        }
        return String.join("\n", lines);
    }
}
