/*
 * Runs one screen in two modes, registering a new account or recovering a password, chosen by the
 * "activity" intent extra. In recovery, the save button first sends only the email to
 * ProcesoServerOk, and the three-argument response reveals the password fields once the account is
 * confirmed. After that, or straight away when registering, the fields are validated, a
 * confirmation dialog is shown, and ProcesoRegistrarUsuario sends the data. The two-argument
 * response reports the result. The int flags bandera_activity and bandera_recuperar are shared by
 * every handler and decide which step the next click takes.
 */
package ar.com.quamelix.Actividades;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.quamelix.AsyncTask.ProcesoRegistrarUsuario;
import ar.com.quamelix.AsyncTask.ProcesoServerOk;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.Interfaces.Iregister;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.R;

import java.util.ArrayList;

public class Registrar_recuperar extends AppCompatActivity implements Iregister, Iserver {

    public static final String TAG = "REGISTRAR";

    /**
     * Save and back buttons. guardar is shadowed inside call_dialog_confirmar_registro by the
     * dialog's own confirm button.
     */
    private Button guardar,volver;


    private EditText correo,clave,confirmclave;
    private TextView reg_rec_title,rec_title;


    /**
     * Replaced by each dialog method. The close lambdas read this field at click time, so they
     * cancel whichever dialog it points to then.
     */
    private CustomDialogHelper alertDialogCustom;
    private ToastHelperv2 toastHelperv2;
    /**
     * Cleared and refilled by validar_etapas on every save click, then read by call_error_dialog.
     */
    private ArrayList<String> errorMsj;
    /**
     * bandera_activity is 0 for registration and 1 for recovery. bandera_recuperar stays 0 until a
     * recovery email is verified, then becomes 1. It is also passed to ProcesoRegistrarUsuario and
     * chosen between in the dialogs.
     */
    private int bandera_activity,bandera_recuperar;
    /**
     * Set only by the verification response. Its id is read only once bandera_recuperar is 1.
     */
    private Usuarios usuario_verificado;
    private SharedPreferences sharedPref;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Picks the layout by font scale. For example, fontScale 1.0 gives 1 and the regular
        // layout, while 1.3 gives 0 and the large-font layout.
        int bandera_font = getResources().getConfiguration().fontScale<1.2?1:0;

        if(SystemUtil.isScreenNormal(this)){
            if(bandera_font!=0){
                setContentView(R.layout.activity_reg_rec);
            }else{
                setContentView(R.layout.activity_reg_rec_font_large);
            }
        }else{
            if(bandera_font!=0){
                setContentView(R.layout.activity_reg_rec_small);
            }else{
                setContentView(R.layout.activity_reg_rec_small_font_large);
            }
        }

        // The order matters: views must be bound before listeners are attached and before
        // ejecutarPrincipal sets their visibility and text.
        iniciarVariables();
        iniciarEventos();

