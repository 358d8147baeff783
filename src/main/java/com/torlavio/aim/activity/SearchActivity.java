package com.torlavio.aim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlavio.aim.R;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared search screen of the disease form: a search box whose text is looked up on the server on
 * start and on each change, and a result list; the tapped item goes back to the form as a
 * Parcelable extra keyed by the concrete activity's simple name.
 */
public abstract class SearchActivity<T extends Parcelable> extends BaseActivity implements ResponseInterface<T>, TextWatcher {
    /**
     * Number of results asked for on each lookup.
     */
    private static final String COUNT = "20";
    private final List<T> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RequestManager requestManager;
    private View progressBar;
    private TextView tvEmpty;

    protected static void startForResult(Fragment fragment, Class<? extends SearchActivity> activityClass, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), activityClass), requestCode);
    }

    /**
     * Asks the server for the items matching term (null when the box is empty).
     */
    protected abstract void request(RequestManager requestManager, String term, String count);

    /**
     * The text of the item's row.
     */
    protected abstract String label(T item);

    /**
     * Translation code of the screen title.
     */
    protected abstract String titleCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(translate(titleCode()));
        progressBar = findViewById(R.id.pb_search);
        tvEmpty = (TextView) findViewById(R.id.tv_search_empty);
        ListView lvResults = (ListView) findViewById(R.id.lv_search);
        lvResults.setEmptyView(tvEmpty);
        adapter = new ArrayAdapter<>(this, R.layout.row_search_result);
        lvResults.setAdapter(adapter);
        lvResults.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(getClass().getSimpleName(), items.get(position)));
            finish();
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
        requestManager = new RequestManager(this);
        requestManager.setResponseInterface(this);
        request(requestManager, null, COUNT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String term = s.toString().trim();
        request(requestManager, term.isEmpty() ? null : term, COUNT);
    }

    private void showItems(List<T> results, String message) {
        items.clear();
        adapter.clear();
        for (T item : results) {
            items.add(item);
            adapter.add(label(item));
        }
        tvEmpty.setText(message);
    }

    @Override
    public void onStartLoad() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishLoad() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(List<T> results) {
        showItems(results, null);
    }

    @Override
    public void onFailure(String message) {
        showItems(new ArrayList<>(), message);
    }

    @Override
    public void onNoInternetConnection() {
        showItems(new ArrayList<>(), getString(R.string.no_internet));
    }
}
