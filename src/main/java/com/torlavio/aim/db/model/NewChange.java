/*
 * Model for the change_id table, pairing an animalId with a newId as strings on top of the
 * inherited isSend flag, with plain accessors and no cursor-reading override or lookup helper.
 */
package com.torlavio.aim.db.model;

import android.content.Context;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="change_id")
public class NewChange extends BaseModel {
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String newId;
	
	public NewChange() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewChange(Context context) {
		super(context);
	}

	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}
}
