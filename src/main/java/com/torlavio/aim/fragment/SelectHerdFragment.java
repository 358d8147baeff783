/*
 * Shows a paged list of herds, sending the device position when one is available, and opens the
 * owner screen for a tapped herd. onViewCreated registers the fragment as the request manager's
 * callback, loads the first page and installs a scroll listener. Refresh and each end-of-list
 * scroll go through getData, which asks the request manager for one page. Results come back
 * through the ResponseInterface callbacks: onStartLoad picks the top spinner or the footer,
 * onResponse appends to herdList and refills the adapter, and onNoInternetConnection falls back to
 * the cached list. herdList, offset, isActiveGps and the adapter's show-pull-refresh flag are the
 * state these methods share.
 */
package com.torlavio.aim.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.adapter.HerdAdapter;
import com.torlavio.aim.adapter.holder.EndlessRecyclerOnScrollListener;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.helper.GpsHelper;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.User;
import com.torlavio.aim.network.ResponseInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged herd list. Pull-to-refresh restarts at page 1, and reaching the end of the list loads the
 * next page. The herds loaded since the last refresh are cached and shown when offline.
 */
public class SelectHerdFragment extends BaseFragment implements ResponseInterface<Herd> {

    @BindView(R.id.tv_herd_listing)
    TextView tvHerdListing;
    @BindView(R.id.swipe_herd)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list_herd)
    RecyclerView rvListHerd;
    private List<Herd> herdList = new ArrayList<>();
    private HerdAdapter herdAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * offset counts pages here. It starts at 1 and each load-more adds one, so successive requests
     * send offsets 1, 2, 3 with a limit of 10 each.
     */
    private int limit = 10;
    private int offset = 1;
    /**
     * Records whether the last getData call found a location; the adapter is given this flag each
     * time it is refilled, from the server or from the cache.
     */
    boolean isActiveGps;

    /**
     * Replaces whatever fragment is in flContent with a new instance. It relies on the shared
     * context being an AppCompatActivity; otherwise the cast fails.
     */
    public static void start() {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flContent, SelectHerdFragment.newInstance());
        fragmentTransaction.commit();
    }

    public static SelectHerdFragment newInstance() {
        Bundle args = new Bundle();
        SelectHerdFragment fragment = new SelectHerdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper.putString(HelpFragment.class.getSimpleName(), "2");
        ((BaseActivity) getActivity()).setMenuVisibility(false, false, true, true);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_herd_listing, container, false);
        ButterKnife.bind(this, view);
        // translate() must run after binding because it writes to tvHerdListing.
        translate();

        this.view = view;

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        herdAdapter = new HerdAdapter(getContext());
        requestManager.setResponseInterface(this);
        linearLayoutManager = new LinearLayoutManager(context);
        rvListHerd.setLayoutManager(linearLayoutManager);
        herdAdapter.setShowPullRefresh(true);
        herdAdapter.setShowFooter(false);
        rvListHerd.setHasFixedSize(true);
        rvListHerd.setAdapter(herdAdapter);

        swipeRefreshLayout.setColorSchemeResources(ColorPrimary);
        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Refresh goes back to page 1, empties both the list and the adapter, and sets
        // show-pull-refresh so that onStartLoad shows the top spinner rather than the footer. A
        // new scroll listener is then installed, so its paging starts from the reset offset.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            offset = 1;
            herdList.clear();
            herdAdapter.clear();
            herdAdapter.notifyDataSetChanged();
            herdAdapter.setShowPullRefresh(true);
            herdAdapter.setShowFooter(false);
            getData(limit, offset);
            setScrollListener();
        });

        onClickView();
        getData(limit, offset);
        setScrollListener();

    }

    @Override
    public void translate() {
        super.translate();
        setTitle(StringResource.name(getActivity(), "menu_select_herd", lang));
        tvHerdListing.setText(StringResource.name(getActivity(), "herd_listing", lang));
    }

    private void getDataFromServer(String userid, String latlon, int limit, int offset) {
        requestManager.getHerdList(userid, latlon, String.valueOf(limit), String.valueOf(offset));
    }

    private void getData(int limit, int offset) {
        User user = preferenceHelper.getObj(User.class.getSimpleName(), User.class);
        try {
            JSONObject loc = new JSONObject();
            // A new GpsHelper is created on every call, so each page request carries the position
            // read at that moment.
            gpsHelper = new GpsHelper(getActivity(), getActivity());
            if (gpsHelper.canGetLocation()) {
                isActiveGps = true;
                loc.put("lat", String.valueOf(gpsHelper.getLatitude()));
                loc.put("lon", String.valueOf(gpsHelper.getLongitude()));
                // The location goes to the server as a JSON string with lat, lon and rad, all as
                // strings, for example {"lat":"1.5","lon":"2.5","rad":"10000"}; without a location
                // the latlon argument is null.
                loc.put("rad", String.valueOf(10000));
            } else {
                isActiveGps = false;
            }

            // With no stored user, no request is made.
            if (user != null) {
                getDataFromServer(user.getUserid(), gpsHelper.canGetLocation() ? loc.toString() : null, limit, offset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onClickView() {

        herdAdapter.setOnItemClickListener((view, position) -> {
            // The tapped position is looked up in herdList, which holds the herds in the order the
            // adapter was filled with.
            Herd herd = herdList.get(position);
            OwnerActivity.start(context, herd.getId(), null);
        });
    }

    private void setScrollListener() {
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, offset, limit) {
            @Override
            public void onLoadMore(int offset) {
                // The listener's own offset argument is ignored. The fragment's offset is advanced
                // instead, and show-pull-refresh is cleared so that onStartLoad shows the footer
                // for this page.
                SelectHerdFragment.this.offset++;
                herdAdapter.setShowPullRefresh(false);
                getData(SelectHerdFragment.this.limit, SelectHerdFragment.this.offset);
            }
        };
        // The listener of the previous load goes first, so one scroll asks for one page.
        rvListHerd.clearOnScrollListeners();
        rvListHerd.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNoInternetConnection() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        herdAdapter.setShowFooter(false);
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        getFromCached();
    }

    private void getFromCached() {
        // Only a non-empty cache replaces what is shown; when nothing is cached, the current list
        // stays.
        List<Herd> herdList = preferenceHelper.getList(Herd.class.getSimpleName(), Herd[].class);
        if (herdList != null && herdList.size() > 0) {
            this.herdList.clear();
            herdAdapter.clear();
            herdAdapter.setIsGpsActive(isActiveGps);
            this.herdList.addAll(herdList);
            herdAdapter.addAll(this.herdList);
            herdAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartLoad() {
        // Loads of page 1 (the first load or a refresh) show the top spinner, while later pages
        // started by onLoadMore show the adapter footer.
        if (herdAdapter.isShowPullRefresh()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            }
        } else {
            herdAdapter.setShowFooter(true);
        }
    }

    @Override
    public void onResponse(List<Herd> dataList) {
        // Each page is appended to herdList, and then the adapter is cleared and refilled from the
        // whole list, so after each response the adapter holds exactly herdList.
        herdList.addAll(dataList);
        // The cache holds every herd loaded since the last refresh, which offline mode shows.
        preferenceHelper.putList(Herd.class.getSimpleName(), herdList);
        herdAdapter.clear();
        herdAdapter.setIsGpsActive(isActiveGps);
        herdAdapter.addAll(herdList);
        herdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        // The toast is shown only while the fragment still has an activity and a context with
        // resources.
        if (getActivity() != null && context != null && context.getResources() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onFinishLoad() {
        // Both loading indicators are turned off, whichever one onStartLoad showed.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        herdAdapter.setShowFooter(false);
    }

}
