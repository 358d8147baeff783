/*
 * Model for the sell table, holding animalId, buyerId and herdId strings beside the inherited
 * isSend flag. fillFromCursor reads them by column name after the parent's fill, and isExist
 * checks for a record with a given animal id.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="sell")
public class NewSell extends BaseModel {

	public String getAnimalId() {
		return animalId;
	}
	@DatabaseField	
	private String animalId;
	@DatabaseField	
	private String buyerId;
	@DatabaseField
	private String herdId;
	
	public NewSell() {
		super();
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewSell(Context context) {
		super(context);
	}

	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public String getHerdId() {
		return herdId;
	}

	public void setHerdId(String herdId) {
		this.herdId = herdId;
	}
	
	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setBuyerId(c.getString(c.getColumnIndex("buyerId")));
		setHerdId(c.getString(c.getColumnIndex("herdId")));
		
	}

	/**
	 * Returns true only when the inherited get yields a record grouped on animalId and filtered to
	 * the trimmed id.
	 */
	public static boolean isExist(Context ctx, String id){
		
		boolean exist = false;
		DCCriteria criteria = new DCCriteria();
		criteria.group="animalId";
		// Quotes are doubled, so " H'6" becomes animalId = 'H''6'; a null id throws
		// NullPointerException.
		criteria.having="animalId = '"+id.trim().replace("'", "''")+"'";
		
		NewSell dobj = new NewSell(ctx);
		
		dobj = dobj.get(criteria);
		if(dobj!=null) exist=true;
		return exist;
	}

}
