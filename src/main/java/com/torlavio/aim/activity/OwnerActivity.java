package com.torlavio.aim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.fragment.EditOwnerDetailFragment;
import com.torlavio.aim.fragment.HerdReportsFragment;
import com.torlavio.aim.fragment.OwnerFragment;
import com.torlavio.aim.fragment.RegisterNewAnimalFragment;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.Collections;
import java.util.List;

/**
 * One herd: its animals first; the owner items of the menu edit the owner, register an animal and
 * show the herd's reports. Without a herd object it loads the herd by id.
 */
public class OwnerActivity extends BaseActivity implements ResponseInterface<Herd> {
    private static final String HERD_ID = "OwnerActivity.herdId";
    private static final String HERD = "OwnerActivity.herd";
    private Herd herd;

    public static void start(Context context, String herdId, Herd herd) {
        Intent intent = new Intent(context, OwnerActivity.class);
        intent.putExtra(HERD_ID, herdId);
        intent.putExtra(HERD, herd);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        herd = getIntent().getParcelableExtra(HERD);
        if (herd != null) {
            show(OwnerFragment.newInstance(herd), false);
        } else {
            RequestManager requestManager = new RequestManager(this);
            requestManager.setResponseInterface(this);
            requestManager.getHerdById(getIntent().getStringExtra(HERD_ID));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.id.group_owner, R.id.menu_edit_owner, 1, translate("menu_edit_owner"));
        menu.add(R.id.group_owner, R.id.menu_register_animal, 2, translate("menu_register_animal"));
        menu.add(R.id.group_owner, R.id.menu_herd_reports, 3, translate("menu_herd_reports"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (herd != null) {
            switch (item.getItemId()) {
                case R.id.menu_edit_owner:
                    show(EditOwnerDetailFragment.newInstance(herd), true);
                    return true;
                case R.id.menu_register_animal:
                    show(RegisterNewAnimalFragment.newInstance(herd), true);
                    return true;
                case R.id.menu_herd_reports:
                    show(HerdReportsFragment.newInstance(), true);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onFinishLoad() {
    }

    @Override
    public void onResponse(List<Herd> herds) {
        herd = herds.get(0);
        if (!isFinishing()) {
            show(OwnerFragment.newInstance(herd), false);
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoInternetConnection() {
        // Offline, the herd comes from the herd list's cached page.
        List<Herd> cached = preferenceHelper.getList(Herd.class.getSimpleName(), Herd[].class);
        if (cached != null) {
            for (Herd item : cached) {
                if (item.getId().equals(getIntent().getStringExtra(HERD_ID))) {
                    onResponse(Collections.singletonList(item));
                    return;
                }
            }
        }
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
    }
}
