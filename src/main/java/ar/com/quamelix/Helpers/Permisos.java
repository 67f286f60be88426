package ar.com.quamelix.Helpers;

/**
 * Declared by Splash and Micuenta as permissionUtility; no member of it is called, the runtime
 * permissions are asked by Splash itself.
 */
public class Permisos {
}
