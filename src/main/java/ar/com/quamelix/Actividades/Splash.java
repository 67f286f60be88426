/*
 * Drives app startup, from permissions through to login. It first picks one of four layouts by
 * screen size and font scale, then requests runtime permissions. Once they are granted, it runs a
 * chain of timers that animate the logo, and then checks connectivity. On first run it downloads
 * configuration through ProcesoDescargarConfiguracion and records the "base" flag in the
 * "datosSplash" preferences. It then logs in, either as the user code remembered under "recordar"
 * or through a login dialog checked by ProcesoServerOk. Both background processes report back
 * through the Iserver callbacks: success opens Principal on a cleared task, and failure shows an
 * error dialog.
 */
package ar.com.quamelix.Actividades;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.quamelix.AsyncTask.ProcesoDescargarConfiguracion;
import ar.com.quamelix.AsyncTask.ProcesoServerOk;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.Permisos;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Implements Iserver so that ProcesoDescargarConfiguracion and ProcesoServerOk, each given this
 * activity as delegate, deliver their results to responseConfig and response here.
 */
public class Splash extends AppCompatActivity implements Iserver{
    public static final String TAG = "Splash";
    public static final int PERMISOS_ACEPTAR = 666;
    /**
     * v_alert is rebuilt for each configuration or login error. permisos is kept between calls so
     * dialogoActivarPermisos can tell whether its dialog is already on screen.
     */
    private CustomDialogHelper v_alert,v_login,permisos;
    private TextView txt_content,uno,dos,tres,cuatro,version;

    private LinearLayout splash,main,lay_progress;
    private SharedPreferences sharedPref;
    private Button wifi;
    private Usuarios usobj;

    private String  requested;
    private ToastHelperv2 toastHelperv2;
    private TextView progress_text, cero, anim_text, v_title_dialog;
    private Button v_button_cerrar;
    /**
     * Holds the user code parsed from the "recordar" preference, where 0 means no remembered user.
     * ejecutarmain resets it to 0 before each run.
     */
    private int usuario_recordado;
    private EditText usuario,clave;
    private CheckBox recordar;
    /**
     * Captured from the checkbox when Ingresar is pressed and read later in response, after the
     * server answers. It stays false on the remembered-user path, which never shows the dialog.
     */
    private boolean check_recordar;
    private ImageView imageView2;
    private boolean volverApedir;
    /**
     * Opens the system app-settings screen. It is registered in crearActivityResult before any
     * permission request can fail and need it.
     */
    private ActivityResultLauncher<Intent> mLauncher;
    private Permisos permissionUtility;
    public static final String PERMISOSTAG = "TAGPERMISOS";

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * the Activity Result API requires. Every permission request made by agregarPermisosV2 reports
     * back to this callback.
     */
    private ActivityResultLauncher<String[]> permissionLauncherMultiple = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Starts true, so an empty result map counts as granted, and a single denial
                    // makes the whole result false. For example, {CAMERA=true,
                    // READ_PHONE_STATE=false} gives false and opens the permissions dialog instead
                    // of starting the app.
                    boolean isGranted     = true;
                    for (Boolean aBoolean : result.values()) {
                        Log.d(TAG, "onActivityResult: isGranted: "+aBoolean);
                        isGranted = isGranted && aBoolean;
                    }

                    if(isGranted){
                        ejecutarmain();
                    }else{
                        dialogoActivarPermisos();
                    }

                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set to 1 for the normal-font layouts and 0 for the large-font ones.
        int font_normal= 1;

        float fontScale = getResources().getConfiguration().fontScale;

        // For example, a font scale of 1.15 keeps the normal layouts, while 1.2 or more selects a
        // large-font variant. Combined with isScreenNormal, this chooses among four layouts, all
        // of which must define the view ids read in iniciarVariables.
        if(fontScale < 1.2){
            font_normal     = 1;
        }else {
            font_normal     = 0;
        }

        if(SystemUtil.isScreenNormal(Splash.this)){
            if(font_normal == 1) {
                setContentView(R.layout.activity_splash_v2);
            }else{
                setContentView(R.layout.activity_splash_font_large);
            }
        }else{
            if(font_normal == 1) {
                setContentView(R.layout.activity_splash_small);
            }else{
                setContentView(R.layout.activity_splash_small_font_large);
            }
        }

