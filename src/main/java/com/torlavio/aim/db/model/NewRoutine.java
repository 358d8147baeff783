/*
 * Model for the routine_treament table, holding animalId, routine and dose strings beside the
 * inherited isSend flag. fillFromCursor copies those columns after the parent's fill, and isExist
 * reports whether any record has a given animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="routine_treament")
public class NewRoutine extends BaseModel {
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String routine;
	@DatabaseField
	private String dose;

	
	public NewRoutine() {
		super();
	}
	
	/**
	 * Constructor with context
	 * @param context Application context
	 */
	public NewRoutine(Context context) {
		super(context);
	}

	public String getDose() {
		return dose;
	}

	public void setDose(String dose) {
		this.dose = dose;
	}

	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getRoutine() {
		return routine;
	}

	public void setRoutine(String routine) {
		this.routine = routine;
	}
	
	
	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setRoutine(c.getString(c.getColumnIndex("routine")));
		// Each column name equals its field name; renaming a field means updating the string here.
		setDose(c.getString(c.getColumnIndex("dose")));
		
	}
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Trimmed id with quotes doubled: " G'5 " becomes animalId = 'G''5'; exist turns true only
		// if get returns a record, and a null id throws at trim.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewRoutine dobj = new NewRoutine(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}
	
}
