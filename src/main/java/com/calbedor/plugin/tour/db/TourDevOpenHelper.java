/*
 * Supplies the open helper DaoMaster uses and overrides only the upgrade step, logging the two
 * versions first.
 */
package com.calbedor.plugin.tour.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the plug-in's database. An upgrade keeps the user's rows (drafts, read history): it only
 * creates the tables that are missing, and never drops a table.
 */
public class TourDevOpenHelper extends DaoMaster.OpenHelper {

    public TourDevOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // Passing true adds IF NOT EXISTS to each table's createTable, so tables already present
        // keep their columns and rows and only absent tables are created.
        DaoMaster.createAllTables(db, true);
    }
}