        ejecutarPrincipal();
    }

    private void iniciarVariables() {
        guardar = findViewById(R.id.guardar);
        volver = findViewById(R.id.volver);


        correo = findViewById(R.id.correo);
        reg_rec_title = findViewById(R.id.reg_rec_title);
        rec_title = findViewById(R.id.rec_title);
        clave=findViewById(R.id.clave);
        confirmclave=findViewById(R.id.confirmclave);


    }

    /**
     * Collects every problem instead of stopping at the first, so the error dialog can list them
     * all. It returns true only when the list stays empty.
     */
    private boolean validar_etapas() {
        errorMsj.clear();

        if (SystemUtil.trim(correo.getText().toString()).length() == 0) {
            errorMsj.add(getResources().getString(R.string.registrar_correo_error));
        }else if(!correo.getText().toString().contains("@")){
            errorMsj.add(getResources().getString(R.string.registrar_correo_2_error));
        }

        if(bandera_activity==0){
            if (SystemUtil.trim(clave.getText().toString()).length() == 0) {
                errorMsj.add(getResources().getString(R.string.registrar_clave_error));
            }else if(SystemUtil.trim(clave.getText().toString()).length() < 5){
                errorMsj.add(getResources().getString(R.string.registrar_clave_2_error));
            }

            if (SystemUtil.trim(confirmclave.getText().toString()).length()==0) {
                errorMsj.add(getResources().getString(R.string.registrar_clave_4_error));
            }else if(!SystemUtil.trim(confirmclave.getText().toString()).equals(SystemUtil.trim(clave.getText().toString()))){
                errorMsj.add(getResources().getString(R.string.registrar_clave_5_error));
            }
        }else {
            // In recovery before verification, only the email is checked, because the password
            // fields are still hidden.
            if(bandera_recuperar==1){
                if (SystemUtil.trim(clave.getText().toString()).length() == 0) {
                    errorMsj.add(getResources().getString(R.string.registrar_clave_error));
                }else if(SystemUtil.trim(clave.getText().toString()).length() < 5){
                    errorMsj.add(getResources().getString(R.string.registrar_clave_2_error));
                }
                if (SystemUtil.trim(confirmclave.getText().toString()).length()==0) {
                    errorMsj.add(getResources().getString(R.string.registrar_clave_4_error));
                }else if(!SystemUtil.trim(confirmclave.getText().toString()).equals(SystemUtil.trim(clave.getText().toString()))){
                    errorMsj.add(getResources().getString(R.string.registrar_clave_5_error));
                }
            }
        }

        return errorMsj.size() == 0;
    }

    private void call_dialog_confirmar_registro() {
        alertDialogCustom = null;
        // The second argument selects the dialog kind. Kind 0 is used here with txt_content and
        // two buttons, while kind 3 is used for errors with txt_error.
        alertDialogCustom = new CustomDialogHelper(this, 0);
        alertDialogCustom.getBuilder().setCancelable(false);
        ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_atencion));

        TextView txt_content = alertDialogCustom.getVista().findViewById(R.id.txt_content);
        Button cerrar_dialog = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button guardar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);

        if(bandera_recuperar==0){
            txt_content.setText(getResources().getString(R.string.registrar_confirm));
            guardar.setText(getResources().getString(R.string.p_registrar));

        }else{
            txt_content.setText(getResources().getString(R.string.registrar_contrasena));
            guardar.setText(getResources().getString(R.string.p_recuperar_contrasena));
        }

        cerrar_dialog.setText(getResources().getString(R.string.p_cancelar));
        // The dialog is created before the listeners are set, and each listener calls getAlert()
        // when clicked.
        alertDialogCustom.createDialog();

        cerrar_dialog.setOnClickListener(view -> alertDialogCustom.getAlert().cancel());

        guardar.setOnClickListener(view -> {
            alertDialogCustom.getAlert().cancel();
            call_registrar_usuario();
        });
    }

    /**
     * Builds the payload sent for both registration and password reset. The email and password are
     * read as typed, without the trim used in validation.
     */
    private void call_registrar_usuario() {
        Usuarios usuarios = new Usuarios();

        if(bandera_recuperar==1){
            // Only a recovery carries the verified account's id, so the task can tell an update
            // from a new account together with the flag passed below.
            usuarios.setId(usuario_verificado.getId());
        }

        usuarios.setCorreo(correo.getText().toString());
        usuarios.setClave(clave.getText().toString());

        usuarios.setEstado(1);
        usuarios.setPrivilegios("NINGUNO");

        final ProcesoRegistrarUsuario registrarUsuario = new ProcesoRegistrarUsuario(this, usuarios,bandera_recuperar);
        // The delegate must be assigned before execute so that the result comes back through
        // response(boolean, String).
        registrarUsuario.delegate = Registrar_recuperar.this;
        registrarUsuario.onPreExecute();
        registrarUsuario.execute();
    }


    @Override
    public void response(boolean output, String message) {

        if(output){

            alertDialogCustom = null;
            alertDialogCustom = new CustomDialogHelper(this, 0);
            alertDialogCustom.getBuilder().setCancelable(false);
            ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_exito));

            ((TextView) alertDialogCustom.getVista().findViewById(R.id.txt_content)).setText(message);
            Button cerrar_dialog = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
            alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar_dialog.setText(getResources().getString(R.string.p_cerrar));

            alertDialogCustom.createDialog();
            cerrar_dialog.setOnClickListener(view -> {


                alertDialogCustom.getAlert().cancel();



                if(bandera_recuperar==0){

                    // After registering, the screen stays open only when the message is exactly
                    // the duplicate-email text, so the user can correct the address.
                    if(!message.equals("El correo electrónico ya se encuentra registrado")){
                        onBackPressed();
                    }

                }else{


                    // After a successful password reset, an existing "recordar" entry in the
                    // "datosSplash" preferences is overwritten with "0". It is left alone if it is
                    // absent.
                    sharedPref =getSharedPreferences("datosSplash", MODE_PRIVATE);
                    if (sharedPref.contains("recordar")) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("recordar", String.valueOf(0));
                        editor.apply();
                    }


                    onBackPressed();
                }


            });



        }else{

            alertDialogCustom = null;
            alertDialogCustom = new CustomDialogHelper(this, 3);
            alertDialogCustom.getBuilder().setCancelable(false);
            ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_title_error));

            ((TextView) alertDialogCustom.getVista().findViewById(R.id.txt_error)).setText(message);
            Button cerrar_dialog = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
            alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar_dialog.setText(getResources().getString(R.string.p_cerrar));

            alertDialogCustom.createDialog();
            cerrar_dialog.setOnClickListener(view -> alertDialogCustom.getAlert().cancel());

        }



    }

    /**
     * Joins the collected errors with newlines and no trailing break. For example, three messages
     * a, b and c become "a\nb\nc", and a single message is shown as is.
     */
    private void call_error_dialog() {
        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(this, 3);
        alertDialogCustom.getBuilder().setCancelable(false);
        ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_title_error));

        TextView txt_error = alertDialogCustom.getVista().findViewById(R.id.txt_error);

        StringBuilder error = new StringBuilder();
        for (int i = 0; i <= errorMsj.size() - 1; i++) {
            if (errorMsj.size() == 1) {
                error = new StringBuilder(errorMsj.get(0));
            } else {
                if (i == 0) {
                    error = new StringBuilder(errorMsj.get(i) + "\n");
                } else if (i == errorMsj.size() - 1) {
                    error.append(errorMsj.get(i));
                } else
                    error.append(errorMsj.get(i)).append("\n");
            }
        }
        // From API 23 the theme-aware getColor overload is used. Older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            txt_error.setTextColor(getResources().getColor(R.color.rojo, null));
        } else {
            txt_error.setTextColor(getResources().getColor(R.color.rojo));
        }
        txt_error.setText(error.toString());
        Button cerrar_dialog = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
        cerrar_dialog.setText(getResources().getString(R.string.p_cerrar));

        alertDialogCustom.createDialog();
        cerrar_dialog.setOnClickListener(view -> alertDialogCustom.getAlert().cancel());
    }


    private void iniciarEventos() {


        // Connectivity is checked before validation, so with no connection only a toast appears
        // and errorMsj is left untouched.
        guardar.setOnClickListener(view -> {
            if(SystemUtil.tieneConexionv2(this)){
                if (validar_etapas()) {


                    // Click routing: registration always confirms. Recovery verifies the email on
                    // the first pass, and on later passes, with bandera_recuperar at 1, it
                    // confirms the new password.
                    if(bandera_activity==0){
                        call_dialog_confirmar_registro();
                    }else{


                        if(bandera_recuperar==0){
                            verificar_usuario();
                        }else{
                            call_dialog_confirmar_registro();
                        }



                    }




                } else {
                    call_error_dialog();
                }
            }else{
                toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.progress_wifi_splash), 1, "bottom");
            }
        });

        volver.setOnClickListener(view -> {

            getOnBackPressedDispatcher().onBackPressed();
        });

    }

    /**
     * Sends only the email, with mode 1, to ProcesoServerOk. The outcome arrives in
     * response(boolean, String, Usuarios).
     */
    private void verificar_usuario() {
        Usuarios usuarios = new Usuarios();
        usuarios.setCorreo(correo.getText().toString());

        final ProcesoServerOk chequeo = new ProcesoServerOk(this,usuarios,1);
        chequeo.delegate = Registrar_recuperar.this;
        chequeo.onPreExecute();
        chequeo.execute();


    }

    /**
     * Verification result. On success it switches the screen into its second recovery stage by
     * showing the password fields and setting bandera_recuperar, so the next save click goes to
     * the confirmation dialog. On failure it shows the server message in an error dialog.
     */
    @Override
    public void response(boolean output, String message, Usuarios usuarios) {

        if(output){

            rec_title.setVisibility(View.VISIBLE);
            bandera_recuperar=1;
            clave.setVisibility(View.VISIBLE);
            confirmclave.setVisibility(View.VISIBLE);
            usuario_verificado = usuarios;


        }else{


            alertDialogCustom = null;
            alertDialogCustom = new CustomDialogHelper(this, 3);
            alertDialogCustom.getBuilder().setCancelable(false);
            ((TextView) alertDialogCustom.getVista().findViewById(R.id.title_txt)).setText(getResources().getString(R.string.p_title_error));

            ((TextView) alertDialogCustom.getVista().findViewById(R.id.txt_error)).setText(message);
            Button cerrar_dialog = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
            alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar_dialog.setText(getResources().getString(R.string.p_cerrar));

            alertDialogCustom.createDialog();
            cerrar_dialog.setOnClickListener(view -> alertDialogCustom.getAlert().cancel());
        }

    }

    /**
     * Required by Iserver. This screen does nothing with it.
     */
    @Override
    public void responseConfig(boolean output, String message) {

    }

    /**
     * Creates the helpers and resets both flags, so each new creation of the activity starts at
     * the first stage.
     */
    private void ejecutarPrincipal() {
        toastHelperv2 = new ToastHelperv2(this);
        errorMsj = new ArrayList<>();

        bandera_recuperar = 0;
        bandera_activity= 0;


        // With no "activity" extra the screen defaults to registration, and any value other than
        // "registrar" selects recovery.
        if (getIntent().hasExtra("activity")) {
            // Si es '0' es Registrar y cualquier otro valor es recuperar.
            bandera_activity = getIntent().getStringExtra("activity").equals("registrar")?0:1;
        }



        if (bandera_activity == 0) {
            reg_rec_title.setText(getResources().getString(R.string.p_registrarse));
            correo.setVisibility(View.VISIBLE);
            clave.setVisibility(View.VISIBLE);
            confirmclave.setVisibility(View.VISIBLE);

            rec_title.setVisibility(View.GONE);


            guardar.setText(getResources().getString(R.string.p_registrar));


        } else {

            reg_rec_title.setText(getResources().getString(R.string.p_recuperar));
            correo.setVisibility(View.VISIBLE);
            // Recovery opens with only the email field. The password fields appear after a
            // successful verification response.
            clave.setVisibility(View.GONE);
            confirmclave.setVisibility(View.GONE);

            rec_title.setVisibility(View.GONE);

            guardar.setText(getResources().getString(R.string.b_recuperar));


        }


    }
}
