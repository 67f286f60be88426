/*
 * Callback reporting a success flag and a message for one operation.
 */
package ar.com.quamelix.Interfaces;

public interface Iregister {
    void response(boolean ok,String mensaje);
}
