/*
 * Holds the SQL that creates the app's four local SQLite tables (fotos, provincias, ciudades,
 * usuarios), plus the ALTER statements that add the newer fotos columns to a table created before
 * they existed. The FOTOS statement already contains every column that alterFotos adds, so a
 * freshly created table and an upgraded one end up with the same columns.
 */
package ar.com.quamelix.Clases;

import java.util.ArrayList;

public class BaseEstructura {

    /**
     * One row per photo: nombre, fecha, coordinates, an estado status and the survey answers.
     * Counts default to 0 and the text answers to 'NO'.
     */
    public static String FOTOS = "create table fotos (_id integer primary key AUTOINCREMENT  NOT NULL ,nombre text,fecha text,latitud REAL, estado integer, cod_provincia integer default 0, cod_ciudad integer default 0, nro_integrantes integer default 0, nro_menores integer default 0, nro_perros integer default 0, nro_cabras integer default 0, tel_cel text,dir text,tenencia_perros text default 'NO',desparasitacion_prazi text default 'NO',tenencia_animales text default 'NO',faena_domi_abierto text default 'NO',alimentacion_perros text default 'NO',antecedente_hidatidosis text default 'NO',longitud REAL)";
    public static String PROV = " CREATE TABLE provincias (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL ,cod_provincia INTEGER ,nom_provincia TEXT)";
    public static String CIUD = "CREATE TABLE ciudades (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL ,cod_ciudad INTEGER ,cod_provincia INTEGER ,nom_ciudad TEXT)";
    public static String USUARIOS="create table usuarios (_id integer primary key autoincrement,nombre text,apellido text,fecha_alta text,usuario text,privilegios text,clave text,direccion text,dni integer,cod_provincia integer,cod_ciudad integer,tel text,correo text,dispositivo text,estado integer default 0)";

    /**
     * Returns one statement per added column, 14 in all, because SQLite's ADD COLUMN adds a single
     * column per statement. SQLite rejects a statement whose column already exists, so these apply
     * only to a fotos table that lacks those columns.
     */
    public static ArrayList<String> alterFotos(){
        ArrayList<String> tabla=new ArrayList<>();
        tabla.add("ALTER TABLE fotos ADD COLUMN  cod_provincia integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  cod_ciudad integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  nro_integrantes integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  nro_menores integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  nro_perros integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  nro_cabras integer default 0");
        tabla.add("ALTER TABLE fotos ADD COLUMN  tel_cel text");
        tabla.add("ALTER TABLE fotos ADD COLUMN  dir text");
        tabla.add("ALTER TABLE fotos ADD COLUMN  tenencia_perros text default 'NO'");
        tabla.add("ALTER TABLE fotos ADD COLUMN  desparasitacion_prazi text default 'NO'");
        tabla.add("ALTER TABLE fotos ADD COLUMN  tenencia_animales text default 'NO'");
        tabla.add("ALTER TABLE fotos ADD COLUMN  faena_domi_abierto text default 'NO'");
        tabla.add("ALTER TABLE fotos ADD COLUMN  alimentacion_perros text default 'NO'");
        tabla.add("ALTER TABLE fotos ADD COLUMN  antecedente_hidatidosis text default 'NO'");
        return tabla;
    }

}
