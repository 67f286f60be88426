/*
 * Callback with one result carrying a Usuarios object and one result without it.
 */
package ar.com.quamelix.Interfaces;

import ar.com.quamelix.Clases.Usuarios;

public interface Iserver {

    void response(boolean ok, String mensaje, Usuarios usuarios);

    void responseConfig(boolean ok, String mensaje);
}
