/*
 * Model for the animal table, holding an animal's id, identification, age value and units,
 * species, sex and owner id, all as strings, besides the inherited isSend flag. The annotation
 * omits isAutoIncrementPK, so that flag takes its default of true. fillFromCursor refills every
 * field from a cursor row after the parent's fill.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(name = "animal")
public class NewAnimal extends BaseModel {
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String animalIdentification;
	/**
	 * Age is split into a value and its units, both kept as text, so nothing here checks that
	 * ageValue is numeric.
	 */
	@DatabaseField
	private String ageUnits;
	@DatabaseField
	private String ageValue;
	@DatabaseField
	private String speciesId;
	@DatabaseField
	private String sex;
	@DatabaseField
	private String ownerId;

	public NewAnimal() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewAnimal(Context context) {
		super(context);
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getAnimalIdentification() {
		return animalIdentification;
	}

	public void setAnimalIdentification(String animalIdentification) {
		this.animalIdentification = animalIdentification;
	}

	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getSpeciesId() {
		return speciesId;
	}

	public void setSpeciesId(String speciesId) {
		this.speciesId = speciesId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAgeValue() {
		return ageValue;
	}

	public void setAgeValue(String ageValue) {
		this.ageValue = ageValue;
	}

	public String getAgeUnits() {
		return ageUnits;
	}

	public void setAgeUnits(String ageUnits) {
		this.ageUnits = ageUnits;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		// The parent fills its columns first.
		super.fillFromCursor(c);
		// Each column is looked up by a name that matches the field name, so renaming a field
		// means changing its string here too, or getColumnIndex returns -1.
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setAnimalIdentification(c.getString(c.getColumnIndex("animalIdentification")));
		setAgeUnits(c.getString(c.getColumnIndex("ageUnits")));
		setAgeValue(c.getString(c.getColumnIndex("ageValue")));
		setSpeciesId(c.getString(c.getColumnIndex("speciesId")));
		setSex(c.getString(c.getColumnIndex("sex")));
		setOwnerId(c.getString(c.getColumnIndex("ownerId")));
		

	}
	
}
