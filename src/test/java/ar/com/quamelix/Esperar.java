package ar.com.quamelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, advancing its clock, until work done on other threads (the server tasks,
 * the data import) has reported back.
 */
public final class Esperar {

    private Esperar() {
    }

    public static void hasta(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 30000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("no llegó a tiempo");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
