/*
 * Shows a pull-to-refresh list of herd reports and opens each one as a chart or as a web table.
 * When the view is created, two built-in sample entries are fed through the same onResponse path
 * that a server reply takes. A swipe asks the request manager to load reports, and the results
 * come back through the ResponseInterface callbacks registered in onViewCreated. Every list passed
 * to onResponse is saved in preferences under the HerdReport class name, and a non-empty saved
 * list is reloaded when there is no connection. herdReportList mirrors the adapter's contents so
 * that a click can look up its report by position.
 */
package com.torlavio.aim.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.activity.ChartActivity;
import com.torlavio.aim.activity.WebViewActivity;
import com.torlavio.aim.adapter.HerdReportAdapter;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.FileHelper;
import com.torlavio.aim.model.v1.Chart;
import com.torlavio.aim.model.v1.HerdReport;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HerdReportsFragment extends BaseFragment implements ResponseInterface<HerdReport> {

    @BindView(R.id.rv_herd_reports)
    RecyclerView rvHerdReports;
    @BindView(R.id.swipe_herd_report)
    SwipeRefreshLayout swipeRefreshLayout;

    private HerdReportAdapter herdReportAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept next to the adapter's own data so the click handler can index reports by adapter
     * position; it has to be refilled whenever the adapter is, or a tap would read the wrong
     * entry.
     */
    private List<HerdReport> herdReportList = new ArrayList<>();

    public static HerdReportsFragment newInstance() {
        Bundle args = new Bundle();
        HerdReportsFragment fragment = new HerdReportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferenceHelper.putString(HelpFragment.class.getSimpleName(), "9");
        ((BaseActivity) getActivity()).setMenuVisibility(false, true, false, true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_herd_reports, container, false);
        ButterKnife.bind(this, view);
        translate();
        return view;
    }
    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_herd_reports", lang));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        herdReportAdapter = new HerdReportAdapter(context);
        linearLayoutManager = new LinearLayoutManager(context);
        // Responses reach this fragment only through this registration, so it must be in place
        // before a swipe can call getData.
        requestManager.setResponseInterface(this);
        rvHerdReports.setLayoutManager(linearLayoutManager);
        herdReportAdapter.setShowPullRefresh(true);
        rvHerdReports.setHasFixedSize(true);
        rvHerdReports.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        rvHerdReports.setAdapter(herdReportAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> getData());

        // onResponse runs directly here, so the sample list is also written to the preference
        // cache and replaces any earlier cached reports.
        setDataManually();
    }

    // Fills the list with bundled sample reports instead of loading them from the server.
    private void setDataManually() {
        List<HerdReport> list = new ArrayList<>();
        list.add(new HerdReport("1", "Sample Table Report", "table"));
        list.add(new HerdReport("2", "Sample Chart Report", "chart"));
        onResponse(list);
        // The click listener is attached only here, once the list has been filled.
        onClickAdapter();
    }

    private void onClickAdapter() {
        herdReportAdapter.setOnItemClickListener((itemView, position) -> {
            // Matching uses contains, and chart is tested first, so a code containing both words
            // opens the chart; a code with neither does nothing.
            if (herdReportList.get(position).getRcode().contains("chart")) {
                // Every chart report opens the same chart, parsed from chart.json in assets,
                // whichever item was tapped.
                String jsonString = FileHelper.copyFromAssets(getActivity(), "chart.json");
                Gson gson = new Gson();
                Chart chart = gson.fromJson(jsonString, Chart.class);
                ChartActivity.start(getActivity(), chart);
            } else if (herdReportList.get(position).getRcode().contains("table")) {
                WebViewActivity.start(getActivity(), "file:///android_asset/table.html", herdReportList.get(position).getTitle());
            }
        });
    }

    final void getData() {
        // Only the adapter is emptied here; herdReportList keeps its old entries until a reply
        // arrives in onResponse.
        herdReportAdapter.clear();
        herdReportAdapter.notifyDataSetChanged();
        herdReportAdapter.setShowPullRefresh(true);
        requestManager.getHerdReport();
    }
    private void getFromCached() {
        List<HerdReport> cacheReport = preferenceHelper.getList(HerdReport.class.getSimpleName(), HerdReport[].class);
        // A null or empty cache leaves the current list as it is.
        if (cacheReport != null && cacheReport.size() > 0) {
            herdReportList.clear();
            herdReportList.addAll(cacheReport);
            herdReportAdapter.addAll(herdReportList);
            herdReportAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onNoInternetConnection() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        getFromCached();
    }
    @Override
    public void onStartLoad() {
        if (swipeRefreshLayout != null) {
            // Posting defers the call to the view's message queue, so the spinner is set after any
            // pending layout pass.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        }
    }
    @Override
    public void onResponse(List<HerdReport> dataList) {
        preferenceHelper.putList(HerdReport.class.getSimpleName(), dataList);
        herdReportList.clear();
        herdReportList.addAll(dataList);
        herdReportAdapter.clear();
        // Setting the adapter again makes the RecyclerView drop its current item views and bind
        // them again from the refilled data.
        rvHerdReports.setAdapter(herdReportAdapter);
        herdReportAdapter.addAll(herdReportList);
        herdReportAdapter.notifyDataSetChanged();
    }
    @Override
    public void onFailure(String message) {
        // Only shows the message; stopping the refresh spinner is left to onFinishLoad.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
    @Override
    public void onFinishLoad() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
