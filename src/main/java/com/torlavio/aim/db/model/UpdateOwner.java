/*
 * Model of an owner edit kept offline: herdId ties the row to an owner, and the other columns hold
 * the edited details loaded by fillFromCursor. The gps and email getters turn null into an empty
 * string. The getters for name, mobile, village and herdId return the stored value as is, so those
 * can still return null.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

/**
 * Rows go to the "update_owner" table: an owner edited while offline. Unset text reads as "".
 */
@DatabaseTable(isAutoIncrementPK=true,name="update_owner")
public class UpdateOwner extends BaseModel {
	@DatabaseField
	private String herdId;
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

	public UpdateOwner() {
		super();
	}

	public UpdateOwner(Context context) {
		super(context);
	}

	public String getHerdId() {
		return herdId;
	}
	public void setHerdId(String herdId) {
		this.herdId = herdId;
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
		// A row whose gps column is NULL reads as "" here, while setGps still stores the null.
		return gps == null ? "" : gps;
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
		return email == null ? "" : email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	protected void fillFromCursor(Cursor c) {
		super.fillFromCursor(c);
		// herdId is read as text like the other columns, and its column name must match the field
		// name exactly.
		setHerdId(c.getString(c.getColumnIndex("herdId")));
		setName(c.getString(c.getColumnIndex("name")));
		setMobile(c.getString(c.getColumnIndex("mobile")));
		setGps(c.getString(c.getColumnIndex("gps")));
		setVillage(c.getString(c.getColumnIndex("village")));
		setEmail(c.getString(c.getColumnIndex("email")));
	}
}
