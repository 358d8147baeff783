/*
 * Model for the disease_image table, linking an animalId to a thumbnail string beside the
 * inherited isSend flag; it adds only constructors and accessors.
 */
package com.torlavio.aim.db.model;

import android.content.Context;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="disease_image")
public class NewDeseaseImage extends BaseModel {
	@DatabaseField
	private String animalId;
	/**
	 * Only the String form is kept; this class neither loads nor decodes any image.
	 */
	@DatabaseField
	private String thumbnail;
	
	public NewDeseaseImage() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewDeseaseImage(Context context) {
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

}
