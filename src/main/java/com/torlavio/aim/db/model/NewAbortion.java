/*
 * Model for the abortion table, holding an animalId and a trisemester string besides the inherited
 * isSend flag. fillFromCursor reads both columns after the parent's fill, and isExist looks up a
 * record by animal id through the inherited get.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="abortion")
public class NewAbortion extends BaseModel{
	
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String trisemester;
	
	public NewAbortion() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewAbortion(Context context) {
		super(context);
	}
	
	
	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getTrisemester() {
		return trisemester;
	}

	public void setTrisemester(String trisemester) {
		this.trisemester = trisemester;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setTrisemester(c.getString(c.getColumnIndex("trisemester")));
		
	}
	/**
	 * Returns true only when get finds a record for the trimmed id; a null id throws
	 * NullPointerException at trim.
	 */
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Single quotes are doubled so they stay inside the SQL literal, e.g. " A'7 " becomes
		// animalId = 'A''7'.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewAbortion dobj = new NewAbortion(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}

}
