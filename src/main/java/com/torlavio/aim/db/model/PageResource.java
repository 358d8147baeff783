/*
 * Room row that maps a page identifier to a page name, stored in the page_resource table with an
 * auto-increment key. Reading it back goes through fillFromCursor, which adds this class's two
 * columns on top of whatever the base model reads.
 */
package com.torlavio.aim.db.model;

import android.content.Context;
import android.database.Cursor;

import com.torlavio.aim.db.DCActiveModel;
import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

@DatabaseTable(name = "page_resource", isAutoIncrementPK = true)
public class PageResource extends DCActiveModel {

    /**
     * Declared as a unique index, so two rows cannot share the same pageId.
     */
    @DatabaseField(isUniqueIndex = true)
    private String pageId;

    @DatabaseField
    private String pageName;

    /**
     * Builds a model with no Context.
     */
    public PageResource() {

    }


    public PageResource(Context context) {
        super(context);
    }

    public PageResource(Context context, String pageId, String pageName) {
        super(context);
        this.pageId = pageId;
        this.pageName = pageName;
    }


    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void fillFromCursor(Cursor cursor) {
        super.fillFromCursor(cursor);
        // The column names passed to getColumnIndex are literals and must match the table's column
        // names for pageId and pageName.
        setPageId(cursor.getString(cursor.getColumnIndex("pageId")));
        setPageName(cursor.getString(cursor.getColumnIndex("pageName")));

    }

}
