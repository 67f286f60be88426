package ar.com.quamelix.Actividades;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.quamelix.Adapters.ArrayMenuListAdapter;
import ar.com.quamelix.AsyncTask.ProcesoDescargarProvinciasCiudades;
import ar.com.quamelix.AsyncTask.ProcesoEliminarPublicacion;
import ar.com.quamelix.AsyncTask.ProcesoSubirPublicacion;
import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.ServicioObj;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.Interfaces.Ipublicacion;
import ar.com.quamelix.Interfaces.Iserver;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;
import ar.com.quamelix.Services.GpsService;
import ar.com.quamelix.Services.LocationUpdatesService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the two delegate interfaces so the delete, upload and configuration-download
 * processes can report back to this activity; each process is given this instance as its delegate
 * before it runs.
 */
public class Formulario extends AppCompatActivity  implements Ipublicacion, Iserver {
    public static final String TAG = "Formulario";
    private SharedPreferences sharedPref;
    private Bundle bundle;
    private Usuarios usuarios;
    private CustomDialogHelper alertDialogCustom;
    private CustomDialogHelper  v_imagen;

    private CustomDialogHelper menu;
    private ListView v_list;
    /**
     * The Foto being captured or edited. Its nombre is the base of every file name written here:
     * the temp capture, the processed copy in FOTOSTEMP and the final nombre.jpg in the app root.
     */
    private Foto foto_select;
    private Button v_button_cancelar;

    private Button btn_sacar_foto;
    private Button btn_ver_foto;
    private Button btn_guardar;
    private Button btn_cancelar;

    private ArrayMenuListAdapter menuListAdapter;
    private ArrayList<String> menu_select;

    private int opcion_menu_select;
    private Bitmap bitmapOriginal;
    /**
     * Last capture after decoding and orientation correction. It stays null until
     * onActivityForResult runs, so a null here means no new photo was taken in this session.
     */
    private Bitmap bitmap;
    /**
     * Content URI from FileProvider, passed to the camera app as EXTRA_OUTPUT on Android N and
     * above.
     */
    private Uri photoURI;
    /**
     * Path of the capture file used below Android N; it is set just before the camera is launched
     * and read back when the result arrives.
     */
    private String absolutepath;

    private ImageView camara;
    /**
     * Set to 666 before each camera launch. The result handler and onActivityForResult take the
     * camera branch only when it holds that value.
     */
    private int requestCodeaux;

    private ImageView volver;

    private ArrayList<String> errorMsj;
    private ToastHelperv2 toastHelperv2;

    private LinearLayout lay_botones;
    private LinearLayout abrir;
    /**
     * Path of the temp file from createImageFile on N and above; it stays null until the first
     * capture starts and is then reused by validation, cleanup and back handling.
     */
    private String mCurrentPhotoPath;

    /**
     * Both coordinates start at 0.0 in ejecutarmain and are overwritten by locationReceiver. While
     * either is 0.0 the capture buttons do nothing.
     */
    private Double latitud;
    private Double longitud;
    private Intent serviceIntent;

    private ListView list_fotos;

    /**
     * Gates location tracking: onStart and the end of ejecutarmain start the service only while it
     * is true. It is false in view-only mode and during the configuration download.
     */
    private boolean ejecutarServices;

    private LinearLayout select_ciudad;
    private LinearLayout  select_provincia;
    private LinearLayout  select_hilatidosis;
    private LinearLayout select_tenencia_cabras;
    private LinearLayout select_praziquantel;
    private LinearLayout select_tenencia;
    private LinearLayout select_alim;
    private LinearLayout select_faena;


    /**
     * Subfolder under Rutas.rutaActualApp that holds both the raw camera output and the processed
     * preview copy until a save or a confirmed exit empties it.
     */
    private static final String FOTOSTEMP = "/fotostemp/";

    /**
     * Must be registered while onCreate runs; an ActivityResult launcher registered after the
     * activity reaches STARTED throws IllegalStateException.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    /**
     * Returns the GPS error text when location is off and an empty string when it is on; the
     * caller trims the result and tests its length, so any non-empty text counts as a refusal.
     */
    private String estaPermitidoServicio(){
        if(!SystemUtil.isGpsEnablev2(this)){
            return getResources().getString(R.string.error_gps);
        }
        return "";
    }

