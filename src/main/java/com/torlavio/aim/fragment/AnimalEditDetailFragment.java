/*
 * Read-only card showing one animal's id, identification, species, age and sex, with an Edit
 * button that opens the edit screen for the same animal. newInstance packs the animal and an edit
 * flag into arguments. onCreateView unpacks them and sets the translated title and button text,
 * then onViewCreated fills the detail lines and applies the edit flag. Because onViewCreated runs
 * after onCreateView, the fields are already set when it reads them.
 */
package com.torlavio.aim.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavio.aim.R;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.model.v1.Animal;

public class AnimalEditDetailFragment extends BaseFragment {

    @BindView(R.id.tv_animal_detail)
    TextView tvAnimalDetail;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_identification)
    TextView tvIdentification;
    @BindView(R.id.tv_species)
    TextView tvSpecies;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    private Animal animal;
    private String allowEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keys are prefixed with the class's simple name, and onCreateView reads them back with the
     * same prefix.
     */
    public static AnimalEditDetailFragment newInstance(Animal animal , String allowEdit) {
        Bundle args = new Bundle();
        args.putParcelable(AnimalEditDetailFragment.class.getSimpleName()+".animal",animal);
        args.putString(AnimalEditDetailFragment.class.getSimpleName()+".allowEdit",allowEdit);
        AnimalEditDetailFragment fragment = new AnimalEditDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal_detail, container, false);
        ButterKnife.bind(this, view);
        animal = getArguments().getParcelable(AnimalEditDetailFragment.class.getSimpleName() + ".animal");
        allowEdit = getArguments().getString(AnimalEditDetailFragment.class.getSimpleName()+".allowEdit");
        // Sets the title and button text here, before onViewCreated fills the detail lines.
        translate();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llSave.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), ColorPrimary)));

        // With a null animal the five detail lines keep their layout text. Each line joins a
        // string resource label and the animal's value, for example the age label, then " : ",
        // then getAge().
        if (animal != null) {
            tvId.setText(getString(R.string.card_herd_number) + " " + animal.getId());
            tvIdentification.setText(getString(R.string.identification_note) + " : " + animal.getIdentification());
            tvSpecies.setText(getString(R.string.species_note) + " : " + animal.getSpecies());
            tvAge.setText(getString(R.string.age_note) + " : " + animal.getAge());
            tvSex.setText(getString(R.string.sex_note) + " : " + animal.getSex());
        }

        // Same rule as the other screens: only the exact string "false" disables Edit.
        if (allowEdit != null && !allowEdit.isEmpty()) {
            if (allowEdit.equals("false")) {
                btnEdit.setEnabled(false);
            }
        }
    }

    @Override
    public void translate() {
        super.translate();
        tvAnimalDetail.setText(StringResource.name(getActivity(), "animal_detail", lang));
        // A missing code or unmatched lang leaves the button text null.
        btnEdit.setText(StringResource.name(getActivity(), "edit", lang));
    }

    @OnClick(R.id.btn_edit)
    public void OkClick() {
        AnimalEditFragment.start(animal);
    }

}
