/*
 * Model for the birth table, holding animalId, live, sex, calfId and birthDate as strings beside
 * the inherited isSend flag. fillFromCursor loads those columns after the parent's fill, and
 * isExist reports whether any record has a given animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="birth")
public class NewBirth extends BaseModel {

	public String getAnimalId() {
		return animalId;
	}
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String live;
	@DatabaseField
	private String sex;
	@DatabaseField
	private String calfId;
	/**
	 * The date is kept as plain text, so its format is whatever the caller stored.
	 */
	@DatabaseField
	private String birthDate;

	public NewBirth() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewBirth(Context context) {
		super(context);
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCalfId() {
		return calfId;
	}

	public void setCalfId(String calfId) {
		this.calfId = calfId;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setSex(c.getString(c.getColumnIndex("sex")));
		setLive(c.getString(c.getColumnIndex("live")));		
		setCalfId(c.getString(c.getColumnIndex("calfId")));
		setBirthDate(c.getString(c.getColumnIndex("birthDate")));
		

	}
	/**
	 * True only when the inherited get returns a record; the id is trimmed and its single quotes
	 * doubled, so "A'7 " is matched as 'A''7', and a null id throws NullPointerException.
	 */
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewBirth dobj = new NewBirth(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}


}
