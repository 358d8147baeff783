/*
 * Tests the DCActiveModel database layer without the server: table creation by the shared helper,
 * saving, reading by key, updating by field and deleting, column round trips for several models, a
 * nested model with its own key, and the StringResource and NewHerd lookups. resetDb clears the
 * static helper before each test, and ServerTest calls it too, so no helper built for an earlier
 * application is reused.
 */
package com.torlavio.aim.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.torlavio.aim.db.annotation.DatabaseField;
import com.torlavio.aim.db.annotation.DatabaseTable;
import com.torlavio.aim.db.model.NewAnimal;
import com.torlavio.aim.db.model.NewDeseaseReport;
import com.torlavio.aim.db.model.NewHerd;
import com.torlavio.aim.db.model.NewSell;
import com.torlavio.aim.db.model.StringResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbLayerTest {
    private Context context;

    /** The helper is a process-wide singleton; each Robolectric test has a new application. */
    public static void resetDb() throws Exception {
        // Nulls the private static dbHelper by reflection; the field must exist and be static, or
        // this throws.
        Field f = DCActiveModel.class.getDeclaredField("dbHelper");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetDb();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void helperCreatesEveryListedTable() {
        // A model is constructed before db() is read; the created tables are then listed from
        // sqlite_master, and every name below must be among them while extra tables are allowed.
        new NewSell(context);
        SQLiteDatabase db = DCActiveModel.db().getReadableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        for (String t : Arrays.asList("page_resource", "string_resource", "abortion", "animal", "animal_image", "birth",
                "change_id", "disease_image", "disease_report", "disposal", "herd", "insemination", "natural_mating",
                "oestrus", "pregnancy", "procedure", "routine_treament", "sell", "update_owner", "weight")) {
            assertTrue(t, tables.contains(t));
        }
    }

    @Test
    public void recordSavesReadsUpdatesAndDeletes() {
        NewSell sell = new NewSell(context);
        sell.setAnimalId("7");
        sell.setBuyerId("3");
        sell.setHerdId("1");
        // save returns true on success and assigns the key read back through getId.
        assertTrue(sell.save());

        NewSell byPk = new NewSell(context).getByPk(sell.getId());
        assertEquals("3", byPk.getBuyerId());
        assertEquals(1, new NewSell(context).getAll(null, NewSell.class).size());

        // A new instance with the same animalId overwrites the stored row through updateByField
        // without knowing its key, changing the buyer from 3 to 4.
        NewSell changed = new NewSell(context);
        changed.setAnimalId("7");
        changed.setBuyerId("4");
        changed.setHerdId("1");
        assertTrue(changed.updateByField("animalId", "7"));
        assertEquals("4", ((NewSell) new NewSell(context).getByPk(sell.getId())).getBuyerId());

        // delete works on the instance that was loaded by key, leaving the table empty.
        assertTrue(byPk.delete());
        assertTrue(new NewSell(context).getAll(null, NewSell.class).isEmpty());
    }

    @Test
    public void loadedAnimalAndCaseKeepEveryStoredColumn() {
        NewAnimal animal = new NewAnimal(context);
        animal.setOwnerId("4");
        animal.save();
        assertEquals("4", ((NewAnimal) new NewAnimal(context).getByPk(animal.getId())).getOwnerId());

        NewDeseaseReport report = new NewDeseaseReport(context);
        report.setReport("Limping since Monday");
        report.save();
        assertEquals("Limping since Monday", ((NewDeseaseReport) new NewDeseaseReport(context).getByPk(report.getId())).getReport());
    }

    /** A model that names its own key, with a flag and a boxed count. */
    @DatabaseTable(name = "tally")
    public static class Tally extends DCActiveModel {
        @DatabaseField(id = true)
        private int code;
        @DatabaseField
        private boolean done;
        @DatabaseField
        private Integer count;

        public Tally() {
            super();
        }

        public Tally(Context context) {
            super(context);
        }

        @Override
        protected void fillFromCursor(Cursor c) {
            // After the base fill, done is set from the stored integer, 1 meaning true, and count
            // from an int column.
            super.fillFromCursor(c);
            done = c.getInt(c.getColumnIndex("done")) == 1;
            count = c.getInt(c.getColumnIndex("count"));
        }
    }

    @Test
    public void ownKeyFlagAndCountColumnsAreStored() {
        Tally tally = new Tally(context);
        SQLiteDatabase db = DCActiveModel.db().getWritableDatabase();
        // The create script is run by hand, split on ";" because execSQL runs one statement per
        // call.
        for (String sql : tally.getTableBuilder().split(";")) db.execSQL(sql);
        // The private fields are set directly, which works because Tally is nested in the test
        // class.
        tally.done = true;
        tally.count = 5;
        assertTrue(tally.save());

        Tally read = new Tally(context).getByPk(tally.getId());
        assertTrue(read.done);
        assertEquals(Integer.valueOf(5), read.count);
    }

    @Test
    public void stringResourceNamesByLanguage() {
        StringResource res = new StringResource(context);
        res.setCode("yes");
        res.setNameEng("Yes");
        res.setNameIdn("Ya");
        res.save();

        // name looks up by code and language; an unknown language, an unknown code or a null
        // language each give null.
        assertEquals("Yes", StringResource.name(context, "yes", StringResource.EN));
        assertEquals("Ya", StringResource.name(context, "yes", StringResource.IDN));
        assertNull(StringResource.name(context, "yes", "FR"));
        assertNull(StringResource.name(context, "no_such_code", StringResource.EN));
        assertNull(StringResource.name(context, "yes", null));
    }

    @Test
    public void newHerdIsExistTellsStoredOwnerFromNew() {
        NewHerd herd = new NewHerd(context);
        herd.setName("Budi Santoso");
        herd.setIsSend(false);
        herd.save();

        // isExist finds the stored name even with a trailing space in the query, and gives false
        // for a name never saved.
        assertTrue(NewHerd.isExist(context, "Budi Santoso "));
        assertFalse(NewHerd.isExist(context, "Siti"));
        NewHerd read = new NewHerd(context).getByPk(herd.getId());
        assertNotNull(read);
        assertEquals("Budi Santoso", read.getName());
    }
}
