/*
 * Common parent of the model classes, adding to the inherited active-model base an isSend flag
 * marked @DatabaseField, so every subclass carries it.
 */
package com.torlavio.aim.db.model;

import android.content.Context;

import com.torlavio.aim.db.DCActiveModel;
import com.torlavio.aim.db.annotation.DatabaseField;

public  class BaseModel extends DCActiveModel {
	
	@DatabaseField
	private boolean isSend;

	public BaseModel() {
		super();
	}

	/**
	 * Constructor with context
	 * @param context Application context
	 */
	public BaseModel(Context context) {
		super(context);
	}

	public boolean isSend() {
		return isSend;
	}

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}

	
	

}
