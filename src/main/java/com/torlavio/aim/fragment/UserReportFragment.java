/*
 * Lists the user's reports in a pull-to-refresh RecyclerView and opens a chosen report's detail as
 * a chart or as HTML tables. The app type and herd id from newInstance feed the report request,
 * which is sent from onViewCreated and again on each swipe. Results arrive through the
 * ResponseInterface callbacks, are cached in preferences and shown, and the cache is read back
 * only when there is no connection. Tapping a row requests its detail through
 * ReportDetailResponse, whose callbacks drive a local progress dialog and pick the screen to open
 * from the first output entry's type.
 */
package com.torlavio.aim.fragment;

import android.app.ProgressDialog;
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
import com.torlavio.aim.adapter.UserReportAdapter;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.model.v1.DataTableSets;
import com.torlavio.aim.model.v1.ReportDetail;
import com.torlavio.aim.model.v1.ReportDetailType;
import com.torlavio.aim.model.v1.UserReport;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserReportFragment extends BaseFragment implements ResponseInterface<UserReport>,
        RequestManager.ReportDetailResponse {
    @BindView(R.id.rv_user_reports)
    RecyclerView rvUserReports;
    @BindView(R.id.swipe_user_report)
    SwipeRefreshLayout swipeRefreshLayout;

    private UserReportAdapter userReportAdapter;
    /**
     * Mirrors the adapter's rows; the click listener indexes into it by adapter position, so it is
     * refilled together with the adapter in onResponse and getFromCached.
     */
    private List<UserReport> userReportList = new ArrayList<>();
    /**
     * Used only for loading a detail; loading the list shows the swipe indicator instead.
     */
    private ProgressDialog progressDialog;
    private String apptype;
    private String herdId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setMenuVisibility(false, false, false, true);
        // Stores the help key in preferences under HelpFragment's simple class name.
        preferenceHelper.putString(HelpFragment.class.getSimpleName(), "4");

    }

    public static UserReportFragment newInstance(String apptype, String herdId) {
        Bundle args = new Bundle();
        args.putString(UserReportFragment.class.getSimpleName() + ".apptype", apptype);
        args.putString(UserReportFragment.class.getSimpleName() + ".herdId", herdId);
        UserReportFragment fragment = new UserReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_reports, container, false);
        ButterKnife.bind(this, view);

        // Created once per view; onStartGetDetail and onFinishGetDetail check it for null before
        // using it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting detail report");

        apptype = getArguments().getString(UserReportFragment.class.getSimpleName() + ".apptype");
        herdId = getArguments().getString(UserReportFragment.class.getSimpleName() + ".herdId");


        translate();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, and getData and onClickAdapter are called last because both
        // need it to exist.
        userReportAdapter = new UserReportAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Registered before getData, so the list callbacks for the first load arrive here.
        requestManager.setResponseInterface(this);
        rvUserReports.setLayoutManager(linearLayoutManager);
        userReportAdapter.setShowPullRefresh(true);
        rvUserReports.setHasFixedSize(true);
        rvUserReports.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        rvUserReports.setAdapter(userReportAdapter);

        // Each swipe repeats the full load: the adapter is emptied first, so the list stays blank
        // until onResponse or, offline, the cache fills it again.
        swipeRefreshLayout.setOnRefreshListener(() -> getData());

        getData();
        onClickAdapter();
    }

    private void onClickAdapter() {
        userReportAdapter.setOnItemClickListener((view, position) -> {
            UserReport userReport = userReportList.get(position);
            // Rows without a non-empty id are ignored, so no detail request is sent for them.
            if (userReport != null && userReport.getId() != null && !userReport.getId().isEmpty()) {
                getReportDetail(userReport.getId());
            }
        });
    }

    private void getReportDetail(String idReport) {
        // Passes this as the ReportDetailResponse, so detail results arrive in the GetDetail
        // methods rather than in onResponse.
        requestManager.getReportDetail(idReport, this);
    }


    private void getData() {
        userReportAdapter.clear();
        userReportAdapter.notifyDataSetChanged();
        userReportAdapter.setShowPullRefresh(true);
        requestManager.getUserReport(apptype, herdId);
    }


    private void getFromCached() {
        // Reads the list that onResponse stored under UserReport's simple name; if the cache is
        // absent or empty, the screen stays as it is.
        List<UserReport> reportList = preferenceHelper.getList(UserReport.class.getSimpleName(), UserReport[].class);
        if (reportList != null && reportList.size() > 0) {
            userReportList.clear();
            userReportList.addAll(reportList);
            userReportAdapter.addAll(userReportList);
            userReportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_user_report", lang));
    }

    @Override
    public void onNoInternetConnection() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        // When offline, the last list received is shown instead of an empty screen.
        getFromCached();
    }

    @Override
    public void onStartLoad() {
        if (swipeRefreshLayout != null) {
            // Posted to the view's message queue, so the indicator is switched on from the main
            // thread after pending work on that view.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));

        }
    }

    @Override
    public void onResponse(List<UserReport> dataList) {
        // The fresh list overwrites the cache before it is shown, so getFromCached later returns
        // exactly this response.
        preferenceHelper.putList(UserReport.class.getSimpleName(), dataList);
        userReportList.clear();
        userReportList.addAll(dataList);

        userReportAdapter.clear();
        rvUserReports.setAdapter(userReportAdapter);
        userReportAdapter.addAll(userReportList);
        userReportAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFinishLoad() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStartGetDetail() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onResponseGetDetail(ReportDetail reportDetail) {
        // Only the first output entry is used. Its type text is lower-cased before matching, and
        // "chart" is checked before "table", so a type containing both words opens the chart; for
        // example, "Table" becomes "table" and opens the HTML view.
        if (reportDetail.getOutput() != null && reportDetail.getOutput().size() > 0) {
            ReportDetailType type = reportDetail.getOutput().get(0);
            if (type != null) {
                if (type.getType().toLowerCase().contains("chart")) {
                    ChartActivity.start(getActivity(), type);
                } else if (type.getType().toLowerCase().contains("table")) {
                    List<DataTableSets> dataTableSets = type.getDataTables();
                    if (dataTableSets != null && dataTableSets.size() > 0) {
                        // Each data table starts its own WebViewActivity with the whole
                        // reportDetail, so a report with three tables opens three screens, one
                        // after another.
                        for (DataTableSets dataTableSet : dataTableSets) {
                            WebViewActivity.startWithHtml(getActivity(), dataTableSet.getHtml(), reportDetail);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinishGetDetail() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