    /**
     * On Q and above tracking uses GpsService, below it uses LocationUpdatesService. The running
     * check and the start happen on a new thread each time, so the UI thread does not wait on
     * them. When GPS is off, nothing is registered, any running service is stopped, and latitud
     * and longitud keep their last values.
     */
    private void startServiceLocation() {
        String error="";

                error = SystemUtil.trim(estaPermitidoServicio());
                if (error.length() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        new Thread(() -> {

                            if(!SystemUtil.isMyServiceRunning(GpsService.class, Formulario.this)) {
                                ejecutarServiceLocalization();
                            }


                        }).start();
                    } else {
                        new Thread(() -> {

                        if(!SystemUtil.isMyServiceRunning(LocationUpdatesService.class,Formulario.this)) {
                                ejecutarServiceLocalizationUpdate();
                            }

                        }).start();

                    }

                    // Coordinates arrive as local broadcasts with action "intentlocation";
                    // onDestroy removes this receiver again.
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .registerReceiver(locationReceiver,
                                    new IntentFilter("intentlocation"));
                }else{
                    // With GPS off, stopping the service keeps it from running while the user
                    // cannot get a fix.
                    stopServiceLocation();
                }

    }


    /**
     * Keeps the start intent in serviceIntent. A failure to start is only logged, so the
     * coordinates stay at 0.0 and capture remains blocked.
     */
    private void ejecutarServiceLocalization(){
        try {
            serviceIntent = new Intent(getApplicationContext(), GpsService.class);
            startService(serviceIntent);


        }catch (Exception e){
            Log.i("error service","error al iniciar");
        }
    }

    /**
     * Reads "lat" and "longi" from each broadcast. A missing extra becomes 0.0, which disables
     * capture again until a full position arrives.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

                latitud=intent.getDoubleExtra("lat",0.0);
                longitud=intent.getDoubleExtra("longi",0.0);
            Log.i(TAG, "recibe latitud: "+latitud);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the receiver before the activity goes away so broadcasts no longer reach a
        // destroyed instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * LocationUpdatesService is driven by action strings through startService; this sends the
     * start action, and stopServiceLocation sends the stop action the same way.
     */
    private void ejecutarServiceLocalizationUpdate(){
        try {
            Intent intent = new Intent(getApplicationContext(), LocationUpdatesService.class);
            intent.setAction(ServicioObj.ACTION_START_LOCATION_SERVICE);
            startService(intent);
        }catch (Exception e){
            Log.i("error service","error al iniciar");
        }
    }

    /**
     * On Q and above GpsService is stopped directly, and only if it is running. Below Q a stop
     * action is sent through startService, also only when the service is running, so the service
     * ends itself.
     */
    private void stopServiceLocation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            serviceIntent = new Intent(getApplicationContext(), GpsService.class);
            if(SystemUtil.isMyServiceRunning(GpsService.class,getApplicationContext())){
                stopService(serviceIntent);}

        }else{
            if(SystemUtil.isMyServiceRunning(LocationUpdatesService.class,getApplicationContext())){

                Intent intent = new Intent(this, LocationUpdatesService.class);
                intent.setAction(ServicioObj.ACTION_STOP_LOCATION_SERVICE);
                startService(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        // Resumes tracking each time the activity becomes visible, but only in modes that set
        // ejecutarServices.
        if(ejecutarServices){
        startServiceLocation();}
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate so the window draws behind the system bars; the bottom
        // buttons get insets later in iniciarVariables.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);


        boolean fontNormal;

        // A font scale below 1.2 counts as normal. For example 1.0 or 1.15 picks a normal-font
        // layout, while 1.2 or 1.3 picks a large-font one.
        if(getResources().getConfiguration().fontScale < 1.2){
            fontNormal=true;

        }else{
            fontNormal=false;
        }

        // Screen size and font scale together choose one of four layouts. Every layout must
        // declare the view ids looked up in iniciarVariables.
        if(SystemUtil.isScreenNormal(this)) {

            if (fontNormal) {
                setContentView(R.layout.activity_formulario);
            } else {
                setContentView(R.layout.activity_formulario_font_large);
            }
        } else{

            if (fontNormal) {
                setContentView(R.layout.activity_formulario_small);

            }else{
                setContentView(R.layout.activity_formulario_small_font_large);
            }

        }

        // Routes system back through onBackPressedProcess, so leaving the screen can trigger the
        // discard prompts.
        getOnBackPressedDispatcher().addCallback(pressedCallback);

        // Views must be looked up before ejecutarmain, which writes to camara, lay_botones and
        // btn_guardar right away.
        iniciarVariables();
        ejecutarmain();

    }

    private void iniciarVariables(){

        this.volver=findViewById(R.id.volver);
        this.camara=findViewById(R.id.camara);

        this.btn_sacar_foto=findViewById(R.id.btn_sacar_foto);
        this.btn_ver_foto=findViewById(R.id.btn_ver_foto);
        this.btn_guardar=findViewById(R.id.btn_guardar);

        this.btn_cancelar=findViewById(R.id.btn_cancelar);
        // With edge-to-edge on, the bottom buttons get system-bar insets so they are not hidden
        // behind the navigation bar.
        SystemUtil.applyEdgeToEdgeInsets(btn_cancelar, false, false);
        SystemUtil.applyEdgeToEdgeInsets(btn_guardar, false, false);

        // Row holding the save and cancel buttons; view-only mode hides it.
        this.lay_botones=findViewById(R.id.linearLayout8);
    }

    /**
     * Stops location tracking while provinces and cities are downloaded. responseConfig turns
     * tracking back on whatever the outcome.
     */
    private void call_event_descargar_configuraciones() {

        ejecutarServices=false;
        stopServiceLocation();

        ProcesoDescargarProvinciasCiudades proceso = new ProcesoDescargarProvinciasCiudades(this);
        proceso.delegate = Formulario.this;
        proceso.onPreExecute();
        proceso.execute();

    }

    /**
     * On failure both the provincias and ciudades tables are cleared before the retry dialog
     * appears, so the tables are not left half-filled.
     */
    @Override
    public void responseConfig(boolean success, String message) {

        ejecutarServices = true;
        startServiceLocation();

        if (success) {
            call_dialog_descargar_success_error(0, "");
        } else {
            Mbase.borrarDatos(null, "provincias", null, this, getString(R.string.app_name_db), 1);
            Mbase.borrarDatos(null, "ciudades", null, this, getString(R.string.app_name_db), 1);

            call_dialog_descargar_success_error(1, message);
        }
    }

    /**
     * dialog 0 shows success, and its button wires the mode-0 listeners. Any other value shows the
     * error passed in, and its button starts the download again, so the user can retry until it
     * succeeds.
     */
    private void call_dialog_descargar_success_error(final int dialog, final String error) {

        alertDialogCustom = null;

        if (dialog == 0) {
            alertDialogCustom = new CustomDialogHelper(this, 0);

            TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_exito));

            Button confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
            confirmar.setText(getResources().getString(R.string.p_cerrar));

            TextView contenido = alertDialogCustom.getVista().findViewById(R.id.txt_content);
            contenido.setText(getResources().getString(R.string.principal_configuracion_exito));

            alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar).setVisibility(View.GONE);

            confirmar.setOnClickListener(v -> {
                alertDialogCustom.getAlert().cancel();

                ejecutarServices=true;


                iniciar_eventos(0);

            });

        } else {


            alertDialogCustom = new CustomDialogHelper(this, 3);

            TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_error));

            alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar).setVisibility(View.GONE);

            Button confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);
            confirmar.setText(getResources().getString(R.string.p_reintentar));

            TextView contenido = alertDialogCustom.getVista().findViewById(R.id.txt_error);
            contenido.setText(getResources().getString(R.string.principal_configuracion_error) + "(" + error + ")");

            confirmar.setOnClickListener(v -> {
                alertDialogCustom.getAlert().cancel();

                call_event_descargar_configuraciones();
            });
        }

        // Not cancelable, so the dialog closes only through its button.
        alertDialogCustom.getBuilder().setCancelable(false);
        alertDialogCustom.createDialog();
    }

    /**
     * Joins the errors in errorMsj one per line with no trailing newline. For ["a","b","c"]: i=0
     * gives "a\n", i=1 appends "b\n", i=2 appends "c", result "a\nb\nc". A single entry is shown
     * as is, and an empty list gives an empty text.
     */
    private void call_error_dialog() {

        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(Formulario.this, 3);
        alertDialogCustom.getBuilder().setCancelable(false);

        TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        titulo.setText(getResources().getString(R.string.p_title_error));

        TextView contenido = alertDialogCustom.getVista().findViewById(R.id.txt_error);

        StringBuilder str = new StringBuilder();

        for (int i = 0; i <= errorMsj.size() - 1; i++) {

            if (errorMsj.size() == 1) { //si solo es un error muestro solo uno
                str = new StringBuilder(errorMsj.get(0));

            } else if (i == 0) {

                str = new StringBuilder(errorMsj.get(i) + "\n");

            } else if (i == errorMsj.size() - 1) {

                str.append(errorMsj.get(i));

            } else {

                str.append(errorMsj.get(i));
                str.append("\n");
            }

        }

        // The theme-aware getColor overload exists only from API M; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contenido.setTextColor(getResources().getColor(R.color.rojo, null));
        } else {
            contenido.setTextColor(getResources().getColor(R.color.rojo));
        }

        contenido.setText(str.toString());


        Button cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
        cerrar.setText(getResources().getString(R.string.p_cerrar));

        alertDialogCustom.createDialog();

        cerrar.setOnClickListener(v -> alertDialogCustom.getAlert().cancel());
    }

    /**
     * opc 0 shows the send wording and opc 1 the edit wording. Both confirm buttons run the same
     * save through call_crear_objecto_foto, and cancel only closes the dialog.
     */
    private void call_dialog_confirmar_enviar_publicacion(final int opc) {

        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(Formulario.this, 0);
        alertDialogCustom.getBuilder().setCancelable(false);

        TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        titulo.setText(getResources().getString(R.string.p_atencion));

        TextView contenido = alertDialogCustom.getVista().findViewById(R.id.txt_content);

        Button cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);



            if (opc == 0) {
                contenido.setText(getResources().getString(R.string.enviar_version2_confirm));
                confirmar.setText(getResources().getString(R.string.p_enviar));
                cerrar.setText(getResources().getString(R.string.p_cancelar));

            } else {
                contenido.setText(getResources().getString(R.string.capturar_modificar_confirm));
                confirmar.setText(getResources().getString(R.string.p_editar));
                cerrar.setText(getResources().getString(R.string.p_cancelar));

            }

        cerrar.setOnClickListener(v -> alertDialogCustom.getAlert().cancel());

        confirmar.setOnClickListener(v -> {

            alertDialogCustom.getAlert().cancel();
            call_crear_objecto_foto();
        });
        alertDialogCustom.createDialog();
    }



    /**
     * Wires the buttons for the mode chosen in ejecutarmain. Mode 1 wires only volver and
     * btn_ver_foto, since the save and cancel row and the capture button are hidden there.
     */
    private void iniciar_eventos(final int opc) {

        switch (opc) {

            case 0:
                btn_sacar_foto.setOnClickListener(v -> {
                    // Each tap starts a new Foto named "foto" plus a timestamp, so a second
                    // capture in mode 0 gets a new name. The earlier processed copy in FOTOSTEMP
                    // is removed later by the temp cleanup.
                    foto_select = new Foto();
                    foto_select.setNombre("foto"+ SystemUtil.obtenerFechaConHoranew(true, "", null));

                    //existe latitud y longitud, es por la localizacion del gps
                    if (latitud != 0.0 && longitud != 0.0) {
                        // Nothing happens until the receiver has delivered a non-zero position, so
                        // the photo always has coordinates to store.
                        capturarImagen();
                    }
                });


                btn_ver_foto.setOnClickListener(v -> {
                    // Mode 0 previews the processed copy in FOTOSTEMP that onActivityForResult
                    // writes, and passes opc 0. Modes 1 and 2 read nombre.jpg from the app root
                    // and pass opc 1.
                    File f = new File(Rutas.rutaActualApp(Formulario.this, FOTOSTEMP + foto_select.getNombre() + ".jpg"));
                    if (f.exists()) {
                        Intent intent = new Intent(Formulario.this,MostrarImagen.class);

                        intent.putExtra("nombre",foto_select.getNombre());
                        intent.putExtra("opc",0);
                        startActivity(intent);
                    }
                });



                volver.setOnClickListener(v -> onBackPressedProcess());



                btn_guardar.setOnClickListener(v -> {
                    // validar fills errorMsj, which the error dialog then shows; only a clean pass
                    // reaches the confirm dialog.
                    if(validar()){
                        call_dialog_confirmar_enviar_publicacion(0);
                    }else{
                        call_error_dialog();
                    }
                });

                btn_cancelar.setOnClickListener(v -> onBackPressedProcess());

                break;

            case 1://solo visualizacion, no se puede modificar

                volver.setOnClickListener(v -> onBackPressedProcess());

                btn_ver_foto.setOnClickListener(v -> {
                    File f = new File(Rutas.rutaActualApp(Formulario.this, foto_select.getNombre() + ".jpg"));
                    if (f.exists()) {
                        Intent intent = new Intent(Formulario.this,MostrarImagen.class);

                        intent.putExtra("nombre",foto_select.getNombre());
                        intent.putExtra("opc",1);
                        startActivity(intent);
                    }
                });
                break;

            case 2 : //capturado

                // Mode 2 keeps the stored foto_select name, so a new capture replaces nombre.jpg
                // in the app root when it is saved.
                btn_sacar_foto.setOnClickListener(v -> {
                    if (latitud != 0.0 && longitud != 0.0) {
                        capturarImagen();
                    }
                });



                btn_ver_foto.setOnClickListener(v -> {
                    // Before saving, this preview still shows the stored image in the app root,
                    // even after a new capture; the new photo is only in FOTOSTEMP and on camara.
                    File f = new File(Rutas.rutaActualApp(Formulario.this, foto_select.getNombre() + ".jpg"));
                    if (f.exists()) {
                        Intent intent = new Intent(Formulario.this,MostrarImagen.class);

                        intent.putExtra("nombre",foto_select.getNombre());
                        intent.putExtra("opc",1);
                        startActivity(intent);
                    }
                });


                volver.setOnClickListener(v -> onBackPressedProcess());

                btn_guardar.setOnClickListener(v -> {
                    if(validar()){
                        call_dialog_confirmar_enviar_publicacion(1);
                    }else{
                        call_error_dialog();
                    }
                });

                btn_cancelar.setOnClickListener(v -> onBackPressedProcess());
                break;
        }

    }

    /**
     * Enabled from the start. Every direct exit in this class disables it before calling the
     * dispatcher's onBackPressed, so that call reaches the default handling, which finishes the
     * activity, instead of coming back here.
     */
    private final OnBackPressedCallback pressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedProcess();
        }
    };

    /**
     * Decides whether leaving needs a confirmation. Mode 2 ("adm" == 2) always asks. In other
     * modes with "adm" it asks only when a capture file was created and still exists. Without
     * "adm", back exits at once. Whenever b_existe is true and the mode is not 2, addfile has been
     * set.
     */
    private void onBackPressedProcess(){
        File addfile=null;
        boolean b_existe = false;

        if(getIntent().hasExtra("adm")) {
            bundle = getIntent().getExtras();
            if(bundle.getInt("adm")==2){
                b_existe=true;
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    // On N and above the capture path exists only once createImageFile has run.
                    // That file is created before the camera opens, so it can exist even when the
                    // capture was cancelled.
                    if(mCurrentPhotoPath==null){
                        b_existe = false;
                    }else {
                        addfile = new File(mCurrentPhotoPath);
                        b_existe = true;
                    }

                }else{
                    if(absolutepath==null){
                        b_existe = false;
                    }else {
                        addfile = new File(absolutepath);
                        b_existe = true;
                    }
                }
            }
        }


        if(b_existe) {
            if (getIntent().hasExtra("adm")) {

                bundle = getIntent().getExtras();
                if (bundle.getInt("adm") != 2) {
                    // Files still on disk lead to the discard prompt; if the capture file is
                    // already gone, the activity closes without asking.
                    if (addfile.exists()) {
                        dialogo_preguntar_salir_formulario(0);//tengo fotos
                    }else{
                        pressedCallback.setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }else {
                    dialogo_preguntar_salir_formulario(1);//esta capturando, preguntar si salir
                }

            }else{
                // Covers the case where b_existe is true without "adm". The branch above sets
                // b_existe only when "adm" is present, so this path is not reached there.
                pressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }

        }else{
            pressedCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * errorMsj is cleared first, so the dialog lists only this run's errors. Mode 2 needs a stored
     * photo name. Other modes need a capture path: mCurrentPhotoPath on N and above, absolutepath
     * below; with "adm", also the processed capture in bitmap. Returns true when nothing was added.
     */
    private boolean validar() {
        // Each failed check adds the same text, so several failures show the same line more than
        // once.
        errorMsj.clear();

        if (getIntent().hasExtra("adm")) {

            bundle = getIntent().getExtras();
            if (bundle.getInt("adm") == 2) {
                //esta grabando
                if (SystemUtil.trim(foto_select.getNombre()).isEmpty()) {
                    errorMsj.add("Debe agregar una imagen");
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if(mCurrentPhotoPath==null || bitmap==null){
                        errorMsj.add("Debe agregar una imagen");
                    }
                    else if (SystemUtil.trim(mCurrentPhotoPath).isEmpty()) {
                        errorMsj.add("Debe agregar una imagen");
                    }

                } else {
                    if(absolutepath==null || bitmap==null) {
                        errorMsj.add("Debe agregar una imagen");
                    }else if (SystemUtil.trim(absolutepath).isEmpty()) {
                        errorMsj.add("Debe agregar una imagen");
                    }
                }
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(mCurrentPhotoPath==null){
                    errorMsj.add("Debe agregar una imagen");
                }
                else if (SystemUtil.trim(mCurrentPhotoPath).isEmpty()) {
                    errorMsj.add("Debe agregar una imagen");
                }

            } else {
                if(absolutepath==null) {
                    errorMsj.add("Debe agregar una imagen");
                }else if (SystemUtil.trim(absolutepath).isEmpty()) {
                    errorMsj.add("Debe agregar una imagen");
                }
            }

        }


        if(errorMsj.isEmpty()){
            return true ;
        }else{
            return false;
        }
    }

    /**
     * Resets the coordinates to 0.0 so capture waits for a first fix. It then loads the user with
     * code 0, whose id is later stamped on the saved photo, and registers the launcher before any
     * mode branch can start the camera.
     */
    private void ejecutarmain() {
        latitud=0.0;
        longitud=0.0;

        usuarios= Mbase.getUsByCod(0,this);

        foto_select=new Foto();

        errorMsj = new ArrayList<>();

        this.toastHelperv2= new ToastHelperv2(this);

        // Must stay inside the onCreate call chain, before the activity is started.
        crearActivityResult();

        // Without an "adm" extra no mode branch runs: no button gets a listener here and
        // ejecutarServices stays false, so tracking is not started.
        if(getIntent().hasExtra("adm")) {

            bundle = getIntent().getExtras();

            switch (bundle.getInt("adm")) {

                case 0://solo grabar

                    ejecutarServices=true;

                    iniciar_eventos(0);

                    break;


                case 1://solo visualizacion

                    ejecutarServices=false;

                    // Takes the first Foto returned for the "id" extra; an empty result would
                    // throw here before the view is built.
                    foto_select = Mbase.getAllFotos(Formulario.this,1,
                            bundle.getInt("id")).get(0);

                    // Stored images live in the app root as nombre.jpg, written there by
                    // call_crear_objecto_foto.
                    File f = new File(Rutas.rutaActualApp(Formulario.this, "/"+foto_select.getNombre() + ".jpg"));

                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        this.camara.setImageBitmap(bitmap);
                        // The image view is disabled so the read-only image cannot be interacted
                        // with.
                        this.camara.setEnabled(false);
                    }

                    // View-only mode hides the save and cancel row and the capture button, leaving
                    // only the preview and the back arrow.
                    lay_botones.setVisibility(View.GONE);
                    btn_sacar_foto.setVisibility(View.GONE);


                        iniciar_eventos(1);




                    break;

                case 2: //capturado o editado

                    ejecutarServices=true;

                    foto_select = Mbase.getAllFotos(Formulario.this,1,
                            bundle.getInt("id")).get(0);





                    File f1 = new File(Rutas.rutaActualApp(Formulario.this, "/"+foto_select.getNombre() + ".jpg"));

                    if (f1.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f1.getAbsolutePath());
                        this.camara.setImageBitmap(bitmap);
                    }

                    // Relabels save as edit. Its listener in iniciar_eventos(2) opens the confirm
                    // dialog with the edit wording.
                    btn_guardar.setText(getResources().getString(R.string.p_editar));

                iniciar_eventos(2);

                break;
            }
        }

        // Runs for modes 0 and 2, which set the flag; onStart repeats the same check whenever the
        // activity becomes visible again.
        if(ejecutarServices){
            startServiceLocation();
        }
    }


    /**
     * Runs the delete process for foto_select; the result arrives in responseDelete.
     */
    private void call_borrar_publicacion() {

        ProcesoEliminarPublicacion proceso = new ProcesoEliminarPublicacion(this, foto_select);
        proceso.delegate = Formulario.this;
        proceso.onPreExecute();
        proceso.execute();
    }

    @Override
    public void response(boolean success, String message, Usuarios usuarios) {

    }

    /**
     * Shows the process message in a success or error dialog; unlike responseUpload, closing
     * either dialog leaves the activity open.
     */
    @Override
    public void responseDelete(boolean success, String message) {

        if (success) {
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 0);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_exito));

            TextView contenido = v_imagen.getVista().findViewById(R.id.txt_content);
            contenido.setText(message);

            Button cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar.setText(getResources().getString(R.string.p_cerrar));

            v_imagen.createDialog();

            cerrar.setOnClickListener(v -> v_imagen.getAlert().cancel());

        } else {
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 3);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_title_error));

            TextView contenido = v_imagen.getVista().findViewById(R.id.txt_error);
            contenido.setText(message);

            Button cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar.setText(getResources().getString(R.string.p_cerrar));

            v_imagen.createDialog();

            cerrar.setOnClickListener(v -> v_imagen.getAlert().cancel());
        }
    }

    /**
     * Uses the same position gate as the capture buttons.
     */
    private void call_editar_publicacion() {
        if (latitud != 0.0 && longitud != 0.0) {
            capturarImagen();
        }
    }

    /**
     * createTempFile inserts random digits between prefix and suffix. For a name like "foto2024"
     * the file becomes something like "foto2024123456.jpg", never nombre.jpg, so it cannot collide
     * with the processed copy. The prefix must have at least three characters; the "foto" start
     * ensures that.
     */
    private File createImageFile() throws IOException {

        File storageDir = new File(Rutas.rutaActualApp(this, FOTOSTEMP));

        if (!storageDir.exists()) {
            // If the folder still cannot be created, createTempFile throws IOException, which
            // capturarImagen catches and reports with a toast.
            storageDir.mkdirs();
        }

        File image = File.createTempFile(
                foto_select.getNombre(),  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The only place mCurrentPhotoPath is set; validation, back handling and cleanup all read
        // this path.
        mCurrentPhotoPath = image.getPath();

        return image;
    }

    private void capturarImagen() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        File photoFile  = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // A null result means no installed app handles ACTION_IMAGE_CAPTURE, so the user gets
            // a toast instead of a crash.
            if (i.resolveActivity(getPackageManager()) != null) {

                try {
                    photoFile = createImageFile();

                } catch (IOException ex) {
                    Log.i(Formulario.TAG, ex.getLocalizedMessage());
                    toastHelperv2.show(Toast.LENGTH_SHORT, "No posee cámara", 1,"top");
                }

                if (photoFile != null) {
                    // The authority string must match a FileProvider declared for this app, or
                    // getUriForFile throws IllegalArgumentException.
                    photoURI = FileProvider.getUriForFile(this,
                            "ar.com.quamelix.fileprovider", photoFile);


                    i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // An extra that only some camera apps read; apps that do not know it ignore
                    // it.
                    i.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);

                    // Set before launching so the shared result callback treats the result as a
                    // camera capture.
                    requestCodeaux=666;
                    mLauncher.launch(i);

                }

            } else{

                toastHelperv2.show(Toast.LENGTH_SHORT, "Error no posee una cámara", 1, "top");

            }

        } else {


            File storage= null;

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                storage = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }else {

                storage = new File( Rutas.rutaActualApp(this, FOTOSTEMP));

                if (!storage.exists()) {
                    storage.mkdirs();
                }
            }
            // Below N the output file is plain nombre.jpg with no random suffix. It is created
            // empty before the camera writes into it.
            File file = new File(storage, foto_select.getNombre()+ ".jpg");

            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            Log.i("existe file", "" + file.getAbsolutePath());

            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

            // Recorded before the launch because onActivityForResult and the later cleanup only
            // know the file by this path.
            absolutepath=file.getAbsolutePath();

            requestCodeaux=666;
            mLauncher.launch(i);

        }
    }

    private void crearActivityResult(){

        // RESULT_OK goes on to processing. RESULT_CANCELED, such as backing out of the camera,
        // only shows a toast. Any other code shows an error toast chosen by requestCodeaux.
        mLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() == Activity.RESULT_OK) {
                // With EXTRA_OUTPUT the camera writes to the given file, so onActivityForResult
                // reads the image from the recorded path and not from this intent.
                onActivityForResult(result.getData());
            } else if(result.getResultCode()==Activity.RESULT_CANCELED){
                toastHelperv2.show(Toast.LENGTH_SHORT, "Capturar imagen cancelado",
                        1, "top");
            }else {

                if(requestCodeaux==666) {
                    toastHelperv2.show(Toast.LENGTH_SHORT, "Error al capturar la imagen",1, "top");
                }else{
                    toastHelperv2.show(Toast.LENGTH_SHORT, "Error al obtener la imagen de la galería",
                            1, "top");
                }
            }
        });
    }

    /**
     * Decodes the capture at a reduced size, 1600 by 768 on N and above and 1024 by 768 below, and
     * corrects its orientation using the file path. It then writes the result as nombre.jpg into
     * FOTOSTEMP and shows it on camara. The bitmap field set here is what call_crear_objecto_foto
     * later saves.
     */
    private void onActivityForResult(Intent data)  {

        if(requestCodeaux==666){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                this.bitmap = SystemUtil.decodeSampledBitmapFromFile(mCurrentPhotoPath, 1600, 768);

                this.bitmap = SystemUtil.cambiarOrientacion(bitmap, mCurrentPhotoPath);

            } else {
                File f = new File(absolutepath);
                Log.i("existe abosulte", f.getAbsolutePath());
                this.bitmap = SystemUtil.decodeSampledBitmapFromFile(f.getAbsolutePath(), 1024, 768);

                this.bitmap = SystemUtil.cambiarOrientacion(bitmap, f.getAbsolutePath());
            }

            //grabar

            String path = Rutas.rutaActualApp(this, FOTOSTEMP);

            File folder = new File(path);

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The old preview copy is deleted first, so a repeated capture under the same name
            // replaces it.
            path = Rutas.rutaActualApp(this, FOTOSTEMP + foto_select.getNombre() + ".jpg");
            SystemUtil.borrarImagenString(path);

            SystemUtil.guardarImagen(bitmap,
                    foto_select.getNombre() + ".jpg", Rutas.rutaActualApp(this, FOTOSTEMP));
            this.camara.setImageBitmap(bitmap);
        }
    }

    /**
     * porque 0 offers to delete the pending capture files and leave. Any other value offers to
     * leave an edit without saving and touches no files.
     */
    private void dialogo_preguntar_salir_formulario(int porque) {

        alertDialogCustom = null;
        alertDialogCustom = new CustomDialogHelper(Formulario.this,
                0);
        alertDialogCustom.getBuilder().setCancelable(false);

        TextView titulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        titulo.setText(getResources().getString(R.string.p_atencion));

        TextView contenido = alertDialogCustom.getVista().findViewById(R.id.txt_content);

        Button cerrar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);

        confirmar.setText(getResources().getString(R.string.p_si));
        cerrar.setText(getResources().getString(R.string.p_no));

        cerrar.setOnClickListener(v -> alertDialogCustom.getAlert().cancel());

        if(porque==0) {
            contenido.setText("Existe imágenes pendientes de enviar.\n" +
                    "Desea borrar y cancelar la carga del formulario?");


            confirmar.setText(getResources().getString(R.string.p_si));
            cerrar.setText(getResources().getString(R.string.p_no));
            // After deleting, this re-enters onBackPressedProcess instead of finishing directly.
            // The capture file no longer exists, so the second pass leaves without asking again.
            confirmar.setOnClickListener(v -> {
                alertDialogCustom.getAlert().cancel();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and above the capture sits in FOTOSTEMP. The loop deletes every other
                    // file there, including the processed copy, and the capture itself is then
                    // removed by path, which leaves the folder empty.
                    File addfile = new File(mCurrentPhotoPath);

                    File directorio = new File(Rutas.rutaActualApp(Formulario.this, FOTOSTEMP));

                    if (directorio.exists()) {


                        File[] filearray = directorio.listFiles();

                        for (int i = 0; i <= filearray.length - 1; i++) {
                            if (!addfile.getName().equals(filearray[i].getName())) {
                                filearray[i].delete();
                            }
                        }
                    }
                    SystemUtil.borrarImagenString(mCurrentPhotoPath);


                } else {
                    // Below N, any file in DCIM/Camera with the capture's name is deleted too, and
                    // FOTOSTEMP is emptied except for the capture, which is then removed by path.
                    File addfile = new File(absolutepath);

                    File directorio =
                            new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM)
                                    + "/Camera");

                    if(directorio.exists()){
                        File[] filearray=directorio.listFiles();
                        for(int i=0; i<=filearray.length-1; i++){
                            if(addfile.getName().equals(filearray[i].getName())){
                                filearray[i].delete();
                            }
                        }
                    }

                    File directorioTemp = new File(Rutas.rutaActualApp(this, FOTOSTEMP));

                    if(directorioTemp.exists()){
                        File[] filearray=directorioTemp.listFiles();
                        for(int i=0; i<=filearray.length-1; i++){
                            //si son iguales se mantiene, sino se borra
                            if(!addfile.getName().equals(filearray[i].getName())){
                                filearray[i].delete();
                            }
                        }
                    }

                    SystemUtil.borrarImagenString(absolutepath);

                }

                // Re-entering the back logic lets the existence check decide again; with the
                // capture deleted, the second pass leaves without another prompt.
                onBackPressedProcess();
            });
        } else{

            contenido.setText("El formulario esta siendo modificado.\n" +
                    "Desea cancelar sin guardar los cambios?");

            // Leaves the edit without saving; the stored nombre.jpg and its row stay as they were.
            confirmar.setOnClickListener(v -> {
                alertDialogCustom.getAlert().cancel();

                pressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            });
        }



        // Built after both listeners are set, so each button already has its action when the
        // dialog shows.
        alertDialogCustom.createDialog();

    }

    /**
     * Runs after the user confirms sending or editing. It empties the temp folder and then saves
     * the in-memory bitmap as nombre.jpg in the app root. Modes 1 and 2 read the image from that
     * root, not from FOTOSTEMP. The bitmap field holds the last capture; it is only set in
     * onActivityForResult. Editing without a new capture keeps the saved image and position.
     */
    private void call_crear_objecto_foto() {

        //elimino las fotos temporales

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mCurrentPhotoPath != null) {
            // Empties FOTOSTEMP before the final copy is written to the app root: every other file
            // is deleted in the loop, then the capture itself by path.
            File addfile = new File(mCurrentPhotoPath);

            File directorio = new File(Rutas.rutaActualApp(Formulario.this, FOTOSTEMP));

            if (directorio.exists()) {


                File[] filearray = directorio.listFiles();

                for (int i = 0; i <= filearray.length - 1; i++) {
                    if (!addfile.getName().equals(filearray[i].getName())) {
                        filearray[i].delete();
                    }
                }
            }

            SystemUtil.borrarImagenString(mCurrentPhotoPath);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && absolutepath != null) {
            // Below N, a same-named file in DCIM/Camera is removed, then the rest of FOTOSTEMP,
            // then the capture by path.
            File addfile = new File(absolutepath);

            File directorio =
                    new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM)
                            + "/Camera");

            if(directorio.exists()){
                File[] filearray=directorio.listFiles();
                for(int i=0; i<=filearray.length-1; i++){
                    if(addfile.getName().equals(filearray[i].getName())){
                        filearray[i].delete();
                    }
                }
            }

            File directorioTemp = new File(Rutas.rutaActualApp(this, FOTOSTEMP));

            if(directorioTemp.exists()){
                File[] filearray=directorioTemp.listFiles();
                for(int i=0; i<=filearray.length-1; i++){
                    //si son iguales se mantiene, sino se borra
                    if(!addfile.getName().equals(filearray[i].getName())){
                        filearray[i].delete();
                    }
                }
            }
            SystemUtil.borrarImagenString(absolutepath);

        }

        // This is the only copy kept after cleanup. It must be written after the temp deletions
        // and before the database row and upload refer to it by nombre. A new capture also takes
        // the current position; without one the saved image and position stay.
        if (bitmap != null) {
            SystemUtil.guardarImagen(bitmap, foto_select.getNombre() + ".jpg",
                    Rutas.rutaActualApp(this, "") );
            foto_select.setLatitud(latitud);
            foto_select.setLongitud(longitud);
        }

        // estado is set to 0 on every save, edits included.
        foto_select.setEstado(0);

        // Uses the user loaded in ejecutarmain; the fecha set on the object and the one written to
        // the row come from two separate timestamp calls.
        foto_select.setIdus(usuarios.getId());
        foto_select.setFecha(SystemUtil.obtenerFechaConHoranew(false,"-",":"));


        // The row takes latitude and longitude from foto_select. After an edit with no new capture
        // these are the values loaded with the stored photo.
        ContentValues cv = new ContentValues();
        cv.put("nombre", foto_select.getNombre());
        cv.put("fecha", SystemUtil.obtenerFechaConHoranew(false,"-",":"));
        cv.put("latitud", foto_select.getLatitud());
        cv.put("longitud", foto_select.getLongitud());
        cv.put("estado", foto_select.getEstado());

        // The row is written with "nombre" passed as the key column. The returned text is trimmed,
        // and an empty result means no error.
        String error = Mbase.guardarDatos(cv,
                "fotos",
                "nombre",
                true,
                this,
                getResources().getString(R.string.app_name_db)).trim();

        // A save error is only logged; the flow still goes on to the upload or the offline exit.
        if (!error.isEmpty()) {
            Log.i(TAG, "error "+error);
        }

        //luego de guardado, se envia automaticamente si hay conexion
        if (SystemUtil.tieneConexionv2(this)) {
            call_upLoad_imagen(foto_select);
        }else{

            toastHelperv2.show(Toast.LENGTH_SHORT,
                    getResources().getString(R.string.progress_wifi_capturar),
                    1, "bottom");

            // Repeats the temp cleanup on the offline path before the activity closes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mCurrentPhotoPath != null) {
                File addfile = new File(mCurrentPhotoPath);

                File directorio = new File(Rutas.rutaActualApp(Formulario.this, FOTOSTEMP));

                if (directorio.exists()) {


                    File[] filearray = directorio.listFiles();

                    for (int i = 0; i <= filearray.length - 1; i++) {
                        if (!addfile.getName().equals(filearray[i].getName())) {
                            filearray[i].delete();
                        }
                    }
                }

                SystemUtil.borrarImagenString(mCurrentPhotoPath);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && absolutepath != null) {
                File addfile = new File(absolutepath);

                File directorio =
                        new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM)
                                + "/Camera");

                if(directorio.exists()){
                    File[] filearray=directorio.listFiles();
                    for(int i=0; i<=filearray.length-1; i++){
                        if(addfile.getName().equals(filearray[i].getName())){
                            filearray[i].delete();
                        }
                    }
                }

                File directorioTemp = new File(Rutas.rutaActualApp(this, FOTOSTEMP));

                if(directorioTemp.exists()){
                    File[] filearray=directorioTemp.listFiles();
                    for(int i=0; i<=filearray.length-1; i++){
                        //si son iguales se mantiene, sino se borra
                        if(!addfile.getName().equals(filearray[i].getName())){
                            filearray[i].delete();
                        }
                    }
                }
                SystemUtil.borrarImagenString(absolutepath);

            }
            // Leaves right away after the offline toast, without waiting for any dialog.
            pressedCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The process gets the Foto just saved and reports through responseUpload on this activity.
     */
    private void call_upLoad_imagen(Foto foto) {
        ProcesoSubirPublicacion procesoSubirPublicacion = new ProcesoSubirPublicacion(this, foto);
        procesoSubirPublicacion.delegate = Formulario.this;
        procesoSubirPublicacion.onPreExecute();
        procesoSubirPublicacion.execute();
    }


    /**
     * Both outcomes show a non-cancelable dialog whose button closes the activity, so the screen
     * ends after any upload attempt. On failure the dialog tells the user the publication will
     * stay pending.
     */
    @Override
    public void responseUpload(boolean success, String message, Foto foto) {

        if (success) {
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 0);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_exito));

            TextView contenido = v_imagen.getVista().findViewById(R.id.txt_content);
            contenido.setText(message);

            Button cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar.setText(getResources().getString(R.string.p_cerrar));

            v_imagen.createDialog();

            cerrar.setOnClickListener(v -> {
                v_imagen.getAlert().cancel();

                pressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            });

        } else {
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 3);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_title_error));

            TextView contenido = v_imagen.getVista().findViewById(R.id.txt_error);
            contenido.setText(message + "\n" + "La publicación sera guardada como pendiente de envio.");

            Button cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);

            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            cerrar.setText(getResources().getString(R.string.p_cerrar));

            v_imagen.createDialog();

            cerrar.setOnClickListener(v -> {
                v_imagen.getAlert().cancel();
                pressedCallback.setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            });
        }
    }


}
