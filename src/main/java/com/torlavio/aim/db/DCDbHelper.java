/*
 * Opens the SQLite database and creates one table per listed model. onCreate asks each model for
 * its table script and runs the statements one at a time. onUpgrade drops every listed table,
 * losing its rows, and then calls onCreate to rebuild them.
 */
package com.torlavio.aim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torlavio.aim.db.model.NewAbortion;
import com.torlavio.aim.db.model.NewAnimal;
import com.torlavio.aim.db.model.NewAnimalImage;
import com.torlavio.aim.db.model.NewBirth;
import com.torlavio.aim.db.model.NewChange;
import com.torlavio.aim.db.model.NewDeseaseImage;
import com.torlavio.aim.db.model.NewDeseaseReport;
import com.torlavio.aim.db.model.NewDisposal;
import com.torlavio.aim.db.model.NewHerd;
import com.torlavio.aim.db.model.NewInsemination;
import com.torlavio.aim.db.model.NewNaturalMating;
import com.torlavio.aim.db.model.NewOestrus;
import com.torlavio.aim.db.model.NewPregnancy;
import com.torlavio.aim.db.model.NewProcedure;
import com.torlavio.aim.db.model.NewRoutine;
import com.torlavio.aim.db.model.NewSell;
import com.torlavio.aim.db.model.NewWeight;
import com.torlavio.aim.db.model.PageResource;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.db.model.UpdateOwner;

public class DCDbHelper extends SQLiteOpenHelper {
    protected static final String DB_NAME = "dcl-aim";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases.
     */
    protected static final int DB_VERSION = 5;
    /**
     * Instances used only to read each model's schema, built with no-argument constructors when
     * the helper is created; a model class missing from this list gets no table.
     */
    private DCActiveModel[] listModel = {new PageResource(), new StringResource(), new NewAbortion(), new NewAnimal(),
            new NewAnimalImage(), new NewBirth(), new NewChange(), new NewDeseaseImage(), new NewDeseaseReport(),
            new NewDisposal(), new NewHerd(), new NewInsemination(), new NewNaturalMating(), new NewOestrus(),
            new NewPregnancy(), new NewProcedure(), new NewRoutine(), new NewSell(), new UpdateOwner(), new NewWeight()
    };

    public DCDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DCActiveModel model : listModel) {
            String sql = model.getTableBuilder();
            // execSQL runs one statement at a time, so the script from getTableBuilder is split at
            // each ';' and empty pieces are skipped.
            String[] queries = sql.split(";");
            for (String query : queries) {
                if (query != null && !query.isEmpty()) {
                    db.execSQL(query);
                    Log.d(DCDbHelper.class.getName(), "SQL exe: " + sql);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DCActiveModel model : listModel) {
            // Drops by the plain, unbracketed table name, unlike the bracketed names DCActiveModel
            // uses at runtime.
            String sql = "DROP TABLE IF EXISTS " + model.getTableName();
            db.execSQL(sql);
            Log.d(DCDbHelper.class.getName(), "[OnUpgrade] SQL exe: " + sql);
        }
        onCreate(db);
    }
}
