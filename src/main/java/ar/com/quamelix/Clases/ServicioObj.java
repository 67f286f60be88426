/*
 * Constants for the location service: a 6000 ms interval, a service id, and start and stop action
 * strings.
 */
package ar.com.quamelix.Clases;

public class ServicioObj {

    public static final long INTERVALTIME=6*1000;
    public static int LOCATION_SERVICE_ID = 175;
    public static String ACTION_START_LOCATION_SERVICE = "startLocationService";
    public static String ACTION_STOP_LOCATION_SERVICE = "stopLocationService";
}
