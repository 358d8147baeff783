/*
 * Looks up a translated label by its code in the string_resource table, which holds one English
 * and one Indonesian text per code. The static name method builds a criteria on code, loads the
 * matching row and returns the column for the requested language. Each fragment's translate method
 * relies on it to set its screen text.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCActiveModel;
import com.torlavio.aim.db.DCCriteria;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(name = "string_resource", isAutoIncrementPK = true)
public class StringResource extends DCActiveModel {


    /**
     * Unique index, so a code maps to at most one row and one pair of texts.
     */
    @DatabaseField(isUniqueIndex = true)
    private String code;

    @DatabaseField
    private String nameEng;

    @DatabaseField
    private String nameIdn;

    /**
     * Language keys compared in name(); note that IDN holds "ID", so callers must pass "ID" to get
     * the Indonesian text.
     */
    public static String EN = "EN";
    public static String IDN = "ID";


    public StringResource() {

    }

    public StringResource(Context context) {
        super(context);
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getNameIdn() {
        return nameIdn;
    }

    public void setNameIdn(String nameIdn) {
        this.nameIdn = nameIdn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Copies the base columns first, then the code and the two name columns, using their literal
     * column names.
     */
    @Override
    protected void fillFromCursor(Cursor cursor) {
        super.fillFromCursor(cursor);
        setCode(cursor.getString(cursor.getColumnIndex("code")));
        setNameEng(cursor.getString(cursor.getColumnIndex("nameEng")));
        setNameIdn(cursor.getString(cursor.getColumnIndex("nameIdn")));

    }


    /**
     * Returns null in three cases: lang is null (no query is run), no row has this code, or lang
     * matches neither key. The comparison is case-sensitive, so "en" also gives null. For example,
     * name(ctx, "edit", "ID") returns the row's nameIdn.
     */
    public static String name(Context context, String code, String lang) {
        String hasil = null;

        DCCriteria criteria = new DCCriteria();
        // The column name is bracket-quoted and the code is bound through whereArgs, not joined
        // into the SQL.
        criteria.whereClause = "[code]=?";
        criteria.whereArgs = new String[]{code};

        if (lang != null) {
            StringResource strRes = new StringResource(context).get(criteria);
            if (strRes != null) {
                if (lang.equals(EN)) {
                    hasil = strRes.getNameEng();
                } else if (lang.equals(IDN)) {
                    hasil = strRes.getNameIdn();
                }
            }
        }
        return hasil;
    }

}
