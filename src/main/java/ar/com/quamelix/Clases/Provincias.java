/*
 * Holder for one provincias row: the code and name are set through setters, but only the name can
 * be read back.
 */
package ar.com.quamelix.Clases;

/**
 * Holds one row of the provincias table.
 */
public class Provincias {

    private int cod_provincia;

    private String nom_provincia;

    public Provincias(){

    }

    public void setCod_provincia(int cod_provincia) {
        this.cod_provincia = cod_provincia;
    }

    public String getNom_provincia() {
        return nom_provincia;
    }

    public void setNom_provincia(String nom_provincia) {
        this.nom_provincia = nom_provincia;
    }
}
