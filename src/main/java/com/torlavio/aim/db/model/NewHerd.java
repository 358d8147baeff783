/*
 * Model for an owner's name, mobile, GPS text, village and email. Each value is read back from a
 * database cursor column by column and looked up by its trimmed name through a criteria query.
 * Both constructors defer to BaseModel, and isExist uses the Context one to run its lookup.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

/**
 * Rows go to the "herd" table: an owner registered while offline.
 */
@DatabaseTable(isAutoIncrementPK=true,name="herd")
public class NewHerd extends BaseModel {
	@DatabaseField
	private String name;
	@DatabaseField
	private String mobile;
	@DatabaseField
	private String gps;
	@DatabaseField
	private String village;
	@DatabaseField
	private String email;

	public NewHerd() {
		super();
	}

	public NewHerd(Context context) {
		super(context);
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getGps() {
		return gps;
	}
	public void setGps(String gps) {
		this.gps = gps;
	}
	public String getVillage() {
		return village;
	}
	public void setVillage(String village) {
		this.village = village;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		// Each column is found by its literal name, so these strings must match the field names
		// the table holds. A column missing from the cursor gives index -1, which is not a
		// readable column.
		setName(c.getString(c.getColumnIndex("name")));
		setMobile(c.getString(c.getColumnIndex("mobile")));
		setGps(c.getString(c.getColumnIndex("gps")));
		setVillage(c.getString(c.getColumnIndex("village")));
		setEmail(c.getString(c.getColumnIndex("email")));
	}

	/**
	 * Returns true when an owner of this name is already saved.
	 */
	public static boolean isExist(Context ctx, String name){
		DCCriteria criteria = new DCCriteria();
		criteria.whereClause = "[name]=?";
		// The name goes in as a bound argument, not pasted into the SQL text. Only the argument is
		// trimmed: isExist(ctx, "  Farm A ") searches for "Farm A". A null name throws
		// NullPointerException at trim.
		criteria.whereArgs = new String[]{name.trim()};
		// A fresh model with the caller's context runs the lookup, and any non-null row counts as
		// a match.
		return new NewHerd(ctx).get(criteria) != null;
	}
}
