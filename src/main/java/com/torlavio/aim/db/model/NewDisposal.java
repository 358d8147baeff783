/*
 * Model for the disposal table, holding animalId and disposalType strings besides the inherited
 * isSend flag. fillFromCursor reads both after the parent's fill, and isExist checks for a record
 * with a given animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="disposal")
public class NewDisposal extends BaseModel {
	
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String disposalType;
	
	public NewDisposal() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewDisposal(Context context) {
		super(context);
	}


	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getDisposalType() {
		return disposalType;
	}

	public void setDisposalType(String disposalType) {
		this.disposalType = disposalType;
	}
	
	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setDisposalType(c.getString(c.getColumnIndex("disposalType")));
		
	}
	/**
	 * Returns true only if the inherited get finds a match; a null id fails with
	 * NullPointerException at trim.
	 */
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Doubling quotes keeps the id inside the SQL literal: " B'2" becomes animalId = 'B''2'.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewDisposal dobj = new NewDisposal(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}

}
