package ar.com.quamelix.Helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ar.com.quamelix.Clases.BaseEstructura;

/**
 * Opens the app database; a new one gets the four tables of BaseEstructura.
 */
public class SqlHelper extends SQLiteOpenHelper {

    public SqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BaseEstructura.FOTOS);
        db.execSQL(BaseEstructura.PROV);
        db.execSQL(BaseEstructura.CIUD);
        db.execSQL(BaseEstructura.USUARIOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists; older fotos tables are brought up to date by BaseEstructura.alterFotos.
    }
}
