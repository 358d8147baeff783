/*
 * Model for the insemination table, holding animalId, bullId and batchId strings besides the
 * inherited isSend flag. fillFromCursor copies those columns after the parent's fill, and isExist
 * tells whether any record exists for an animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="insemination")
public class NewInsemination extends BaseModel {
	@DatabaseField	
	private String animalId;
	@DatabaseField
	private String bullId;
	@DatabaseField
	private String batchId;

	public NewInsemination() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewInsemination(Context context) {
		super(context);
	}

	public String getAnimalId() {
		return animalId;
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getBullId() {
		return bullId;
	}

	public void setBullId(String bullId) {
		this.bullId = bullId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	
	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setBatchId(c.getString(c.getColumnIndex("batchId")));
		// Setter order differs from field order, which is harmless because each column is fetched
		// by name rather than position.
		setBullId( c.getString(c.getColumnIndex("bullId")));
		
	}
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Trimming plus quote doubling turns " C'9 " into animalId = 'C''9', keeping the quote
		// inside the literal; a null id throws at trim.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewInsemination dobj = new NewInsemination(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}

}
