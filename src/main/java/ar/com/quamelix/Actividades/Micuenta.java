/*
 * Shows and edits the signed-in user's account. onCreate picks one of four layouts by screen size
 * and font scale, finds the views, loads the user with Mbase.getUsByCod and starts in read-only
 * mode. The edit icon unlocks the fields. Save checks connectivity, runs validar, asks for
 * confirmation, then sends the change through ProcesoRegistrarUsuario; the result comes back
 * through the two-argument response. The delete button opens a URL through mLauncher; on return
 * verificar_usuario runs ProcesoServerOk. A false three-argument response ends the session by
 * resetting "recordar", emptying the usuarios table and restarting Splash as a new task.
 */
package ar.com.quamelix.Actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.quamelix.AsyncTask.ProcesoRegistrarUsuario;
import ar.com.quamelix.AsyncTask.ProcesoServerOk;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.Permisos;
import ar.com.quamelix.Helpers.SqlHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.Interfaces.Iregister;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import java.util.ArrayList;

/**
 * The background processes report back through their delegate field, which is this activity, so
 * the two response overloads here are the entry points for their results.
 */
public class Micuenta extends AppCompatActivity implements Iregister, Iserver {
    public static final String PERMISOSTAG = "TAGPERMISOS";
    public static final String TAG = "Micuenta";
    public static final int PERMISOS_ACEPTAR = 666;
    private LinearLayout salir,splash,capturar,main,lay_progress;
    private ImageView volver,editar;
    private Button btn_cancelar,btn_guardar,btn_eliminar;
    private CheckBox checkeditarclave;
    private TextView text_usuario;
    private EditText correo,clave,confirmclave;
    private SharedPreferences sharedPref;
    private Usuarios usuarios;
    private CustomDialogHelper alertDialogCustom;
    /**
     * Created in ejecutarmain, refilled by each validar call and read by call_error_dialog, so
     * both must run on the same save click.
     */
    private ArrayList<String> errorMsj;
    private boolean volverApedir;
    private ActivityResultLauncher<Intent> mLauncher;
    private Permisos permissionUtility;
    private ToastHelperv2 toastHelperv2;

