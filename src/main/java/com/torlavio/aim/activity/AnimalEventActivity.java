package com.torlavio.aim.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.fragment.AbortionFragment;
import com.torlavio.aim.fragment.AnimalEditDetailFragment;
import com.torlavio.aim.fragment.AnimalHistoryEventFragment;
import com.torlavio.aim.fragment.BirthFragment;
import com.torlavio.aim.fragment.ChangeIdentificationFragment;
import com.torlavio.aim.fragment.DiseaseFragmentv2;
import com.torlavio.aim.fragment.DisposalFragment;
import com.torlavio.aim.fragment.InseminationFragment;
import com.torlavio.aim.fragment.MatingFragment;
import com.torlavio.aim.fragment.OestrusFragment;
import com.torlavio.aim.fragment.PregTestFragment;
import com.torlavio.aim.fragment.ProceduresFragment;
import com.torlavio.aim.fragment.ProstaglandinFragment;
import com.torlavio.aim.fragment.RoutineTreatmentFragment;
import com.torlavio.aim.fragment.SapihFragment;
import com.torlavio.aim.fragment.SellAnimalFragment;
import com.torlavio.aim.fragment.SizeFragment;
import com.torlavio.aim.fragment.WeightFragment;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.Collections;
import java.util.List;

/**
 * One animal: a header with its summary, its history first, and a menu entry per event form.
 */
public class AnimalEventActivity extends BaseActivity implements ResponseInterface<Animal> {
    private static final String ANIMAL_ID = "AnimalEventActivity.animalId";
    private static final String HERD_ID = "AnimalEventActivity.herdId";
    private static final String ALLOW_EDIT = "AnimalEventActivity.allowEdit";
    /**
     * Translation codes of the menu entries, in menu order.
     */
    private static final String[] EVENTS = {"animal_detail", "oestrus_str", "artifical_insemination", "menu_mating",
            "preg_test", "birth", "abortion_s", "prostaglandin", "sapih", "weight", "size", "disease_treatment",
            "routine_treatment", "non_drug_prod", "menu_sell", "change_id", "disposal"};
    private Animal animal;
    private String herdId;
    private String allowEdit;

    public static void start(Context context, String animalId, String herdId, String allowEdit) {
        Intent intent = new Intent(context, AnimalEventActivity.class);
        intent.putExtra(ANIMAL_ID, animalId);
        intent.putExtra(HERD_ID, herdId);
        intent.putExtra(ALLOW_EDIT, allowEdit);
        context.startActivity(intent);
    }

    /**
     * Loads the animal again and shows its history.
     */
    public static void refresh(Activity activity) {
        ((AnimalEventActivity) activity).load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        herdId = getIntent().getStringExtra(HERD_ID);
        allowEdit = getIntent().getStringExtra(ALLOW_EDIT);
        load();
    }

    private void load() {
        RequestManager requestManager = new RequestManager(this);
        requestManager.setResponseInterface(this);
        requestManager.getAnimalLoad(getIntent().getStringExtra(ANIMAL_ID));
    }

    public void setHeader(Animal animal) {
        setTitle(animal.getIdentification());
        setSubtitle(animal.getSpecies() + " · " + animal.getSex() + " · " + animal.getAge());
    }

    /**
     * The animal has left the herd: the owner screen is started again so its list is current.
     */
    public void setIsAnimalDisposalOrSell(boolean isAnimalDisposalOrSell) {
        if (isAnimalDisposalOrSell) {
            OwnerActivity.start(this, herdId, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < EVENTS.length; i++) {
            menu.add(Menu.NONE, Menu.FIRST + i, i, translate(EVENTS[i]));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId() - Menu.FIRST;
        if (animal == null || index < 0 || index >= EVENTS.length) {
            return super.onOptionsItemSelected(item);
        }
        Fragment fragment;
        switch (EVENTS[index]) {
            case "animal_detail": fragment = AnimalEditDetailFragment.newInstance(animal, allowEdit); break;
            case "oestrus_str": fragment = OestrusFragment.newInstance(animal, allowEdit); break;
            case "artifical_insemination": fragment = InseminationFragment.newInstance(animal, allowEdit); break;
            case "menu_mating": fragment = MatingFragment.newInstance(animal, allowEdit); break;
            case "preg_test": fragment = PregTestFragment.newInstance(animal, allowEdit); break;
            case "birth": fragment = BirthFragment.newInstance(animal, allowEdit); break;
            case "abortion_s": fragment = AbortionFragment.newInstance(animal, allowEdit); break;
            case "prostaglandin": fragment = ProstaglandinFragment.newInstance(animal, allowEdit); break;
            case "sapih": fragment = SapihFragment.newInstance(animal, allowEdit); break;
            case "weight": fragment = WeightFragment.newInstance(animal, allowEdit); break;
            case "size": fragment = SizeFragment.newInstance(animal, allowEdit); break;
            case "disease_treatment": fragment = DiseaseFragmentv2.newInstance(animal, allowEdit); break;
            case "routine_treatment": fragment = RoutineTreatmentFragment.newInstance(animal, allowEdit); break;
            case "non_drug_prod": fragment = ProceduresFragment.newInstance(animal, allowEdit); break;
            case "menu_sell": fragment = SellAnimalFragment.newInstance(animal, herdId, allowEdit); break;
            case "change_id": fragment = ChangeIdentificationFragment.newInstance(animal, allowEdit); break;
            default: fragment = DisposalFragment.newInstance(animal, allowEdit); break;
        }
        setTitle(item.getTitle());
        show(fragment, true);
        return true;
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onFinishLoad() {
    }

    @Override
    public void onResponse(List<Animal> animals) {
        animal = animals.get(0);
        if (!isFinishing()) {
            show(AnimalHistoryEventFragment.newInstance(animal), false);
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoInternetConnection() {
        // Offline, the animal comes from the herd's cached animal list.
        List<Animal> cached = preferenceHelper.getList(Animal.class.getSimpleName() + "." + herdId, Animal[].class);
        if (cached != null) {
            for (Animal item : cached) {
                if (item.getId().equals(getIntent().getStringExtra(ANIMAL_ID))) {
                    onResponse(Collections.singletonList(item));
                    return;
                }
            }
        }
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
    }
}
