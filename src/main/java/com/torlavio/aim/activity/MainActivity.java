package com.torlavio.aim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.torlavio.aim.R;
import com.torlavio.aim.fragment.RegisterNewHerdFragment;
import com.torlavio.aim.fragment.SelectHerdFragment;
import com.torlavio.aim.fragment.UserReportFragment;

/**
 * After login: the herd list first; the menu opens the herd list, herd registration and the
 * user's reports.
 */
public class MainActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        if (savedInstanceState == null) {
            show(SelectHerdFragment.newInstance(), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_select_herd, 1, translate("menu_select_herd"));
        menu.add(Menu.NONE, R.id.menu_register, 2, translate("menu_register"));
        menu.add(Menu.NONE, R.id.menu_user_report, 3, translate("menu_user_report"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_select_herd:
                show(SelectHerdFragment.newInstance(), false);
                return true;
            case R.id.menu_register:
                show(new RegisterNewHerdFragment(), false);
                return true;
            case R.id.menu_user_report:
                show(UserReportFragment.newInstance("1", null), false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
