/*
 * Lists the animals of one herd and opens an animal's event screen when one is tapped. The herd
 * arrives through the arguments and is read in onCreate. Its id drives a server request, and the
 * animals from the response are shown in the RecyclerView and cached in preferences under
 * "Animal." plus the herd id. With no connection the cached list is shown instead. A swipe refresh
 * clears the list and requests it again, and the start and finish callbacks switch the refresh
 * spinner or list footer on and off.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.adapter.AnimalAdapter;
import com.torlavio.aim.adapter.holder.EndlessRecyclerOnScrollListener;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.network.ResponseInterface;

import java.util.ArrayList;
import java.util.List;

public class OwnerFragment extends BaseFragment implements ResponseInterface<Herd> {

    private LinearLayoutManager linearLayoutManager;

    /**
     * Mirrors the adapter's contents in the same order, so a tapped position can be looked up
     * here.
     */
    private List<Animal> animalList = new ArrayList<>();
    private AnimalAdapter animalAdapter;

    private int limit = 20;
    private int offset = 0;

    @BindView(R.id.swipe_animal)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_animal)
    RecyclerView rvAnimal;

    private Herd herd;

    /**
     * Casts the static context to AppCompatActivity. The call needs that context to be an
     * AppCompatActivity whose layout has flContent, whose current fragment is replaced.
     */
    public static void start(Herd herd) {
        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, OwnerFragment.newInstance(herd));
        ft.commit();
    }


    public static OwnerFragment newInstance(Herd herd) {
        Bundle args = new Bundle();
        args.putParcelable(OwnerFragment.class.getSimpleName() + ".herdId", herd);
        OwnerFragment fragment = new OwnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setMenuVisibility(false, true, false, true);
        setHasOptionsMenu(true);
        preferenceHelper.putString(HelpFragment.class.getSimpleName(), "6");
        // The herd must be read here, before onViewCreated, because getData uses its id.
        herd = getArguments().getParcelable(OwnerFragment.class.getSimpleName() + ".herdId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner, container, false);
        this.view = view;
        ButterKnife.bind(this, view);
        translate();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        animalAdapter = new AnimalAdapter(getContext());
        // Registered before the first getData call so the load callbacks reach this fragment.
        requestManager.setResponseInterface(this);
        linearLayoutManager = new LinearLayoutManager(context);
        rvAnimal.setLayoutManager(linearLayoutManager);
        animalAdapter.setShowPullRefresh(true);
        animalAdapter.setShowFooter(false);

        rvAnimal.setHasFixedSize(true);
        rvAnimal.setAdapter(animalAdapter);

        swipeRefreshLayout.setColorSchemeResources(ColorPrimary);
        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Each refresh repeats the first load, with limit 20 and offset 0.
        swipeRefreshLayout.setOnRefreshListener(() -> getData(limit, offset));

        onClickView();

        getData(limit, offset);
        setScrollListener();

        onClickView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getDataFromServer(String herdId, int limit, int offset) {
        requestManager.getHerdById(herdId);
    }

    /**
     * Clears the list and adapter before the request, so the response replaces the old rows
     * instead of adding to them. Setting pull-refresh to true makes onStartLoad show the swipe
     * spinner rather than the footer.
     */
    private void getData(int limit, int offset) {
        animalList.clear();
        animalAdapter.clear();
        animalAdapter.notifyDataSetChanged();
        animalAdapter.setShowPullRefresh(true);
        animalAdapter.setShowFooter(false);
        getDataFromServer(herd.getId(), limit, offset);
        setScrollListener();
    }

    private void setScrollListener() {
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, offset, limit) {
            @Override
            public void onLoadMore(int current_page) {
            }
        };
        // Removing earlier listeners first keeps one scroll listener on the list after repeated
        // loads.
        rvAnimal.clearOnScrollListeners();
        rvAnimal.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    private void onClickView() {
        animalAdapter.setOnItemClickListener((itemView, position) -> {
            // The position is looked up in animalList, which holds the same animals in the same
            // order as the adapter after setAnimalList or getFromCached.
            Animal animal = animalList.get(position);
            AnimalEventActivity.start(context, animal.getId(),herd.getId(), herd.getAllowEdit());
        });
    }

    /**
     * Reads the cache written by setAnimalList. For herd id "H7" the key is "Animal.H7". A missing
     * or empty cached list leaves the current rows untouched.
     */
    private void getFromCached() {
        List<Animal> animals = preferenceHelper.getList(Animal.class.getSimpleName() + "." + herd.getId(), Animal[].class);
        if (animals != null && animals.size() > 0) {
            animalList.clear();
            animalList.addAll(animals);
            animalAdapter.addAll(animalList);
            animalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the spinner and hides the footer, then falls back to the cached animals for this herd.
     */
    @Override
    public void onNoInternetConnection() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        animalAdapter.setShowFooter(false);
        Snackbar.make(getView(), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        getFromCached();
    }

    /**
     * The pull-refresh flag picks the feedback: the swipe spinner if it is set, otherwise the list
     * footer. setRefreshing is posted so it runs on the layout's message queue.
     */
    @Override
    public void onStartLoad() {
        if (animalAdapter.isShowPullRefresh()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            }
        } else {
            animalAdapter.setShowFooter(true);
        }
    }

    /**
     * Caches the new list first, then appends it. getData emptied the list just before the
     * request, so for one response this amounts to a replace.
     */
    private void setAnimalList(List<Animal> animals) {
        preferenceHelper.putList(Animal.class.getSimpleName() + "." + herd.getId(), animals);
        animalList.addAll(animals);
        animalAdapter.addAll(animalList);
        animalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(List<Herd> dataList) {
        // Only the first herd in the response is used; its animals fill the list.
        Herd herd = dataList.get(0);
        List<Animal> animals = herd.getAnimals();
        setAnimalList(animals);
    }

    @Override
    public void onFailure(String message) {
        // Skips the toast when the fragment has no activity, e.g. after it was detached during the
        // request.
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishLoad() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        animalAdapter.setShowFooter(false);
    }

}
