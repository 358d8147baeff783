/*
 * Model for the disease_report table, holding an animalId with report, sigus, diagnosis, routine
 * and dose strings besides the inherited isSend flag. fillFromCursor repopulates all six fields
 * after the parent's fill. It declares no lookup helper, so existence checks must go through the
 * inherited query methods.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(isAutoIncrementPK=true,name="disease_report")
public class NewDeseaseReport extends BaseModel {
	@DatabaseField
	private String animalId;
	@DatabaseField
	private String report;
	@DatabaseField
	private String sigus;
	@DatabaseField
	private String diagnosis;
	@DatabaseField
	private String routine;
	/**
	 * routine and dose repeat columns of the routine_treament model, but nothing here copies
	 * values between the two.
	 */
	@DatabaseField
	private String dose;
	
	public NewDeseaseReport() {
		super();
	}

	public String getSigus() {
		return sigus;
	}

	public void setSigus(String sigus) {
		this.sigus = sigus;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getRoutine() {
		return routine;
	}

	public void setRoutine(String routine) {
		this.routine = routine;
	}

	public String getDose() {
		return dose;
	}

	public void setDose(String dose) {
		this.dose = dose;
	}

	/**
	 * Constructor with context
	 * 
	 * @param context
	 *            Application context
	 */
	public NewDeseaseReport(Context context) {
		super(context);
	}
	
	
	public String getAnimalId() {
		return animalId;
	}
	public void setAnimalId(String animalId) {
		this.animalId = animalId;
	}
	public String getReport() {
		return report;
	}
	public void setReport(String report) {
		this.report = report;
	}
	
	
	@Override
	protected void fillFromCursor(Cursor c) {
		// The parent fills its columns first.
		super.fillFromCursor(c);
		// Columns are found by names equal to the field names, so a renamed field needs its string
		// changed here or getColumnIndex returns -1.
		setAnimalId(c.getString(c.getColumnIndex("animalId")));
		setReport(c.getString(c.getColumnIndex("report")));
		setSigus(c.getString(c.getColumnIndex("sigus")));
		setDiagnosis(c.getString(c.getColumnIndex("diagnosis")));
		setRoutine(c.getString(c.getColumnIndex("routine")));
		setDose(c.getString(c.getColumnIndex("dose")));
		
	}
}
