/*
 * Callback reporting the result of an upload, which also carries a Foto, or of a delete.
 */
package ar.com.quamelix.Interfaces;

import ar.com.quamelix.Clases.Foto;

public interface Ipublicacion {
    void responseUpload(boolean ok,String mensaje, Foto foto);
    void responseDelete(boolean ok,String mensaje);
}
