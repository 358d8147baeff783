/*
 * Holds optional query parts for DCActiveModel queries; a null field leaves that clause out.
 */
package com.torlavio.aim.db;

public class DCCriteria {
    public String whereClause = null;
    public String[] whereArgs = null;
    public String group = null;
    public String order = null;
    public String limit = null;
    public String having = null;
}
