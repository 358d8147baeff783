/*
 * Maps one stored animal image to a row of the animal_image table: the annotated fields become
 * columns, and fillFromCursor reads them back after the base class has filled its own.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

/**
 * Rows go to the "animal_image" table with an auto-increment primary key.
 */
@DatabaseTable(isAutoIncrementPK=true,name="animal_image")
public class NewAnimalImage extends BaseModel {
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String thumbnail;

	public NewAnimalImage() {
		super();
	}

	public NewAnimalImage(Context context) {
		super(context);
	}

	public String getAnimalId() {
		return animalId;
	}
	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		// Columns are looked up by the field names, so renaming animalId or thumbnail breaks the
		// reading of rows already stored under the old name.
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setThumbnail(c.getString(c.getColumnIndex("thumbnail")));
	}
}