        // Order matters here. The settings launcher must exist before the permission callback can
        // need it, and the views must be bound before ejecutarmain touches them. Below API 23,
        // permissions are granted at install time, so startup goes straight to ejecutarmain.
        crearActivityResult();
        iniciarVariables();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            agregarPermisosV2();
        } else {
            ejecutarmain();
        }
    }

    private void iniciarVariables() {
        lay_progress        = findViewById(R.id.lay_progress);
        progress_text       = findViewById(R.id.progress_text);
        cero                = findViewById(R.id.cero);
        uno                 = findViewById(R.id.uno);
        dos                 = findViewById(R.id.dos);
        tres                = findViewById(R.id.tres);
        cuatro              = findViewById(R.id.cuatro);
        version             = findViewById(R.id.version);
        imageView2          = findViewById(R.id.imageView2);
        wifi                = findViewById(R.id.wifi);
        anim_text           = findViewById(R.id.anim_text);
    }

    /**
     * Lights a row of five indicator views from left to right according to the percentage. A value
     * of 10 or less lights one, up to 25 lights two, up to 75 lights three, below 100 lights four,
     * and 100 or more lights all five. The calls made here use 25 (two lit), 50 and 55 (three lit)
     * and 100 (all five); negative values fall into the first branch.
     */
    private void progress(int porcentaje) {
        if(porcentaje <= 10){
            cero.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            uno.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            dos.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            tres.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            cuatro.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
        }else if (porcentaje <= 25){
            cero.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            uno.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            dos.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            tres.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            cuatro.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
        }else if (porcentaje <= 75){
            cero.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            uno.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            dos.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            tres.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
            cuatro.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
        }else if (porcentaje < 100){
            cero.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            uno.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            dos.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            tres.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            cuatro.setBackground(getResources().getDrawable(R.drawable.round_border_stop, null));
        }else{
            cero.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            uno.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            dos.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            tres.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
            cuatro.setBackground(getResources().getDrawable(R.drawable.round_border_start, null));
        }
    }

    /**
     * When the database directory is missing, creates the app folder from rutaActualApp(this, "")
     * and places a .nomedia marker in it. That marker tells the Android media scanner to skip the
     * folder. Failures are only logged, so startup goes on without the folder or marker.
     */
    private void crear_base() {
        File dir_pri = new File(Rutas.databaseDir(this));
        if(!dir_pri.exists()){
            File imagesDir = new File(Rutas.rutaActualApp(this, ""));
            File v_nomedia = new File(Rutas.rutaActualApp(this, ".nomedia"));

            if(!v_nomedia.exists()){
                try {
                    // mkdirs also returns false when the folder already exists, so a "no" log does
                    // not by itself mean creation failed.
                    if (imagesDir.mkdirs()) {
                        Log.i("se creo la carpeta","si");
                    }else{
                        Log.i("se creo la carpeta","no");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    v_nomedia.createNewFile();
                } catch ( IOException ie){
                    Log.e("Splash", "error: " + ie.getLocalizedMessage());
                }
            }
        }else{
            // When the database directory already exists, only the .nomedia marker is ensured, and
            // no folder is created.
            File v_nomedia = new File(Rutas.rutaActualApp(this, ".nomedia"));

            if(!v_nomedia.exists()){
                try {
                    v_nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wires the wifi button shown when startup finds no connection.
     */
    private void iniciar_eventos(){

        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_text.setText("");
                progress_text.setVisibility(View.GONE);

                // With a connection restored, the retry goes straight to call_login and does not
                // pass through call_configuracion, so the "base" flag is not consulted on this
                // path. Without one, it shows the no-connection text again and keeps the button
                // visible.
                if(SystemUtil.tieneConexionv2(Splash.this)){
                    lay_progress.setVisibility(View.VISIBLE);

                    wifi.setVisibility(View.GONE);

                    call_login();
                }else{
                    lay_progress.setVisibility(View.GONE);
                    progress_text.setVisibility(View.VISIBLE);
                    wifi.setVisibility(View.VISIBLE);
                    progress_text.setText(getResources().getString(R.string.progress_wifi_splash));
                }
            }
        });
    }
    /**
     * Runs only after permissions are granted, or directly below API 23. sharedPref is first
     * assigned here, which is why call_login guards against it being null.
     */
    private void ejecutarmain(){
        toastHelperv2 = new ToastHelperv2(this);
        usuario_recordado   = 0;

        sharedPref          = getSharedPreferences("datosSplash", Context.MODE_PRIVATE);

        crear_base();

        iniciar_eventos();

        String add_str_version  = "Versi\u00f3n: " + SystemUtil.getVersionApk(this.getApplicationContext());

        version.setText(add_str_version);

        // Each timer in this chain fires onFinish about one second after start. The nested timers
        // use an interval longer than their duration, so only onFinish does work. The logo fades
        // with argument 1, then with 0 alongside the text, and shrinks to 70 dp on normal screens
        // or 40 dp otherwise. About three seconds pass before the configuration check starts.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                SystemUtil.fadeElem(imageView2, 1, Splash.this);

                new CountDownTimer(1000, 2000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        SystemUtil.fadeElem(imageView2, 0, Splash.this);
                        SystemUtil.fadeElem(anim_text, 0, Splash.this);
                        LinearLayout.LayoutParams layoutParams =
                                (LinearLayout.LayoutParams) imageView2.getLayoutParams();

                        if(SystemUtil.isScreenNormal(Splash.this)){
                            layoutParams.width = SystemUtil.dpToPx(70,Splash.this);
                            layoutParams.height = SystemUtil.dpToPx(70,Splash.this);
                        }else{
                            layoutParams.width = SystemUtil.dpToPx(40,Splash.this);
                            layoutParams.height = SystemUtil.dpToPx(40,Splash.this);
                        }

                        imageView2.setLayoutParams(layoutParams);

                        anim_text.setVisibility(View.VISIBLE);

                        new CountDownTimer(1000, 6000) {
                            public void onTick(long millisUntilFinished) {}
                            public void onFinish() {
                                iniciar_validacion_configuracion();
                            }
                        }.start();
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Shared entry point for the timer chain and onStart. It shows progress and continues when
     * there is a connection; otherwise it leaves the wifi retry button and the no-connection
     * message on screen.
     */
    private void iniciar_validacion_configuracion(){

        if(SystemUtil.tieneConexionv2(this)){
            lay_progress.setVisibility(View.VISIBLE);
            wifi.setVisibility(View.GONE);
            call_configuracion();
        }else{
            lay_progress.setVisibility(View.GONE);
            wifi.setVisibility(View.VISIBLE);
            progress_text.setVisibility(View.VISIBLE);
            progress_text.setText(getResources().getString(R.string.progress_wifi_splash));
        }
    }

    /**
     * "base" is stored as the string "0" or "1". A missing key is first written as "0", and both
     * the missing and "0" cases download configuration. Any other value skips straight to login.
     * Only a successful responseConfig sets it to "1", so the download repeats on every start
     * until it succeeds once.
     */
    private void call_configuracion() {

        if(!sharedPref.contains("base")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("base", String.valueOf(0));
            editor.apply();

            call_proceso_descargar_configuracion();
        }else {
            // Integer.parseInt expects the stored value to be numeric, as every write in this
            // class makes it.
            if (Integer.parseInt(sharedPref.getString("base", "0")) == 0) {
                call_proceso_descargar_configuracion();
            }else {
                call_login();
            }
        }
    }

    private void call_proceso_descargar_configuracion() {
        ProcesoDescargarConfiguracion   procesoConfig;
        procesoConfig                   = new ProcesoDescargarConfiguracion(this);
        // The delegate must be set before execute, otherwise the result cannot reach
        // responseConfig on this activity.
        procesoConfig.delegate          = this;
        procesoConfig.onPreExecute();
        procesoConfig.execute();
    }

    /**
     * Receives the configuration download result.
     */
    @Override
    public void responseConfig(boolean isOk, String mensaje) {
        if(isOk){
            SharedPreferences.Editor editor = sharedPref.edit();

            // Marking "base" as 1 makes later starts skip the download in call_configuracion.
            // progress(50) then lights three indicators before login begins.
            editor.putString("base",String.valueOf(1));
            editor.apply();


            lay_progress.setVisibility(View.VISIBLE);
            progress(50);

            call_login();
        }else{
            // The error dialog is not cancelable, so the user must choose between its two buttons.
            // Cerrar finishes the activity, and Reintentar reruns the download with "base" still
            // at 0.
            v_alert                         = null;
            v_alert                         = new CustomDialogHelper(this,3);
            v_alert.getBuilder().setCancelable(false);
            v_title_dialog                  = v_alert.getVista().findViewById(R.id.title_txt);
            v_title_dialog.setText(getResources().getString(R.string.p_title_error));

            txt_content                     = v_alert.getVista().findViewById(R.id.txt_error);
            txt_content.setText(mensaje);
            v_button_cerrar         = v_alert.getVista().findViewById(R.id.dialog_button_cerrar);
            Button btnReintentar            = v_alert.getVista().findViewById(R.id.dialog_button_confirm);
            btnReintentar.setText(getResources().getString(R.string.p_reintentar));
            v_button_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_alert.createDialog();
            v_button_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_alert.getAlert().cancel();
                    finish();
                }
            });
            btnReintentar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_alert.getAlert().cancel();
                    call_proceso_descargar_configuracion();
                }
            });
        }
    }
    /**
     * Chooses between the login dialog and an automatic login as the remembered user.
     */
    private void call_login() {

        // sharedPref is still null if ejecutarmain has not run, and then only the dialog can be
        // shown.
        if (sharedPref == null) {
            crear_dialogo_login();
        } else if (!sharedPref.contains("recordar")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("recordar", String.valueOf(0));
            editor.apply();
            crear_dialogo_login();
        } else {
            usuario_recordado = Integer.parseInt(sharedPref.getString("recordar", "0"));

            if (usuario_recordado == 0) {
                crear_dialogo_login();
            } else {
                // A nonzero code is looked up locally with Mbase.getUsByCod, and that user is
                // verified against the server. When offline, a toast is shown and the login dialog
                // opens, prefilled from the looked-up user.
                usobj = Mbase.getUsByCod(usuario_recordado, this);
                if (SystemUtil.tieneConexionv2(this)) {
                    verificar_usuario(usobj);
                } else {
                    toastHelperv2.show(Toast.LENGTH_SHORT,getResources().getString(R.string.progress_wifi_splash),1,"bottom");
                    crear_dialogo_login();
                }
            }
        }
    }

    /**
     * Builds a fresh, non-cancelable login dialog on each call, so only its buttons and links can
     * close it.
     */
    private void  crear_dialogo_login() {
        v_login                 = null;
        v_login                 = new CustomDialogHelper(this,2);
        v_login.getBuilder().setCancelable(false);

        Button btnIngresar      = v_login.getVista().findViewById(R.id.dialog_button_ingresar);
        clave                   = v_login.getVista().findViewById(R.id.clave);
        usuario                 = v_login.getVista().findViewById(R.id.usuario);

        recordar                = v_login.getVista().findViewById(R.id.recordar);
        Button btnSalir         = v_login.getVista().findViewById(R.id.dialog_button_salir);

        TextView registro       = v_login.getVista().findViewById(R.id.registro);
        TextView recupcontrasen = v_login.getVista().findViewById(R.id.recuperar);

        v_login.createDialog();

        // usobj holds either the remembered user or the credentials last typed in
        // call_verificar_usuario. After a failed login, the reopened dialog therefore shows what
        // was entered before.
        if(usobj != null) {
            if( usobj.getCorreo() != null ) {
                usuario.setText(usobj.getCorreo());
            }

            if( usobj.getClave() != null ) {
                clave.setText(usobj.getClave());
            }
        }

        // Both links close the dialog and open Registrar_recuperar with the "activity" extra set
        // to the mode. When the user comes back, onStart sees that no login dialog is showing and
        // runs the connection check again.
        registro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_login.getAlert().cancel();
                Intent i = new Intent(getApplicationContext(), Registrar_recuperar.class);
                i.putExtra("activity","registrar");
                startActivity(i);
            }
        });

        recupcontrasen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_login.getAlert().cancel();
                Intent i = new Intent(getApplicationContext(), Registrar_recuperar.class);
                i.putExtra("activity", "recuperar");
                startActivity(i);
            }
        });

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is read at click time because the later response callback has
                // no access to the dialog.
                if (SystemUtil.tieneConexionv2(Splash.this)) {
                    check_recordar = recordar.isChecked();
                    call_verificar_usuario();
                } else {
                    toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.progress_wifi_splash),1,"bottom");
                }
            }
        });

        btnSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_login.getAlert().cancel();
                finish();
            }
        });
    }

    /**
     * Validates the trimmed fields before contacting the server. If only the mail is filled,
     * error_pass is shown; if only the password, error_us; if neither, error_us_pass. When both
     * are present, the dialog closes and a new Usuarios carrying just the mail and password is
     * verified.
     */
    private void call_verificar_usuario() {
        String correo   = SystemUtil.trim(usuario.getText().toString());
        String claveTxt = SystemUtil.trim(clave.getText().toString());

        if(correo.length() > 0 && claveTxt.length() > 0){
            v_login.getAlert().cancel();

            usobj =  new Usuarios();
            usobj.setCorreo(correo);
            usobj.setClave(claveTxt);
            verificar_usuario(usobj);
        }else{
            if(correo.length() > 0){
                toastHelperv2.show(Toast.LENGTH_SHORT,getResources().getString(R.string.error_pass),1,"bottom");
            }else{
                if(claveTxt.length() > 0){
                    toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.error_us),1,"bottom");
                }else{
                    toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.error_us_pass),1,"bottom");
                }
            }
        }
    }

    /**
     * Shows progress at 25 (two indicators) and waits about one second. It then starts
     * ProcesoServerOk with this activity as delegate and moves to 55 (three indicators). The
     * outcome arrives asynchronously in response.
     */
    private void verificar_usuario(Usuarios us) {
        lay_progress.setVisibility(View.VISIBLE);
        progress_text.setVisibility(View.VISIBLE);
        progress(25);
        new CountDownTimer(1000, 3000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                progress_text.setText(getResources().getString(R.string.progress_cargando_splash));

                ProcesoServerOk procesoServerOk     = new ProcesoServerOk(Splash.this,us,0);
                procesoServerOk.delegate            = Splash.this;
                procesoServerOk.execute();

                progress(55);

            }
        }.start();


    }

    /**
     * Receives the login check result from ProcesoServerOk.
     */
    @Override
    public void response(boolean isOk, String msg, Usuarios usuarios) {

        if(isOk){
            // When the user ticked the checkbox, the server-returned user id is saved under
            // "recordar". The next start then logs in without the dialog, through call_login.
            if(check_recordar){
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("recordar",String.valueOf(usuarios.getId()));
                editor.apply();
            }

            // On success, after about one more second, Principal starts. The flags clear the
            // existing task, and finish removes this activity, so Back cannot return here.
            progress(100);
            new CountDownTimer(1000, 3000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    Intent i = new Intent(getApplicationContext(), Principal.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            }.start();
        }else{
            // On failure, only Cerrar stays visible because the confirm button is hidden.
            lay_progress.setVisibility(View.GONE);
            v_alert                         = null;
            v_alert                         = new CustomDialogHelper(this,3);
            v_alert.getBuilder().setCancelable(false);
            v_title_dialog                  = v_alert.getVista().findViewById(R.id.title_txt);
            v_title_dialog.setText(getResources().getString(R.string.p_title_error));
            txt_content                     = v_alert.getVista().findViewById(R.id.txt_error);
            txt_content.setText(msg);
            v_button_cerrar         = v_alert.getVista().findViewById(R.id.dialog_button_cerrar);
            View v_button_confirm           = v_alert.getVista().findViewById(R.id.dialog_button_confirm);
            v_button_confirm.setVisibility(View.GONE);
            v_button_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_alert.createDialog();
            v_button_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_alert.getAlert().cancel();

                    // Resetting "recordar" to "0" stops a rejected remembered user from being
                    // retried automatically on later starts, before the login dialog reopens.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("recordar",String.valueOf(0));
                    editor.apply();

                    crear_dialogo_login();
                }
            });
        }
    }

    /**
     * Picks the permission set by API level. API 33 and above request READ_MEDIA_IMAGES; API 29 to
     * 32 request READ_EXTERNAL_STORAGE; older versions also request WRITE_EXTERNAL_STORAGE. Every
     * set includes camera, phone state and fine and coarse location, and every result goes to
     * permissionLauncherMultiple.
     */
    private void agregarPermisosV2() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = {
                    READ_MEDIA_IMAGES,
                    CAMERA,
                    READ_PHONE_STATE,
                    ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION,
            };

            permissionLauncherMultiple.launch(permissions);
        }else{
            String[] permissions = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions = new String[]{
                        READ_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_PHONE_STATE,
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION,
                };
            }else{
                permissions = new String[]{
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_PHONE_STATE,
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION,
                };
            }

            permissionLauncherMultiple.launch(permissions);
        }
    }

    /**
     * Shows at most one permissions dialog at a time. When the kept dialog is still on screen, a
     * repeated denial does nothing; otherwise the dialog is rebuilt. Its only button opens this
     * app's details settings through mLauncher.
     */
    private void dialogoActivarPermisos(){
        if(permisos == null){
            permisos                 = new CustomDialogHelper(this,0);
            permisos.getBuilder().setCancelable(false);
            v_title_dialog           = permisos.getVista().findViewById(R.id.title_txt);
            v_title_dialog.setText(getResources().getString(R.string.p_atencion));

            txt_content              = permisos.getVista().findViewById(R.id.txt_content);
            txt_content.setText(getResources().getString(R.string.activarpermisos));
            v_button_cerrar          = permisos.getVista().findViewById(R.id.dialog_button_cerrar);
            v_button_cerrar.setText(getResources().getString(R.string.p_activarpermiso));
            permisos.createDialog();
            v_button_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permisos.getAlert().cancel();

                    Intent intentSettings = new Intent();
                    intentSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intentSettings.setData(Uri.fromParts("package", getPackageName(), null));
                    mLauncher.launch(intentSettings);
                }
            });
        }else{
            if(!permisos.getAlert().isShowing()){
                permisos = null;

                permisos                 = new CustomDialogHelper(this,0);

                permisos.getBuilder().setCancelable(false);
                v_title_dialog           = permisos.getVista().findViewById(R.id.title_txt);
                v_title_dialog.setText(getResources().getString(R.string.p_atencion));

                txt_content              = permisos.getVista().findViewById(R.id.txt_content);
                txt_content.setText(getResources().getString(R.string.activarpermisos));
                v_button_cerrar          = permisos.getVista().findViewById(R.id.dialog_button_cerrar);
                v_button_cerrar.setText(getResources().getString(R.string.p_activarpermiso));
                permisos.createDialog();
                v_button_cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permisos.getAlert().cancel();

                        Intent intentSettings = new Intent();
                        intentSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intentSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        mLauncher.launch(intentSettings);
                    }
                });
            }
        }
    }

    /**
     * The result code is ignored, so any return from the settings screen asks for permissions
     * again. Startup continues only once every permission is granted; otherwise the dialog
     * reappears.
     */
    private void crearActivityResult(){
        mLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    activity_result();
                });
    }

    private void activity_result(){
        agregarPermisosV2();
    }

    /**
     * v_login is only set once the login dialog has been built. So on the first start this does
     * nothing and the timer chain drives startup. Returning later, for example from
     * Registrar_recuperar, checks the connection and goes through login again; returning to a
     * login dialog still showing keeps that dialog.
     */
    @Override
    protected void onStart() {
        Log.i(TAG,"paso por start");
        if(v_login != null && !v_login.getAlert().isShowing()){
            iniciar_validacion_configuracion();
        }

        super.onStart();
    }
}
