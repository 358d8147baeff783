/*
 * Shows an animal's event history as a pull-to-refresh list. onViewCreated builds the adapter,
 * registers this fragment as the requestManager listener and requests the history. Each successful
 * reply is cached in preferences under "AnimalHistory." plus the animal id, then shown by wrapping
 * every item in a ParentWrapper. Without a connection the cached list is shown instead, and the
 * refresh spinner follows onStartLoad and onFinishLoad.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.adapter.AnimalEventAdapter;
import com.torlavio.aim.fragment.workplan.ParentWrapper;
import com.torlavio.aim.model.ParentListItem;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalHistory;
import com.torlavio.aim.network.ResponseInterface;
import com.torlavio.aim.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AnimalHistoryEventFragment extends BaseFragment implements ResponseInterface<AnimalHistory> {

    @BindView(R.id.rv_event_animal)
    RecyclerView rvEventAnimal;
    @BindView(R.id.swipe_animal)
    SwipeRefreshLayout swipeRefreshLayout;


    private Animal animal;
    private AnimalEventAdapter animalEventAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed to the adapter's constructor and refilled with the raw items on each load.
     */
    private List<ParentListItem> parentListItems = new ArrayList<>();

    /**
     * The transaction is not added to the back stack, so it replaces the current content outright.
     */
    public static void start(Animal animal) {
        FragmentTransaction fragmentTransaction =
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flContent, newInstance(animal));
        fragmentTransaction.commit();
    }

    public static AnimalHistoryEventFragment newInstance(Animal animal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(AnimalHistoryEventFragment.class.getSimpleName() + ".animalId", animal);
        AnimalHistoryEventFragment animalEventFragment = new AnimalHistoryEventFragment();
        animalEventFragment.setArguments(bundle);
        return animalEventFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_history, container, false);
        ButterKnife.bind(this, view);
        this.view = view;
        translate();
        // The host activity must be an AnimalEventActivity, whose header shows this animal; the
        // argument is read here, before onViewCreated uses it.
        animal = getArguments().getParcelable(AnimalHistoryEventFragment.class.getSimpleName() + ".animalId");
        ((AnimalEventActivity) getActivity()).setHeader(animal);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animalEventAdapter = new AnimalEventAdapter(context, parentListItems);
        animalEventAdapter.setAnimal(animal);
        this.linearLayoutManager = new LinearLayoutManager(context);
        this.requestManager.setResponseInterface(this);
        this.rvEventAnimal.setLayoutManager(this.linearLayoutManager);
        this.animalEventAdapter.setShowPullRefresh(true);
        this.rvEventAnimal.setHasFixedSize(true);
        this.rvEventAnimal.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        this.rvEventAnimal.setAdapter(animalEventAdapter);
        // Pull-to-refresh repeats the same clear-and-request cycle as the first load.
        swipeRefreshLayout.setOnRefreshListener(() -> AnimalHistoryEventFragment.this.getData());
        getData();
    }

    private void getData() {
        // The list is emptied before the request, so it stays empty after a failure that does not
        // reach the cache path.
        this.animalEventAdapter.clear();
        this.animalEventAdapter.notifyDataSetChanged();
        this.animalEventAdapter.setShowPullRefresh(true);
        this.requestManager.getAnimalHistory(animal.getId());
    }

    @Override
    public void onNoInternetConnection() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
        Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();

        // Falls back to the last cached reply for this animal; with nothing cached, the list stays
        // as it is.
        getFromCached();

    }

    private void getFromCached() {
        List<AnimalHistory> animalHistories = preferenceHelper.getList(AnimalHistory.class.getSimpleName() + "." + animal.getId(), AnimalHistory[].class);
        if (animalHistories != null && animalHistories.size() > 0) {
            parentListItems.clear();
            parentListItems.addAll(animalHistories);
            List<ParentWrapper> parentWrappers = new ArrayList<>();
            for (ParentListItem item : animalHistories) {
                parentWrappers.add(new ParentWrapper(item));
            }
            this.animalEventAdapter.addAll(parentWrappers);
            this.animalEventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartLoad() {
        if (this.swipeRefreshLayout != null) {
            // Posting defers the call until after layout, so the spinner shows even when loading
            // starts during view creation.
            this.swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        }
    }

    @Override
    public void onResponse(List<AnimalHistory> dataList) {
        // The reply overwrites the cache before it is displayed, so the next offline visit sees
        // this list.
        preferenceHelper.putList(AnimalHistory.class.getSimpleName() + "." + animal.getId(), dataList);
        parentListItems.clear();
        parentListItems.addAll(dataList);
        this.animalEventAdapter.clear();
        // Setting the same adapter again after clearing it makes the list rebuild from scratch.
        this.rvEventAnimal.setAdapter(animalEventAdapter);
        List<ParentWrapper> parentWrappers = new ArrayList<>();
        for (ParentListItem item : dataList) {
            parentWrappers.add(new ParentWrapper(item));
        }
        this.animalEventAdapter.addAll(parentWrappers);
        this.animalEventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        // Failures only show the message; the cache is not consulted here.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFinishLoad() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
