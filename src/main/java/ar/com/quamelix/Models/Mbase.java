/*
 * Static data-access helpers over the app's SQLite database, opened through SqlHelper at version
 * 1. The lookup methods read ciudades, provincias, usuarios and fotos rows into Ciudades,
 * Provincias, Usuarios and Foto objects. The save and delete methods write ContentValues into any
 * named table. Methods that open their own connection close the cursor and database both on
 * success and in their catch block, so callers get null, a partial or empty list, or an error
 * string instead of an exception. The guardarDatos methods upsert: they first ask existeRegistro
 * whether a row with the key exists, then update or insert.
 */
package ar.com.quamelix.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import ar.com.quamelix.Clases.Ciudades;
import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Provincias;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.R;

import java.util.ArrayList;

public class Mbase {

    /**
     * Returns the city with code codCiudad, with its name upper-cased, or null when no row matches
     * or any exception occurs.
     */
    public static Ciudades getCiudadByCod(int codCiudad, Context context) {
        Ciudades objCiudad = null;
        Cursor cursor = null;
        // Each call opens a fresh connection, using the database name from the app_name_db string
        // resource.
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {
            String sql = "SELECT * FROM ciudades  where cod_ciudad=" + codCiudad;
            Log.i("query provciud", sql);
            cursor = db.rawQuery(sql, null);
            // Only the first matching row is read, and the cursor is not iterated further.
            if (cursor.moveToFirst()) {
                objCiudad = new Ciudades(cursor.getInt(cursor.getColumnIndex("cod_provincia")),
                        cursor.getInt(cursor.getColumnIndex("cod_ciudad")),
                        cursor.getString(cursor.getColumnIndex("nom_ciudad")).toUpperCase());
            }

            // Closing happens here on success. The catch block repeats it for failures that happen
            // after the cursor or database was opened.
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return objCiudad;
    }

    /**
     * Returns the usuarios row whose _id equals idUs. With idUs 0 it returns whichever single row
     * SQLite yields first, since that query has no ORDER BY. Returns null when there is no row or
     * reading fails.
     */
    public static Usuarios getUsByCod(int idUs, Context context) {
        Cursor cursor = null;
        Usuarios objUsuario = null;
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {
            String sql = "";
            if (idUs == 0) {
                sql = "SELECT * FROM usuarios  limit 1";
            } else {
                sql = "SELECT * FROM usuarios  where _id=" + idUs;
            }
            Log.i("query usuario", sql);
            cursor = db.rawQuery(sql, null);

            if (cursor.moveToFirst()) {

                // Only _id, fecha_alta, clave, correo and privilegios are copied into the Usuarios
                // object.
                objUsuario = new Usuarios();
                objUsuario.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                objUsuario.setFecha_alta(cursor.getString(cursor.getColumnIndex("fecha_alta")));
                objUsuario.setClave(cursor.getString(cursor.getColumnIndex("clave")));
                objUsuario.setCorreo(cursor.getString(cursor.getColumnIndex("correo")));
                objUsuario.setPrivilegios(cursor.getString(cursor.getColumnIndex("privilegios")));
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return objUsuario;
    }

    /**
     * Lists the cities of province codProv, ordered by name. A blank nom_ciudad returns the whole
     * province. Otherwise every word from prepararCadenav3 must appear somewhere in nom_ciudad. On
     * an exception, whatever rows were already added are returned, often none.
     */
    public static ArrayList<Ciudades> getAllCiudades(String nom_ciudad, int codProv, Context context) {
        ArrayList<Ciudades> list_ciudades = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {

            String sql = "";
            String[] words = null;
            // search words are bound as parameters
            ArrayList<String> args = new ArrayList<>();
            if (SystemUtil.trim(nom_ciudad).length() == 0) {

                // The blank-name path has no placeholders, only the province condition.
                sql = "SELECT * FROM ciudades where cod_provincia=" + codProv + " order by nom_ciudad  asc";
            } else {

                words = SystemUtil.prepararCadenav3(SystemUtil.trim(nom_ciudad));
                sql = "SELECT * FROM  ciudades  where cod_provincia=" + codProv + " and ";
                // The branches put "and" only between terms, and a single word gets no trailing
                // "and". Example: codProv 5 with words w1 and w2 gives cod_provincia=5 and
                // nom_ciudad like ? and nom_ciudad like ?, bound to %w1% and %w2%.
                for (int i = 0; i <= words.length - 1; i++) {


                    if (words.length == 1) {
                        sql += " nom_ciudad like ? ";
                    } else {
                        if (i == 0) {
                            sql += " nom_ciudad like ? and ";
                        } else if (i == words.length - 1) {
                                sql += " nom_ciudad like ? ";
                          } else {
                                sql += " nom_ciudad like ?   and  ";
                        }
                    }
                    // Arguments are added in the same order as their placeholders, because
                    // rawQuery binds them by position.
                    args.add("%" + words[i] + "%");


                }

                sql += "  order by nom_ciudad  asc";

            }

            Log.i("query ciudades", sql);
            // On the blank-name path args is empty, so an empty array goes with a query that has
            // no placeholders.
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                // moveToFirst sets the cursor on row 0, and each pass reads one row and then
                // advances, so getCount passes cover every row. add(i, ...) appends, because i
                // always equals the current list size.
                for (int i = 0; i <= cursor.getCount() - 1; i++) {

                    Ciudades objCiudades = new Ciudades(cursor.getInt(cursor.getColumnIndex("cod_provincia")),
                            cursor.getInt(cursor.getColumnIndex("cod_ciudad")),
                            cursor.getString(cursor.getColumnIndex("nom_ciudad")).toUpperCase());
                    list_ciudades.add(i, objCiudades);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return list_ciudades;
    }

    /**
     * Same word search as the province-filtered overload, but across all cities. The where keyword
     * is written only with the first term, since there is no province condition to join to.
     */
    public static ArrayList<Ciudades> getAllCiudades(String nom_ciudad, Context context) {
        ArrayList<Ciudades> list_ciudades = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {
            String sql = "";
            String[] words = null;
            // search words are bound as parameters
            ArrayList<String> args = new ArrayList<>();
            if (SystemUtil.trim(nom_ciudad).length() == 0) {

                // With a blank name every city is returned, ordered by name.
                sql = "SELECT * FROM  ciudades order by nom_ciudad  asc";

            } else {

                words = SystemUtil.prepararCadenav3(SystemUtil.trim(nom_ciudad));
                sql = "SELECT * FROM  ciudades  ";
                for (int i = 0; i <= words.length - 1; i++) {


                    if (words.length == 1) {
                        sql += "  where  nom_ciudad like ? ";
                    } else {
                        if (i == 0) {

                            sql += "  where  nom_ciudad like ? and ";

                        } else if (i == words.length - 1) {
                                sql += " nom_ciudad like ? ";

                        } else {
                            sql += " nom_ciudad like ?   and  ";

                        }
                    }
                    args.add("%" + words[i] + "%");


                }


                sql += "  order by nom_ciudad  asc";

            }

            Log.i("query ciudades", sql);
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                for (int i = 0; i <= cursor.getCount() - 1; i++) {

                    Ciudades objCiudades = new Ciudades(
                            cursor.getInt(cursor.getColumnIndex("cod_provincia")),
                            cursor.getInt(cursor.getColumnIndex("cod_ciudad")),
                            cursor.getString(cursor.getColumnIndex("nom_ciudad")).toUpperCase());
                    list_ciudades.add(i, objCiudades);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return list_ciudades;
    }

    /**
     * Lists provinces ordered by name. A blank nom_prov returns all of them. Otherwise every word
     * from prepararCadenav3 must occur in nom_provincia, with the terms joined by "and" as in
     * getAllCiudades. Names are upper-cased.
     */
    public static ArrayList<Provincias> getAllProvincias(String nom_prov, Context context) {
        ArrayList<Provincias> list_provincias = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {

            String sql = "";
            String[] words = null;
            // search words are bound as parameters
            ArrayList<String> args = new ArrayList<>();
            if (SystemUtil.trim(nom_prov).length() == 0) {

                sql = "SELECT * FROM provincias order by nom_provincia  asc";

            } else {

                words = SystemUtil.prepararCadenav3(SystemUtil.trim(nom_prov));
                sql = "SELECT * FROM  provincias  where ";
                for (int i = 0; i <= words.length - 1; i++) {


                    if (words.length == 1) {
                        sql += " nom_provincia like ? ";
                    } else {
                        if (i == 0) {
                            sql += " nom_provincia like ? and ";
                        } else if (i == words.length - 1) {
                                sql += " nom_provincia like ? ";
                        } else {
                                sql += " nom_provincia like ?   and  ";
                        }
                    }
                    args.add("%" + words[i] + "%");


                }

                sql += "  order by nom_provincia  asc";

            }
            Log.i("query provciud", sql);
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                for (int i = 0; i <= cursor.getCount() - 1; i++) {
                    // Each row becomes a Provincias holding only its code and its upper-cased
                    // name, added in cursor order.
                    Provincias objProv = new Provincias();
                    objProv.setCod_provincia(cursor.getInt(cursor.getColumnIndex("cod_provincia")));
                    objProv.setNom_provincia(cursor.getString(cursor.getColumnIndex("nom_provincia")).toUpperCase());
                    list_provincias.add(i, objProv);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return list_provincias;
    }

    /**
     * Returns the province with code codProv, with its name upper-cased, or null when there is no
     * match or an error occurs.
     */
    public static Provincias getProvinciaByCod(int codProv, Context context) {
        Provincias objProv = null;
        Cursor cursor = null;
        SQLiteDatabase db = new SqlHelper(context, context.getResources().getString(R.string.app_name_db), null, 1).getReadableDatabase();
        try {
            String sql = "SELECT * FROM  provincias  where cod_provincia=" + codProv;
            Log.i("query provciud", sql);
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                objProv = new Provincias();
                objProv.setCod_provincia(cursor.getInt(cursor.getColumnIndex("cod_provincia")));
                objProv.setNom_provincia(cursor.getString(cursor.getColumnIndex("nom_provincia")).toUpperCase());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return objProv;
    }

    /**
     * tipo 0 returns every photo. Any other value returns only the row with _id equal to id.
     * Exceptions are logged, the cursor and database closed, and the photos read so far returned.
     */
    public static ArrayList<Foto> getAllFotos(Context context, int tipo, int id) {

        ArrayList<Foto> list_fotos = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {


            db = new SqlHelper(context, context.getString(R.string.app_name_db), null, 1).getWritableDatabase();
            String sql = "select * from fotos ";
            // Example: tipo 1 with id 7 gives select * from fotos where _id=7, while tipo 0
            // ignores id.
            if (tipo != 0) {
                sql += "where _id=" + id;
            }

            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                // Each row becomes a new Foto with twenty columns copied through one setter each,
                // appended in cursor order.
                for (int i = 0; i <= cursor.getCount() - 1; i++) {
                    Foto objFotos = new Foto();
                    objFotos.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    objFotos.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    objFotos.setEstado(cursor.getInt(cursor.getColumnIndex("estado")));
                    objFotos.setLatitud(cursor.getDouble(cursor.getColumnIndex("latitud")));
                    objFotos.setLongitud(cursor.getDouble(cursor.getColumnIndex("longitud")));
                    objFotos.setFecha(cursor.getString(cursor.getColumnIndex("fecha")));
                    objFotos.setFaena_domi_abierto(cursor.getString(cursor.getColumnIndex("faena_domi_abierto")));
                    objFotos.setAlimentacion_perros(cursor.getString(cursor.getColumnIndex("alimentacion_perros")));
                    objFotos.setAntecedente_hidatidosis(cursor.getString(cursor.getColumnIndex("antecedente_hidatidosis")));
                    objFotos.setTel_cel(cursor.getString(cursor.getColumnIndex("tel_cel")));
                    objFotos.setTenencia_perros(cursor.getString(cursor.getColumnIndex("tenencia_perros")));
                    objFotos.setDesparasitacion_prazi(cursor.getString(cursor.getColumnIndex("desparasitacion_prazi")));
                    objFotos.setTenencia_animales(cursor.getString(cursor.getColumnIndex("tenencia_animales")));
                    objFotos.setDir(cursor.getString(cursor.getColumnIndex("dir")));
                    objFotos.setCod_provincia(cursor.getInt(cursor.getColumnIndex("cod_provincia")));
                    objFotos.setCod_ciudad(cursor.getInt(cursor.getColumnIndex("cod_ciudad")));
                    objFotos.setNro_integrantes(cursor.getInt(cursor.getColumnIndex("nro_integrantes")));
                    objFotos.setNro_menores(cursor.getInt(cursor.getColumnIndex("nro_menores")));
                    objFotos.setNro_perros(cursor.getInt(cursor.getColumnIndex("nro_perros")));
                    objFotos.setNro_cabras(cursor.getInt(cursor.getColumnIndex("nro_cabras")));
                    list_fotos.add(objFotos);
                    cursor.moveToNext();
                }
                // Both branches close the cursor and database, so the connection is released
                // whether or not rows were found.
                cursor.close();
                db.close();
            } else {
                cursor.close();
                db.close();
            }

        } catch (Exception e) {
            Log.i("error", e.getLocalizedMessage());
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return list_fotos;
    }

    /**
     * Upserts registro into table tab of database nombreBD. With a primarykey, the key's value in
     * registro decides: a matching row is updated, otherwise registro is inserted. With a null
     * primarykey it is always inserted. Returns an empty string on success, or the exception's
     * message and localized message joined inside parentheses.
     */
    public static String guardarDatos(ContentValues registro, String tab, String primarykey,
                                      Context context, String nombreBD) {
        String error = "";
        SQLiteDatabase db = null;
        try {
            db = new SqlHelper(context, nombreBD, null, 1).getWritableDatabase();
            if (primarykey != null) {
                // The condition is built as " key =?" with the key value bound, so existeRegistro
                // and update use the same filter. Example: primarykey _id with registro holding
                // _id 4 checks and then updates the row where _id = 4.
                String cond = " " + primarykey + " =?";
                String[] args = new String[]{registro.getAsString(primarykey)};
                if (existeRegistro(tab, cond, args, db)) {
                    db.update(tab, registro, cond, args);
                } else {
                    db.insert(tab, null, registro);
                }
            } else {
                db.insert(tab, null, registro);
            }
            db.close();
        } catch (Exception e) {
            error = "(" + e.getMessage() + e.getLocalizedMessage() + ")";
            if (db != null) {
                db.close();
            }
        }

        return error;
    }

    /**
     * Same upsert and return value as the five-argument overload, on database nombreBD.
     */
    public static String guardarDatos(ContentValues registro, String tab, String primarykey, boolean string,
                                      Context context, String nombreBD) {
        String error = "";
        SQLiteDatabase db = null;
        try {
            db = new SqlHelper(context, nombreBD, null, 1).getWritableDatabase();
            if (primarykey != null) {
                String cond = " " + primarykey + " =?";
                String[] args = new String[]{registro.getAsString(primarykey)};

                if (existeRegistro(tab, cond, args, db)) {
                    db.update(tab, registro, cond, args);
                } else {
                    db.insert(tab, null, registro);
                }
            } else {
                db.insert(tab, null, registro);
            }

            db.close();
        } catch (Exception e) {
            error = "(" + e.getMessage() + e.getLocalizedMessage() + ")";
            if (db != null) {
                db.close();
            }
        }

        return error;
    }

    /**
     * With opcion 0, deletes only rows whose primarykey column equals registro's value for that
     * key. Any other opcion deletes every row of tab. Returns an empty string, or the
     * parenthesised messages on failure.
     */
    public static String borrarDatos(ContentValues registro, String tab, String primarykey, Context context, String nombreBD, int opcion) {
        String error = "";
        SQLiteDatabase db = null;
        try {
            db = new SqlHelper(context, nombreBD, null, 1).getWritableDatabase();
            if (opcion == 0) {
                db.delete(tab, primarykey + "=?", new String[]{registro.getAsString(primarykey)});
            } else {
                // A null where clause makes delete remove all rows of the table.
                db.delete(tab, null, null);
            }

            db.close();
        } catch (Exception e) {
            error = "(" + e.getMessage() + e.getLocalizedMessage() + ")";
            if (db != null) {
                db.close();
            }
        }
        return error;
    }

    /**
     * Upserts on a database the caller already opened. It is not closed here, so several saves can
     * share one connection and the caller must close it.
     */
    public static String guardarDatos(ContentValues registro, String tab, String primarykey,
                                      Context context, SQLiteDatabase db) {
        String error = "";
        try {

            if (primarykey != null) {
                String cond = " " + primarykey + " =?";
                String[] args = new String[]{registro.getAsString(primarykey)};
                if (existeRegistro(tab, cond, args, db)) {
                    db.update(tab, registro, cond, args);
                } else {
                    db.insert(tab, null, registro);
                }
            } else {
                db.insert(tab, null, registro);
            }

        } catch (Exception e) {
            // Errors are returned as text instead of thrown, and db is left open for the caller.
            error = "(" + e.getMessage() + e.getLocalizedMessage() + ")";
        }

        return error;
    }

    /**
     * Reports whether a query returns at least one row. opcion 0 checks that the table has any
     * row, and other values append cond verbatim as the where clause. A SQLiteException, such as
     * one for a missing table, gives false, while other exceptions propagate. The database is left
     * open.
     */
    public static boolean isExist(String table, int opcion, String cond, SQLiteDatabase db) {
        boolean existe = false;
        try {

            Cursor cursor;
            if (opcion == 0) {
                String sql = "select * from " + table + " ";
                cursor = db.rawQuery(sql, null);
            } else {
                String sql = "select * from " + table + " where " + cond;
                cursor = db.rawQuery(sql, null);
            }


            if (cursor.moveToFirst()) {
                existe = true;
            }
            cursor.close();


        } catch (SQLiteException e) {
            //si no existe devuelvo false
        }
        return existe;
    }

    /**
     * Like isExist, but cond holds ? placeholders bound from args, as guardarDatos builds them.
     */
    private static boolean existeRegistro(String table, String cond, String[] args, SQLiteDatabase db) {
        boolean existe = false;
        try {
            Cursor cursor = db.rawQuery("select * from " + table + " where " + cond, args);
            if (cursor.moveToFirst()) {
                existe = true;
            }
            cursor.close();
        } catch (SQLiteException e) {
            //si no existe devuelvo false
        }
        return existe;
    }


}
