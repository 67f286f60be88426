/*
 * Mutable record for one photo: identifiers, status, capture date, coordinates, household counts
 * and yes/no survey answers, most of them named after columns of the fotos table. The upload code
 * serializes the whole object with Gson, so field names become JSON keys in the "pub" part, and
 * renaming a field changes what the server receives.
 */
package ar.com.quamelix.Clases;

public class Foto {

    /**
     * estado defaults to 0; the upload path writes the server's returned status to the database,
     * not to this object.
     */
    private int id,idus,estado;

    /**
     * Household and animal counts; all are 0 until set.
     */
    private int cod_provincia,cod_ciudad,nro_integrantes,nro_menores,nro_perros,nro_cabras;

    /**
     * Yes/no answers are null here until set, unlike their 'NO' defaults in the table, and Gson
     * leaves null fields out of the JSON by default.
     */
    private String nombre,fecha,tel_cel,dir,tenencia_perros,desparasitacion_prazi,tenencia_animales,faena_domi_abierto,alimentacion_perros,antecedente_hidatidosis;

    /**
     * Coordinates stay 0.0 until set.
     */
    private double latitud,longitud;

    public Foto(){

    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFaena_domi_abierto() {
        return faena_domi_abierto;
    }

    public void setFaena_domi_abierto(String faena_domi_abierto) {
        this.faena_domi_abierto = faena_domi_abierto;
    }

    public String getAlimentacion_perros() {
        return alimentacion_perros;
    }

    public void setAlimentacion_perros(String alimentacion_perros) {
        this.alimentacion_perros = alimentacion_perros;
    }

    public String getAntecedente_hidatidosis() {
        return antecedente_hidatidosis;
    }

    public void setAntecedente_hidatidosis(String antecedente_hidatidosis) {
        this.antecedente_hidatidosis = antecedente_hidatidosis;
    }

    public String getTel_cel() {
        return tel_cel;
    }

    public void setTel_cel(String tel_cel) {
        this.tel_cel = tel_cel;
    }

    public String getTenencia_perros() {
        return tenencia_perros;
    }

    public void setTenencia_perros(String tenencia_perros) {
        this.tenencia_perros = tenencia_perros;
    }

    public String getDesparasitacion_prazi() {
        return desparasitacion_prazi;
    }

    public void setDesparasitacion_prazi(String desparasitacion_prazi) {
        this.desparasitacion_prazi = desparasitacion_prazi;
    }

    public String getTenencia_animales() {
        return tenencia_animales;
    }

    public void setTenencia_animales(String tenencia_animales) {
        this.tenencia_animales = tenencia_animales;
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

    public int getNro_integrantes() {
        return nro_integrantes;
    }

    public void setNro_integrantes(int nro_integrantes) {
        this.nro_integrantes = nro_integrantes;
    }

    public int getNro_menores() {
        return nro_menores;
    }

    public void setNro_menores(int nro_menores) {
        this.nro_menores = nro_menores;
    }

    public int getNro_perros() {
        return nro_perros;
    }

    public void setNro_perros(int nro_perros) {
        this.nro_perros = nro_perros;
    }

    public int getNro_cabras() {
        return nro_cabras;
    }

    public void setNro_cabras(int nro_cabras) {
        this.nro_cabras = nro_cabras;
    }

    public int getIdus() {
        return idus;
    }

    public void setIdus(int idus) {
        this.idus = idus;
    }

    /**
     * nombre is also the base name of the photo file (nombre + ".jpg") and the value stored with
     * the server's status in the fotos table.
     */
    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
