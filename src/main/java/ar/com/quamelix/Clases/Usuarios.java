package ar.com.quamelix.Clases;

/**
 * Holds the signed-in user, one row of the usuarios table. Gson sends its fields to the server,
 * so the field names are the JSON keys; correo_cambio carries a new email while correo keeps the
 * current one.
 */
public class Usuarios {

    private int id,estado;

    private String correo,correo_cambio,clave,fecha_alta,privilegios;

    public Usuarios(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public void setCorreo_cambio(String correo_cambio) {
        this.correo_cambio = correo_cambio;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setFecha_alta(String fecha_alta) {
        this.fecha_alta = fecha_alta;
    }

    public void setPrivilegios(String privilegios) {
        this.privilegios = privilegios;
    }
}
