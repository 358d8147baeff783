/*
 * Model for the weight table, holding animalId, value and scaleType strings beside the inherited
 * isSend flag. fillFromCursor fills them from a row after the parent's fill, and isExist reports
 * whether any record exists for an animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="weight")
public class NewWeight extends BaseModel {
	
	@DatabaseField
	private String animalId;
	/**
	 * The measurement is kept as text, so parsing it to a number is left to callers.
	 */
	@DatabaseField
	private String value;
	@DatabaseField
	private String scaleType;
	
	public NewWeight() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewWeight(Context context) {
		super(context);
	}


	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getScaleType() {
		return scaleType;
	}

	public void setScaleType(String scaleType) {
		this.scaleType = scaleType;
	}
	
	@Override
	protected void fillFromCursor(Cursor c) {
		// Parent columns are read first, then the three own columns by name.
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setValue(c.getString(c.getColumnIndex("value")));
		setScaleType(c.getString(c.getColumnIndex("scaleType")));
		
	}
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Trimming and quote doubling turn " J'8 " into animalId = 'J''8'; a null id throws at
		// trim.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewWeight dobj = new NewWeight(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}

}