    /**
     * Must be called during onCreate (through ejecutarmain), because registerForActivityResult
     * cannot register once the activity is started; until it runs, mLauncher is null and the
     * delete button would fail.
     */
    private void crearActivityResult(){
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The result code and data are ignored, so any return from the launched screen,
                // even pressing back, triggers the server check.
                onActivityForResult(result.getData());
            }
        });
    }
    private void onActivityForResult(Intent data){
        verificar_usuario();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // A scale below 1.2 keeps the normal-font layouts: for example 1.15 gives tamanofuente 1,
        // while 1.3 gives 0 and picks the large-font variant.
        int tamanofuente=1;
        if(getResources().getConfiguration().fontScale < 1.2) {
            tamanofuente = 1;
        } else {
            tamanofuente =0;
        }
        // Every one of the four layouts must define all the ids looked up in iniciarVariables, or
        // those views come back null.
        if (SystemUtil.isScreenNormal(this)) {
            if (tamanofuente==1) {
                setContentView(R.layout.activity_perfil_v2);
            } else {
                setContentView(R.layout.activity_perfil_font_large);
            }
        } else {
            if (tamanofuente==1) {
                setContentView(R.layout.activity_perfil_small);
            } else {
                setContentView(R.layout.activity_perfil_small_font_large);
            }
        }
        // The views must be found before ejecutarmain, because cambiar_estado and the listeners
        // use them right away.
        iniciarVariables();
        ejecutarmain();
    }

    /**
     * Only the current email is copied into a fresh Usuarios for the check; the answer arrives in
     * the three-argument response.
     */
    private void verificar_usuario(){
        Usuarios user = new Usuarios();
        user.setCorreo(usuarios.getCorreo());
        ProcesoServerOk chequeo = new ProcesoServerOk(Micuenta.this,user,1);
        chequeo.delegate = Micuenta.this;
        chequeo.onPreExecute();
        chequeo.execute();
    }

    @Override
    public void response(boolean result, String msg, Usuarios usuarios) {
        // Only a false result acts here. It logs out by setting "recordar" to "0", deleting every
        // row of usuarios (a null where clause matches all rows) and restarting Splash. A true
        // result leaves the user on this screen.
        if (!result){
            sharedPref = getSharedPreferences("datosSplash", Context.MODE_PRIVATE);
            // "recordar" is overwritten only when it already exists, so no key is created for
            // users who never had one.
            if (sharedPref.contains("recordar")){
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("recordar",String.valueOf(0));
                editor.apply();
            }
            SqlHelper sqlHelper = new SqlHelper(this,getString(R.string.app_name_db),null,1);
            SQLiteDatabase db= sqlHelper.getWritableDatabase();
            db.delete("usuarios",null,null);
            db.close();
            Intent iback = new Intent(getApplicationContext(),Splash.class);
            // NEW_TASK with CLEAR_TASK clears the back stack so Splash becomes the only activity
            // and back cannot return to this account screen.
            iback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(iback);
            finish();
        }
    }

    private void iniciarVariables(){
        volver = findViewById(R.id.volver);
        editar = findViewById(R.id.editar);
        clave = findViewById(R.id.clave);
        correo = findViewById(R.id.correo);
        confirmclave = findViewById(R.id.confirmclave);
        btn_cancelar = findViewById(R.id.btn_cancelar);
        btn_guardar = findViewById(R.id.btn_guardar);
        checkeditarclave = findViewById(R.id.checkeditarclave);
        btn_eliminar = findViewById(R.id.btn_eliminar);
        SystemUtil.applyEdgeToEdgeInsets(btn_cancelar,false,false);
        SystemUtil.applyEdgeToEdgeInsets(btn_guardar,false,false);

    }

    private void iniciar_eventos(){
        // Ticking the box unlocks the password field and shows the confirmation field; unticking
        // locks and hides them, matching what cambiar_estado sets.
        checkeditarclave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    clave.setEnabled(true);
                    confirmclave.setVisibility(View.VISIBLE);
                } else {
                    clave.setEnabled(false);
                    confirmclave.setVisibility(View.GONE);
                }
            }
        });
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();

            }
        });
        btn_eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the launcher instead of startActivity so that coming back from the browser
                // runs verificar_usuario; a false reply then clears the local session.
                String url = Micuenta.this.getResources().getString(R.string.cerrar_cuenta_url);
                Intent abrirUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mLauncher.launch(abrirUrl);

            }
        });
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiar_estado(1);
            }
        });
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiar_estado(0);
            }
        });
        btn_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown; nothing is validated or sent.
                if (SystemUtil.tieneConexionv2(Micuenta.this)){
                    if (validar()){
                        call_dialog_confirmar_editar_mi_cuenta();
                    } else {
                        call_error_dialog();
                    }
                } else {
                    toastHelperv2.show(Toast.LENGTH_SHORT,getResources().getString(R.string.progress_wifi_splash),1,"bottom");
                }
            }
        });
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it; confirm closes it first and
     * then starts the save.
     */
    private void call_dialog_confirmar_editar_mi_cuenta(){
        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(Micuenta.this,0);
        alertDialogCustom.getBuilder().setCancelable(false);
        TextView title_txt = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        title_txt.setText(getResources().getString(R.string.p_atencion));
        TextView text_content = alertDialogCustom.getVista().findViewById(R.id.txt_content);
        Button dialog_button_cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button dialog_button_confirm = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
        text_content.setText(getResources().getString(R.string.micuenta_modificar_confirm));
        dialog_button_confirm.setText(getResources().getString(R.string.p_guardar));
        dialog_button_cerrar.setText(getResources().getString(R.string.p_cancelar));
        alertDialogCustom.createDialog();
        dialog_button_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCustom.getAlert().cancel();
            }
        });
        dialog_button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCustom.getAlert().cancel();
                call_editar_mi_cuenta();
            }
        });
    }

    /**
     * The new email goes into correo_cambio while correo keeps the current one. The password is
     * replaced only when the box is ticked; otherwise the clave already held in usuarios is sent
     * unchanged.
     */
    private void call_editar_mi_cuenta(){
        usuarios.setCorreo_cambio(SystemUtil.trim(correo.getText().toString()));
        if (checkeditarclave.isChecked()) {
            usuarios.setClave(SystemUtil.trim(clave.getText().toString()));
        }
        ProcesoRegistrarUsuario proceso = new ProcesoRegistrarUsuario(Micuenta.this,usuarios,2);
        proceso.delegate = Micuenta.this;
        proceso.onPreExecute();
        proceso.execute();
    }

    /**
     * On true it shows msg followed by a fixed logout prompt; on false it shows msg in an error
     * dialog with a single close button.
     */
    @Override
    public void response(boolean result, String msg) {
        if (result){
            alertDialogCustom = null;
            alertDialogCustom = new CustomDialogHelper(Micuenta.this,0);
            alertDialogCustom.getBuilder().setCancelable(false);
            TextView title_txt = alertDialogCustom.getVista().findViewById(R.id.title_txt);
            title_txt.setText(getResources().getString(R.string.p_exito));
            TextView text_content = alertDialogCustom.getVista().findViewById(R.id.txt_content);
            text_content.setText(msg + "\nPara que los nuevos datos se actualicen debe cerrar la sesión" + "\nDesea cerrar la sesión?");
            Button dialog_button_cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
            Button dialog_button_confirm = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
            // With confirm hidden and the dialog not cancelable, the logout button is the only way
            // out, so a successful save always ends the session.
            dialog_button_confirm.setVisibility(View.GONE);
            dialog_button_cerrar.setText(getResources().getString(R.string.p_cerrar_sesion));
            alertDialogCustom.createDialog();
            dialog_button_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogCustom.getAlert().cancel();
                    // Same cleanup as the failed server check: reset "recordar", empty usuarios,
                    // restart Splash as a new task.
                    sharedPref = getSharedPreferences("datosSplash", Context.MODE_PRIVATE);
                    if (sharedPref.contains("recordar")){
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("recordar",String.valueOf(0));
                        editor.apply();
                    }
                    SqlHelper sqlHelper = new SqlHelper(Micuenta.this,getString(R.string.app_name_db),null,1);
                    SQLiteDatabase db= sqlHelper.getWritableDatabase();
                    db.delete("usuarios",null,null);
                    db.close();
                    Intent iback = new Intent(getApplicationContext(),Splash.class);
                    iback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(iback);
                    finish();
                }
            });

        } else {
            alertDialogCustom = null;
            alertDialogCustom = new CustomDialogHelper(Micuenta.this,3);
            alertDialogCustom.getBuilder().setCancelable(false);
            TextView error_title = alertDialogCustom.getVista().findViewById(R.id.title_txt);
            error_title.setText(getResources().getString(R.string.p_title_error));
            TextView error_text = alertDialogCustom.getVista().findViewById(R.id.txt_error);
            error_text.setText(msg);
            Button dialog_button_cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
            Button dialog_button_confirm = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
            dialog_button_confirm.setVisibility(View.GONE);
            dialog_button_cerrar.setText(getResources().getString(R.string.p_cerrar));
            alertDialogCustom.createDialog();
            dialog_button_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogCustom.getAlert().cancel();
                }
            });
        }
    }

    @Override
    public void responseConfig(boolean result, String msg) {

    }

    /**
     * Joins errorMsj with newlines and no trailing newline: ["a","b","c"] gives "a\n" at i=0, then
     * "a\nb\n", then "a\nb\nc"; a single entry gives just "a". It is only called after validar
     * fails, so the list is never empty.
     */
    private void call_error_dialog(){
        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(Micuenta.this,3);
        alertDialogCustom.getBuilder().setCancelable(false);
        TextView error_title = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        error_title.setText(getResources().getString(R.string.p_title_error));
        TextView error_text = alertDialogCustom.getVista().findViewById(R.id.txt_error);
        StringBuilder auxMensaje = new StringBuilder();
        for (int i = 0; i <= errorMsj.size()-1;i++){
            if (errorMsj.size()==1){
                auxMensaje = new StringBuilder(errorMsj.get(0));
            } else {
                if (i == 0) {
                    auxMensaje = new StringBuilder(errorMsj.get(i) + ('\n'));
                } else {
                    if (i == errorMsj.size() - 1) {
                        auxMensaje.append(errorMsj.get(i));
                    } else {
                        auxMensaje.append(errorMsj.get(i));
                        auxMensaje.append('\n');
                    }
                }
            }
        }
        // getColor(int, Theme) exists from API 23; older devices need the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            error_text.setTextColor(getResources().getColor(R.color.rojo,null));
        } else {
            error_text.setTextColor(getResources().getColor(R.color.rojo));
        }
        error_text.setText(auxMensaje.toString());
        Button dialog_button_cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button dialog_button_confirm = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
        dialog_button_confirm.setVisibility(View.GONE);
        dialog_button_cerrar.setText(getResources().getString(R.string.p_cerrar));
        alertDialogCustom.createDialog();
        dialog_button_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCustom.getAlert().cancel();
            }
        });
    }

    /**
     * Clears the list first so messages from the previous click don't pile up. The email must not
     * be blank after trimming and must contain "@", which is checked on the untrimmed text.
     * Password rules apply only when the box is ticked. The trimmed password must be non-blank and
     * at least 5 characters, so "abcd" fails and "abcde" passes. The confirmation must be
     * non-blank and equal to the password after trimming. One click can add several messages.
     */
    private boolean validar(){
        errorMsj.clear();
        //CORREO
        if (SystemUtil.trim(correo.getText().toString()).length()==0){
            errorMsj.add(getResources().getString(R.string.registrar_correo_error));
        } else {
            if (!correo.getText().toString().contains("@")){
                errorMsj.add(getResources().getString(R.string.registrar_correo_2_error));
            }
        }
        if (checkeditarclave.isChecked()) {
            //CLAVE
            if (SystemUtil.trim(clave.getText().toString()).length() == 0) {
                errorMsj.add(getResources().getString(R.string.registrar_clave_error));
            } else {
                if (SystemUtil.trim(clave.getText().toString()).length() < 5) {
                    errorMsj.add(getResources().getString(R.string.registrar_clave_2_error));
                }
            }
            //CONFIRMAR CLAVE
            if (SystemUtil.trim(confirmclave.getText().toString()).length() == 0) {
                errorMsj.add(getResources().getString(R.string.registrar_clave_4_error));
            } else {
                if (!SystemUtil.trim(confirmclave.getText().toString()).equals(SystemUtil.trim(clave.getText().toString()))) {
                    errorMsj.add(getResources().getString(R.string.registrar_clave_5_error));
                }
            }
        }
        if (errorMsj.size()==0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Op 0 is read-only: it discards edits by reloading correo and clave from usuarios and
     * clearing the confirmation field. Any other value makes the fields editable.
     */
    private void cambiar_estado(int op){
        if (op == 0){
            btn_cancelar.setEnabled(false);
            btn_guardar.setEnabled(false);
            correo.setEnabled(false);
            checkeditarclave.setEnabled(false);
            // Once the listeners are attached, unticking here also fires the checkbox listener,
            // which sets the same disabled state.
            checkeditarclave.setChecked(false);
            clave.setEnabled(false);
            confirmclave.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn_guardar.setBackgroundColor(getResources().getColor(R.color.gris, null));
                btn_cancelar.setBackgroundColor(getResources().getColor(R.color.gris, null));
            } else {
                btn_guardar.setBackgroundColor(getResources().getColor(R.color.gris));
                btn_cancelar.setBackgroundColor(getResources().getColor(R.color.gris));
            }
            correo.setText(usuarios.getCorreo());
            clave.setText(usuarios.getClave());
            confirmclave.setText("");
        } else {
            checkeditarclave.setEnabled(true);
            btn_cancelar.setEnabled(true);
            btn_guardar.setEnabled(true);
            correo.setEnabled(true);
            // Keeps the password fields in line with the checkbox, as the listener does, when edit
            // is pressed again while already editing.
            if (checkeditarclave.isChecked()){
                clave.setEnabled(true);
                confirmclave.setVisibility(View.VISIBLE);
            } else {
                clave.setEnabled(false);
                confirmclave.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btn_guardar.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                btn_cancelar.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
            } else {
                btn_guardar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_cancelar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    private void ejecutarmain(){
        toastHelperv2 = new ToastHelperv2(Micuenta.this);
        // Must be loaded before cambiar_estado(0), which copies its email and password into the
        // fields.
        usuarios = Mbase.getUsByCod(0,Micuenta.this);
        errorMsj = new ArrayList<>();
        crearActivityResult();
        // Runs before iniciar_eventos, so its setChecked(false) reaches no listener on first load.
        cambiar_estado(0);
        iniciar_eventos();
    }
}
