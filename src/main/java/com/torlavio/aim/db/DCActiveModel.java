/*
 * Maps annotated subclass fields to rows of an SQLite table through reflection. Each subclass
 * names its table with DatabaseTable and marks columns with DatabaseField, and from these the
 * class derives the CREATE TABLE text, the column list and the ContentValues used for writes. All
 * reads and writes go through one static DCDbHelper, built lazily from whatever Context was last
 * stored in actContext, so a Context must be in place before db() first runs. The column order
 * puts the primary key first; getColumnValues skips index 0 and fillFromCursor reads the key from
 * cursor index 0, so these three must stay in step. newRecord decides whether save inserts or
 * updates.
 */
package com.torlavio.aim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DCActiveModel {
    /**
     * Static, and overwritten by every constructor call, so the no-argument constructor resets it
     * to null; db() reads it only when it first creates the helper.
     */
    protected static Context actContext = null;

    /**
     * Created once by db() and shared by every model; later Context changes do not reach it.
     */
    private static DCDbHelper dbHelper = null;
    /**
     * Cache behind model(), holding at most one instance per class name.
     */
    private static List<DCActiveModel> models = new ArrayList<DCActiveModel>();

    /**
     * Filled on the first getTableName call and reused afterwards.
     */
    private String tableName = null;
    /**
     * Cached by getPrimaryKey; it stays null only if no key field is found, and then the search
     * runs again on the next call.
     */
    private Field primaryKey = null;
    /**
     * Cached column fields with the primary key first; see getListColumn.
     */
    private Field[] listColumn = null;

    /**
     * Default key, used by getPrimaryKey when the subclass declares no id field; the subclass's
     * getDeclaredFields does not list this inherited field.
     */
    @DatabaseField(id = true)
    private int id;

    /**
     * True until the object is stored. save clears it after inserting, fillFromCursor clears it
     * for loaded rows, and delete does nothing while it is true.
     */
    protected boolean newRecord = false;

    /**
     * Passes null, which resets the shared actContext to null.
     */
    public DCActiveModel() {
        this(null);
    }

    /**
     * Each new object marks itself unsaved and replaces the shared Context.
     */
    public DCActiveModel(Context context) {
        actContext = context;
        newRecord = true;
    }


    /**
     * Returns the cached instance whose class name equals cls's name. Otherwise it builds one
     * through cls's public (Context) constructor and caches it. On a cache hit a non-null context
     * still replaces actContext, but the old object is returned. Any reflection failure is
     * printed, and null is returned with nothing cached.
     */
    public static DCActiveModel model(Context context, Class<? extends DCActiveModel> cls) {
        if (context != null) {
            actContext = context;
        }

        if (models.size() > 0) {
            for (DCActiveModel element : models) {
                // Matching compares exact class names, so a parent-class instance never satisfies
                // a request for a subclass.
                if (element.getClass().getName().equals(cls.getName())) {
                    Log.d("DCActiveModel", "Same name matched: " + cls.getName());
                    return element;
                }
            }
        }

        DCActiveModel model = null;
        try {
            Constructor<?> ctor = cls.getConstructor(Context.class);
            model = (DCActiveModel) ctor.newInstance(context);
            models.add(model);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return model;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Brackets quote the name for SQLite so keyword-like names work. All runtime statements use
     * this form; drop's sqlite_sequence lookup needs the plain name instead.
     */
    public String getBracketTableName() {
        return "[" + getTableName() + "]";
    }

    /**
     * Defaults to the fully qualified class name, for example com.example.Foo, and a
     * DatabaseTable's name() replaces it. Only annotations declared directly on the class are
     * checked.
     */
    public String getTableName() {
        if (tableName == null) {
            String name = getClass().getName();
            Annotation[] annotations = getClass().getDeclaredAnnotations();
            for (Annotation ann : annotations) {
                if (ann != null && ann instanceof DatabaseTable) {
                    DatabaseTable dt = (DatabaseTable) ann;
                    name = dt.name();
                }
            }

            tableName = name;
        }
        return tableName;
    }

    /**
     * Returns one string holding the CREATE TABLE statement followed by any CREATE INDEX
     * statements, each ended by ';', which DCDbHelper.onCreate splits apart. DatabaseTable is read
     * without a null check, so the class must carry it, and getPrimaryKey must find a key.
     */
    public String getTableBuilder() {
        StringBuilder sb = new StringBuilder();
        String name = getTableName();
        sb.append("CREATE TABLE IF NOT EXISTS [" + name + "] (");
        List<String> fieldList = new ArrayList<String>();
        DatabaseTable table = this.getClass().getAnnotation(DatabaseTable.class);

        Field pk = getPrimaryKey();
        // The key column takes the key field's name and is always typed integer, whatever the
        // field's Java type. With the default key and isAutoIncrementPK set, this gives "[id]
        // integer not null primary key autoincrement".
        fieldList.add("[" + pk.getName() + "]" + " integer not null primary key " + (table.isAutoIncrementPK() ? "autoincrement" : ""));

        String indexField = "";
        Field fieldListSource[] = getClass().getDeclaredFields();
        for (Field field : fieldListSource) {
            field.setAccessible(true);
            Annotation annotation = field.getAnnotation(DatabaseField.class);
            if (annotation != null && annotation instanceof DatabaseField) {
                String suffixName = "";
                String fieldName = field.getName();
                DatabaseField fieldAnnotation = (DatabaseField) annotation;
                // A field marked as id is the key column above, so it is not listed again.
                if (!fieldAnnotation.id()) {
                    // isIndex wins, so a field flagged both ways gets only the plain index. Index
                    // names join table and field, e.g. table t with field code gives t_code_index.
                    if (fieldAnnotation.isIndex()) {
                        indexField += "CREATE INDEX IF NOT EXISTS " + name + "_" + fieldName + "_index ON [" + name + "](" + fieldName + ");";
                    } else if (fieldAnnotation.isUniqueIndex()) {
                        indexField += "CREATE UNIQUE INDEX IF NOT EXISTS  " + name + "_" + fieldName + "_index ON [" + name + "](" + fieldName + ");";
                    }

                    Class<?> fieldType = field.getType();
                    // The mapping is int to integer, float or double to REAL, any other type with
                    // a length to VARCHAR(n), and everything else to text.
                    // isAssignableFrom(int.class) matches only int itself, so Integer, long, short
                    // and boolean fields fall through to VARCHAR or text.
                    if (fieldType.isAssignableFrom(int.class)) {
                        suffixName = " integer";
                    } else if (fieldType.isAssignableFrom(float.class) || fieldType.isAssignableFrom(double.class)) {
                        suffixName = " REAL";
                    } else if (fieldAnnotation.length() != -1) {
                        suffixName = " VARCHAR(" + fieldAnnotation.length() + ")";
                    } else {
                        suffixName = " text";
                    }

                    if (fieldAnnotation.canBeNull()) {
                        suffixName += " null";
                    } else {
                        suffixName += " not null";
                    }

                    fieldList.add("[" + fieldName + "]" + suffixName);
                }
            }
        }

        sb.append(TextUtils.join(", ", fieldList));
        sb.append(");");

        // Index statements follow the CREATE TABLE because they refer to the table.
        if (!TextUtils.isEmpty(indexField)) {
            sb.append(indexField);
        }
        return sb.toString();
    }

    /**
     * Searches only the subclass's own declared fields, takes the first DatabaseField with id set,
     * and otherwise falls back to DCActiveModel.id; the result is cached.
     */
    public Field getPrimaryKey() {
        if (primaryKey == null) {
            boolean primaryKeySet = false;
            Field field = null;
            Field fieldListSource[] = getClass().getDeclaredFields();
            for (Field declaredField : fieldListSource) {
                declaredField.setAccessible(true);
                Annotation annotation = declaredField.getAnnotation(DatabaseField.class);
                if (annotation != null && annotation instanceof DatabaseField) {
                    DatabaseField fieldAnnotation = (DatabaseField) annotation;
                    if (fieldAnnotation.id()) {
                        field = declaredField;
                        primaryKeySet = true;
                        break;
                    }
                }
            }

            if (!primaryKeySet) {
                try {
                    field = DCActiveModel.class.getDeclaredField("id");
                } catch (NoSuchFieldException e) {
                    field = null;
                    e.printStackTrace();
                }
            }
            primaryKey = field;
        }
        return primaryKey;
    }

    /**
     * Builds the values written on insert and update, keyed by bracketed column names; types
     * outside the numeric and boolean checks are cast to String.
     */
    public ContentValues getColumnValues() {
        ContentValues column = new ContentValues();
        Field fieldListSource[] = getListColumn();
        for (int i = 0; i < fieldListSource.length; i++) {
            // index 0 is the primary key, which the database assigns
            if (i == 0)
                continue;

            Field field = fieldListSource[i];
            String fieldName = "[" + field.getName() + "]";
            try {
                // Each boxed cast matches the wrapper that Field.get returns for that primitive;
                // int and Integer fields both go through the Integer put.
                if (field.getType().isAssignableFrom(int.class) || field.getType().isAssignableFrom(Integer.class)) {
                    column.put(fieldName, (Integer) field.get(this));
                } else if (field.getType().isAssignableFrom(boolean.class)) {
                    column.put(fieldName, (Boolean) field.get(this));
                } else if (field.getType().isAssignableFrom(short.class)) {
                    column.put(fieldName, (Short) field.get(this));
                } else if (field.getType().isAssignableFrom(long.class)) {
                    column.put(fieldName, (Long) field.get(this));
                } else if (field.getType().isAssignableFrom(float.class)) {
                    column.put(fieldName, (Float) field.get(this));
                } else if (field.getType().isAssignableFrom(double.class)) {
                    column.put(fieldName, (Double) field.get(this));
                } else {
                    // A field that is neither numeric, boolean nor String fails this cast, and the
                    // catch prints the error, leaving that column out of the values.
                    column.put(fieldName, (String) field.get(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return column;
    }

    /**
     * Names follow getListColumn order with the key first; get and getAll use them as the
     * projection, which puts the key at cursor index 0.
     */
    public ArrayList<String> getColumn() {
        ArrayList<String> column = new ArrayList<String>();
        Field fieldListSource[] = getListColumn();
        for (Field field : fieldListSource) {
            column.add(field.getName());
        }
        return column;
    }

    /**
     * Lists the primary key first, then every other DatabaseField-annotated field declared on the
     * subclass in getDeclaredFields order. Skipping pk in the loop keeps it from appearing twice.
     * Cached per instance.
     */
    protected Field[] getListColumn() {
        if (listColumn == null) {
            ArrayList<Field> column = new ArrayList<Field>();
            Field fieldListSource[] = getClass().getDeclaredFields();
            Field pk = getPrimaryKey();
            if (pk != null) {
                column.add(pk);
            }

            for (Field field : fieldListSource) {
                field.setAccessible(true);
                Annotation annotation = field.getAnnotation(DatabaseField.class);
                if (annotation != null && annotation instanceof DatabaseField && !field.equals(pk)) {
                    column.add(field);
                }
            }

            listColumn = column.toArray(new Field[column.size()]);
        }
        return listColumn;
    }

    /**
     * The insert path stores the row id from SQLite as id, narrowed from long to int. A failed
     * insert returns -1, so id becomes -1 while newRecord is still cleared. The update path
     * matches on the unbracketed key name and reports true whatever the row count. The database is
     * closed afterwards.
     */
    public boolean save() {
        DCDbHelper helper = db();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        boolean status = false;
        if (newRecord) {
            long insertedRow = db.insert(getBracketTableName(), null, getColumnValues());
            setId((int) insertedRow);
            newRecord = false;
            status = (insertedRow != -1) ? true : false;
        } else {
            Field pk = getPrimaryKey();
            if (pk != null) {
                db.update(getBracketTableName(), getColumnValues(), pk.getName() + "=?", new String[]{Integer.toString(getId())});
                status = true;
            }
        }
        db.close();
        return status;
    }

    /**
     * Writes all of this object's column values, key excluded, to every row whose column field
     * equals value. The field name goes straight into the where text. Returns true when at least
     * one row changed.
     */
    public boolean updateByField(String field, String value) {
        DCDbHelper helper = db();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        boolean status = false;

        final int affectedRows = db.update(getBracketTableName(), getColumnValues(), field + "=?", new String[]{value});

        if (affectedRows > 0) {
            status = true;
        }

        return status;
    }

    /**
     * Needs columns named name and value: it sets value on rows whose name equals fieldName.
     */
    public boolean updateValueByName(String fieldName, String value) {
        DCDbHelper helper = db();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        boolean status = false;

        ContentValues data = new ContentValues();
        data.put("value", value);

        final int affectedRows = db.update(getBracketTableName(), data, "name=?", new String[]{fieldName});

        if (affectedRows > 0) {
            status = true;
        }

        return status;
    }

    /**
     * Sets one column to value on rows where column fieldBy equals valueBy. Both column names are
     * concatenated into SQL, and only the values are bound.
     */
    public boolean updateValueByName(String fieldBy, String valueBy, String field, String value) {
        DCDbHelper helper = db();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        boolean status = false;

        ContentValues data = new ContentValues();
        data.put(field, value);

        final int affectedRows = db.update(getBracketTableName(), data, fieldBy + "=?", new String[]{valueBy});
        if (affectedRows > 0) {
            status = true;
        }

        return status;
    }

    /**
     * Does the same as the four-argument updateValueByName, but execSQL reports no row count, so
     * the result is true whenever a helper exists.
     */
    public boolean updateByQuery(String fieldBy, String valueBy, String field, String value) {
        DCDbHelper helper = db();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        String query = "UPDATE " + getBracketTableName() + " SET " + field + "=? WHERE " + fieldBy + "=?";
        db.execSQL(query, new Object[]{value, valueBy});

        return true;
    }

    /**
     * Deletes by the key only for stored or loaded objects; an unsaved object returns false
     * without touching the database.
     */
    public boolean delete() {
        if (!newRecord) {
            Field pk = getPrimaryKey();
            if (pk != null) {
                return deleteByCondition(pk.getName() + "=?", new String[]{Integer.toString(getId())});
            }
        }
        return false;
    }

    /**
     * where and param go straight to SQLiteDatabase.delete, and a null where removes every row.
     * Returns true when any row was removed.
     */
    public boolean deleteByCondition(String where, String[] param) {
        DCDbHelper helper = db();
        boolean status = false;
        if (helper == null) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        int affectedRows = db.delete(getBracketTableName(), where, param);
        if (affectedRows > 0) {
            status = true;
        }
        db.close();
        return status;
    }

    /**
     * Reads only the key, from column 0, via getString and parseInt (e.g. "12" becomes 12).
     * Subclasses can override this to read their other columns in getColumn order.
     */
    protected void fillFromCursor(Cursor cursor) {
        setId(Integer.parseInt(cursor.getString(0)));
        newRecord = false;
    }

    /**
     * Runs the query with the getColumn projection and the criteria parts, each null when criteria
     * is null. Returns a cursor already on its first row, or null when the query throws or matches
     * nothing. Callers therefore skip moveToFirst and must close any non-null result.
     */
    private Cursor getQueryCriteria(SQLiteDatabase db, DCCriteria criteria) {
        ArrayList<String> listColumn = getColumn();
        String whereClause = (criteria != null) ? criteria.whereClause : null;
        String[] whereArgs = (criteria != null) ? criteria.whereArgs : null;
        String groupBy = (criteria != null) ? criteria.group : null;
        String having = (criteria != null) ? criteria.having : null;
        String orderBy = (criteria != null) ? criteria.order : null;
        String limit = (criteria != null) ? criteria.limit : null;
        String tableName = getBracketTableName();
        String[] columns = listColumn.toArray(new String[listColumn.size()]);

        Cursor cursor = null;

        try {
            cursor = db.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy, limit);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            boolean haveData = cursor.moveToFirst();
            if (!haveData) {
                cursor.close();
                return null;
            }
        }

        return cursor;
    }

    /**
     * Builds a criteria on the key column; with the default key, pkValue 7 gives where "id=?" and
     * argument "7".
     */
    public <T extends DCActiveModel> T getByPk(int pkValue) {
        Field pk = getPrimaryKey();
        DCCriteria criteria = new DCCriteria();
        criteria.whereClause = pk.getName() + "=?";
        criteria.whereArgs = new String[]{Integer.toString(pkValue)};

        return get(criteria);
    }

    /**
     * Creates a new object of this runtime class through its no-argument constructor and fills it
     * from the first row only. Returns null when no row matches, when creation fails, or when
     * there is no helper.
     */
    public <T extends DCActiveModel> T get(DCCriteria criteria) {
        DCDbHelper helper = db();
        if (helper == null) {
            return null;
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = getQueryCriteria(db, criteria);
        T rec = null;
        if (cursor != null) {
            try {
                rec = (T) getClass().newInstance();
                rec.fillFromCursor(cursor);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            cursor.close();
        }

        db.close();
        return rec;
    }

    /**
     * Walks from the first row, where getQueryCriteria already placed the cursor, until after the
     * last, building one cls instance per row. A row whose instance cannot be created is skipped.
     * The query uses this object's table and columns, not those of cls.
     */
    public <T> ArrayList<T> getAll(DCCriteria criteria, Class<? extends DCActiveModel> cls) {
        ArrayList<T> list = new ArrayList<T>();
        DCDbHelper helper = db();
        if (helper == null) {
            return list;
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = getQueryCriteria(db, criteria);
        if (cursor != null) {
            if (cursor.getColumnCount() > 0) {
                while (!cursor.isAfterLast()) {
                    try {
                        T o = (T) cls.newInstance();
                        ((DCActiveModel) o).fillFromCursor(cursor);
                        list.add(o);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        db.close();
        return list;
    }

    /**
     * Empties the table and resets its autoincrement counter so new ids start over; the table
     * itself stays.
     */
    public void drop() {
        DCDbHelper helper = db();
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();

        db.delete(getBracketTableName(), null, null);
        // sqlite_sequence stores the plain table name, without brackets; it exists only once a
        // table uses autoincrement
        try {
            db.execSQL("DELETE FROM sqlite_sequence WHERE name = '" + getTableName() + "';");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Builds an insert for the plain table name covering every column, key included, with one
     * placeholder each.
     */
    public String getInsertString() {
        ArrayList<String> listColumn = getColumn();
        String[] columnNames = new String[listColumn.size()];
        return DCActiveModel.createInsert(getTableName(), listColumn.toArray(columnNames));
    }

    /**
     * Throws IllegalArgumentException for a null table, or null or empty names. It appends "col ,"
     * per name and deletes the last two characters each time. For table t with a and b this gives
     * "INSERT INTO t (a ,b) VALUES(  ? , ?)".
     */
    public static String createInsert(String tableName, String[] columnNames) {
        if (tableName == null || columnNames == null || columnNames.length == 0) {
            throw new IllegalArgumentException();
        }


        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO ");
        sql.append(tableName);
        sql.append(" (");
        for (String column : columnNames) {
            sql.append(column);
            sql.append(" ,");
        }

        int length = sql.length();
        sql.delete(length - 2, length);
        sql.append(") VALUES( ");
        for (int i = 0; i < columnNames.length; i++) {
            sql.append(" ? ,");
        }

        length = sql.length();
        sql.delete(length - 2, length);
        sql.append(")");
        return sql.toString();
    }

    /**
     * Lazily creates the single shared helper from actContext on first use; later calls ignore any
     * newer Context.
     */
    public static DCDbHelper db() {
        if (dbHelper == null) {
            dbHelper = new DCDbHelper(actContext);
        }
        return dbHelper;
    }
}
