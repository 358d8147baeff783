/*
 * Model for the oestrus table with only an animalId string on top of the inherited isSend flag; it
 * defines just constructors and accessors, with no cursor override or lookup.
 */
package com.torlavio.aim.db.model;

import android.content.Context;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="oestrus")
public class NewOestrus  extends BaseModel{
	@DatabaseField
	private String animalId;

	
	public NewOestrus() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewOestrus(Context context) {
		super(context);
	}


	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}
}
