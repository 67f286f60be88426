/*
 * Plain data holder for one city: its code, the code of the province it belongs to, and its name,
 * matching the columns of the ciudades table.
 */
package ar.com.quamelix.Clases;

public class Ciudades {

    private int cod_provincia,cod_ciudad;

    private String nom_ciudad;

    /**
     * Leaves both codes at 0 and the name null until the setters fill them.
     */
    public Ciudades(){

    }

    public Ciudades(int cod_provincia, int cod_ciudad, String nom_ciudad) {
        this.cod_provincia = cod_provincia;
        this.cod_ciudad = cod_ciudad;
        this.nom_ciudad = nom_ciudad;
    }

    public int getCod_provincia() {
        return cod_provincia;
    }

    public void setCod_provincia(int cod_provincia) {
        this.cod_provincia = cod_provincia;
    }

    public int getCod_ciudad() {
        return cod_ciudad;
    }

    public void setCod_ciudad(int cod_ciudad) {
        this.cod_ciudad = cod_ciudad;
    }

    public String getNom_ciudad() {
        return nom_ciudad;
    }

    public void setNom_ciudad(String nom_ciudad) {
        this.nom_ciudad = nom_ciudad;
    }
}
