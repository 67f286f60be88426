/*
 * Main menu screen: it picks one of four layouts by screen size and font scale, then wires four
 * menu rows. Two rows open the photo list and the account; the other two first show a confirm
 * dialog, either to load provinces and cities or to log out. The load runs in
 * ProcesoDescargarProvinciasCiudades with this activity as its delegate, and responseConfig shows
 * the outcome in a second dialog. Each new dialog replaces the one held in alertDialogCustom.
 * Logout clears the remembered-user flag and the usuarios table, then restarts the app at Splash.
 */
package ar.com.quamelix.Actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.quamelix.AsyncTask.ProcesoDescargarProvinciasCiudades;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.R;

/**
 * Main menu after login: the photo list, the account, loading the bundled provinces and cities,
 * and logout.
 */
public class Principal extends AppCompatActivity implements Iserver {
    public static final String TAG = "Principal";
    /**
     * The four menu rows are plain layouts used as buttons. They are bound in iniciarVariables,
     * which must run before iniciar_eventos sets their listeners.
     */
    private LinearLayout capturar,perfil,opciones,salir;
    /**
     * Holds the dialog currently shown, and each new dialog overwrites it. The button lambdas read
     * this field when clicked rather than keeping their own copy of the instance.
     */
    private CustomDialogHelper alertDialogCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is turned on before the content view is set, so the window is
        // already configured when the layout is inflated.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Same rule as the other screens: a fontScale of 1.2 or more picks a large-font layout.
        boolean normalFont = getResources().getConfiguration().fontScale < 1.2;
        // Small screens get the _small layouts. For example, fontScale 1.3 on a small screen picks
        // activity_principal_small_font_large, while 1.0 on a normal screen picks
        // activity_principal_v2.
        if (SystemUtil.isScreenNormal(this)) {
            setContentView(normalFont ? R.layout.activity_principal_v2 : R.layout.activity_principal_font_large);
        } else {
            setContentView(normalFont ? R.layout.activity_principal_small : R.layout.activity_principal_small_font_large);
        }
        // The views are looked up first because iniciar_eventos dereferences them; swapping these
        // two calls would throw a NullPointerException.
        iniciarVariables();
        iniciar_eventos();
    }

    private void iniciarVariables() {
        capturar = findViewById(R.id.capturar);
        perfil = findViewById(R.id.perfil);
        opciones = findViewById(R.id.opciones);
        salir = findViewById(R.id.salir);
    }

    private void iniciar_eventos() {
        capturar.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityCapturar.class)));
        perfil.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Micuenta.class)));
        // Both options only open a confirmation dialog; the real work starts from its Si button.
        opciones.setOnClickListener(v -> call_dialog_confirmar(0));
        salir.setOnClickListener(v -> call_dialog_confirmar(1));
    }

    /**
     * opc 0 asks before loading the provinces and cities; any other value asks before logging out.
     */
    private void call_dialog_confirmar(final int opc) {
        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(this, 0);
        // The dialog is not cancelable, so it closes only through its two buttons; Back or a tap
        // outside leaves it open.
        alertDialogCustom.getBuilder().setCancelable(false);
        ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_atencion));
        TextView txt_content = alertDialogCustom.getVista().findViewById(R.id.txt_content);
        Button cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
        if (opc == 0) {
            txt_content.setText(getResources().getString(R.string.principal_confirm_configuracion));
        } else {
            txt_content.setText(getResources().getString(R.string.principal_confirm_cerrar_sesion));
        }
        confirmar.setText(getResources().getString(R.string.p_si));
        cerrar.setText(getResources().getString(R.string.p_no));
        // The dialog is shown before the listeners are attached. This works because the buttons
        // belong to the view inflated earlier, so the listeners act on the dialog already shown.
        alertDialogCustom.createDialog();
        cerrar.setOnClickListener(v -> alertDialogCustom.getAlert().cancel());
        confirmar.setOnClickListener(v -> {
            // The confirm dialog is closed first, so it is gone before the load's own dialogs
            // appear or the jump to Splash happens.
            alertDialogCustom.getAlert().cancel();
            if (opc == 0) {
                ProcesoDescargarProvinciasCiudades proceso = new ProcesoDescargarProvinciasCiudades(this);
                proceso.delegate = Principal.this;
                proceso.onPreExecute();
                proceso.execute();
            } else {
                cerrar_sesion();
            }
        });
    }

    /**
     * Logs out as Micuenta does: forgets the remembered user, empties usuarios and goes back to
     * Splash on a new task.
     */
    private void cerrar_sesion() {
        // Only an existing recordar entry is rewritten, to the string "0"; if the key was never
        // stored, nothing is added.
        SharedPreferences sharedPref = getSharedPreferences("datosSplash", Context.MODE_PRIVATE);
        if (sharedPref.contains("recordar")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("recordar", String.valueOf(0));
            editor.apply();
        }
        SqlHelper sqlHelper = new SqlHelper(this, getString(R.string.app_name_db), null, 1);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // A null where clause deletes every row, so no signed-in user remains for the next start.
        db.delete("usuarios", null, null);
        db.close();
        Intent iback = new Intent(getApplicationContext(), Splash.class);
        // CLEAR_TASK together with NEW_TASK removes the whole back stack, so Back from Splash
        // cannot return to the menu.
        iback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iback);
        finish();
    }

    @Override
    public void responseConfig(boolean ok, String mensaje) {
        alertDialogCustom = null;
        // Success uses mode 0, the confirm layout, and failure uses mode 3, the error layout. The
        // confirm button is hidden in both cases, so only Cerrar remains.
        alertDialogCustom = new CustomDialogHelper(this, ok ? 0 : 3);
        alertDialogCustom.getBuilder().setCancelable(false);
        TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        Button cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
        if (ok) {
            titulo.setText(getResources().getString(R.string.p_exito));
            ((TextView) alertDialogCustom.getVista().findViewById(R.id.txt_content)).setText(getResources().getString(R.string.principal_configuracion_exito));
        } else {
            // On failure the text goes into txt_error, with mensaje appended in parentheses right
            // after the fixed text and no space. For example, mensaje "timeout" ends the line with
            // "(timeout)".
            titulo.setText(getResources().getString(R.string.p_title_error));
            ((TextView) alertDialogCustom.getVista().findViewById(R.id.txt_error)).setText(getResources().getString(R.string.principal_configuracion_error) + "(" + mensaje + ")");
        }
        cerrar.setText(getResources().getString(R.string.p_cerrar));
        alertDialogCustom.createDialog();
        cerrar.setOnClickListener(v -> alertDialogCustom.getAlert().cancel());
    }

    /**
     * Nothing is done with a user answer on this screen; the method is present because Iserver
     * declares it.
     */
    @Override
    public void response(boolean ok, String mensaje, Usuarios usuarios) {

    }
}
