package com.torlavio.aim.adapter;

import android.content.Context;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.Animal;

/**
 * Animal list rows of one herd: the animal's identification, then its species and sex.
 */
public class AnimalAdapter extends BaseListAdapter<Animal> {

    public AnimalAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.row_list_animal;
    }

    @Override
    protected void onBindItem(ItemViewHolder holder, Animal animal) {
        holder.tvTitle.setText(animal.getIdentification());
        // A null species or sex is printed as "null" by the string concatenation.
        holder.tvSubtitle.setText(animal.getSpecies() + ", " + animal.getSex());
    }
}
