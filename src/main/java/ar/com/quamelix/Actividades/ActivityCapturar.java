/*
 * Shows the photo publications stored by Mbase.getAllFotos in a list and, on each tap, a menu for
 * the chosen Foto to send it if pending, open its coordinates in Google Maps, open it in
 * Formulario, or delete it. Deletes and uploads run through ProcesoEliminarPublicacion and
 * ProcesoSubirPublicacion, which report back via the Ipublicacion callbacks responseDelete and
 * responseUpload; each result dialog reloads the list when closed. A camera path launches
 * ACTION_IMAGE_CAPTURE into a file, decodes and rotates the result, shows a preview, then saves
 * the JPEG and its row with estado 0 before trying an upload. The chosen item travels between
 * dialogs and callbacks in the foto_select field, and the file path in mCurrentPhotoPath or
 * absolutepath, so those must be set before the later steps read them.
 */
package ar.com.quamelix.Actividades;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.quamelix.Adapters.ArrayFotosAdapter;
import ar.com.quamelix.Adapters.ArrayMenuListAdapter;
import ar.com.quamelix.AsyncTask.ProcesoEliminarPublicacion;
import ar.com.quamelix.AsyncTask.ProcesoSubirPublicacion;
import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.Interfaces.Ipublicacion;
import ar.com.quamelix.Models.Mbase;
import ar.com.quamelix.R;

import com.google.gson.Gson;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own delegate for both background processes (Ipublicacion) and its own
 * pull-to-refresh listener, so every reload goes through setearAdaptador.
 */
public class ActivityCapturar extends AppCompatActivity implements  Ipublicacion, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "ActivityCapturar";
    private Button abrir;
    private ListView list_fotos;
    private ImageView volver;
    /**
     * Path of the capture file on devices below Android 7 (N); set in capturarImagen and read back
     * when the result arrives and when the temp file is deleted.
     */
    private String absolutepath;
    /**
     * Both start at 0.00 in ejecutarmain and gate capture in call_editar_publicacion, which only
     * opens the camera when both differ from 0.00; they are also copied into the saved row.
     */
    private Double latitud,longitud;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the per-item options dialog so the list and close listeners can cancel it; replaced on
     * every tap.
     */
    private CustomDialogHelper menu;
    private SharedPreferences sharedPref;
    /**
     * Shared by the image preview and by the upload and delete result dialogs; each new dialog
     * overwrites the previous reference.
     */
    private CustomDialogHelper v_imagen;
    private Usuarios usuarios;
    private Intent serviceIntent;
    /**
     * Set to 666 before launching the camera; the result callback reads it to tell a camera
     * failure from a gallery one and onActivityForResult only processes the result when it is 666.
     */
    private int requestCodeaux;

    /**
     * File path of the capture target on Android 7 and above, filled by createImageFile and read
     * when decoding and when deleting the temp file.
     */
    private String mCurrentPhotoPath;
    private Uri photoURI;
    private String currentPhotoName;
    private Bitmap bitmap;
    private Bitmap bitmapOriginal;
    /**
     * Item the confirm dialog, capture, preview and save steps act on; it must be set by
     * call_dialog_editar_borrar_publicacion before createImageFile or dialogoVentanaImagen run, as
     * they dereference it.
     */
    private Foto  foto_select;
    private ToastHelperv2 toastHelperv2;
    private ActivityResultLauncher<Intent> mLauncher;
    private CustomDialogHelper alertDialogCustom;


    /**
     * Reloads the list each time the activity becomes visible, so items added or edited in
     * Formulario show up after returning.
     */
    @Override
    protected void onStart() {
        setearAdaptador();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pull-to-refresh rebuilds the adapter from the database; setearAdaptador stops the spinner at
     * the end.
     */
    @Override
    public void onRefresh() {
        setearAdaptador();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // A font scale below 1.20 counts as normal; for example 1.3 on a normal screen picks
        // activity_capturar_font_large, and 1.0 on a non-normal screen picks
        // activity_capturar_small.
        boolean normalFont = getResources().getConfiguration().fontScale < 1.20;
        boolean normalScreen = SystemUtil.isScreenNormal(this);
        // The else belongs to the outer screen-size check, giving four layouts: normal or small
        // screen, each with normal or large font.
        if(normalScreen)
            if(normalFont)
                setContentView(R.layout.activity_capturar_v2);
            else
                setContentView(R.layout.activity_capturar_font_large);
    else
            if(normalFont)
                setContentView(R.layout.activity_capturar_small);
            else
                setContentView(R.layout.activity_capturar_small_font_large);

        // Views must be bound before ejecutarmain, which attaches listeners to them and fills the
        // list.
        iniciarVariables();
        ejecutarmain();
    }
    private void iniciarVariables() {
        abrir = findViewById(R.id.abrir);
        list_fotos = findViewById(R.id.list_fotos);
        volver = findViewById(R.id.volver);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        SystemUtil.applyEdgeToEdgeInsets(abrir,false,false);
    }
    private void iniciar_eventos(){
        abrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Formulario.class);
                i.putExtra("adm",0);
                startActivity(i);
            }
        });
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCapturar.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }
    private void ejecutarmain() {
        latitud = 0.00;
        longitud = 0.00;
        // Loads the user with code 0; its correo labels the Maps link and its id is stamped on a
        // photo when a capture is accepted.
        usuarios = Mbase.getUsByCod(0,this);
        iniciar_eventos();
        // The toast helper must exist before setearAdaptador, which shows a toast when there are
        // no records.
        toastHelperv2 = new ToastHelperv2(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // First load of the list; onStart loads it again right after, so the query runs twice on
        // first launch.
        setearAdaptador();
    }
    /**
     * Picks a row layout by the same 1.20 font-scale rule and screen check as onCreate: opc 0
     * gives a photo-list row layout, any other value a menu-list row layout; for example opc 1
     * with a large font on a small screen gives list_item_small_font_large.
     */
    private int getLayout(Context context, int opc){
        boolean normalFont = context.getResources().getConfiguration().fontScale < 1.20;
        boolean normalScreen = SystemUtil.isScreenNormal(context);
        int retorno = 0;
        // Nested ifs without braces: each else pairs with the nearest unmatched if, which the
        // indentation follows.
        if(opc == 0)
            if(normalScreen)
                if(normalFont)
                    retorno = R.layout.item_fotos;
                else
                    retorno = R.layout.item_fotos_font_large;
            else
                if(normalFont)
                    retorno = R.layout.item_fotos_small;
                else
                    retorno = R.layout.item_fotos_small_font_large;
        else
            if(normalScreen)
                if(normalFont)
                    retorno = R.layout.list_item;
                else
                    retorno = R.layout.list_item_font_large;
            else
                if(normalFont)
                    retorno = R.layout.list_item_small;
                else
                    retorno = R.layout.list_item_small_font_large;

        return retorno;
    }
    private void setearAdaptador(){
        // Queries all photos with both filter arguments at 0; the list is rebuilt from scratch on
        // every call.
        final ArrayList<Foto> arrayFotos = Mbase.getAllFotos(ActivityCapturar.this,0,0);
        // A null result and an empty list are handled alike: the adapter is removed so stale rows
        // disappear, and a "no records" toast is shown.
        if(arrayFotos != null){
            if(arrayFotos.size() > 0){
                final ArrayFotosAdapter arrayFotosAdapter = new ArrayFotosAdapter(this,getLayout(this,0),arrayFotos);
                list_fotos.setAdapter(arrayFotosAdapter);
                list_fotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row is handed over as the Foto object, which the menu keeps
                        // for every later action.
                        call_menu_option((Foto) parent.getItemAtPosition(position));
                    }
                });
            }else {
                list_fotos.setAdapter(null);
                toastHelperv2.show(Toast.LENGTH_SHORT, "No hay registros cargados", 1, "top");
            }
        }else {
            list_fotos.setAdapter(null);
            toastHelperv2.show(Toast.LENGTH_SHORT, "No hay registros cargados", 1, "top");
        }
        // Always stops the pull-to-refresh spinner, whether or not records were found, so a
        // refresh never stays spinning.
        swipeRefreshLayout.setRefreshing(false);

    }
    private void call_menu_option( final Foto item_selected) {
        menu = null;
        // Type 5 dialog provides the list, close button, cancel button, search input and title;
        // cancel and search are hidden because only a plain option list is needed.
        menu = new CustomDialogHelper(this, 5);
        menu.getBuilder().setCancelable(true);
        ListView listView = menu.getVista().findViewById(R.id.v_list);
        Button btn_cerrar = menu.getVista().findViewById(R.id.btn_dialog_confirm);
        View btn_cancelar = menu.getVista().findViewById(R.id.btn_dialog_cancelar);
        View input_buscar = menu.getVista().findViewById(R.id.input_buscar_dialog);
        TextView txtTitulo = menu.getVista().findViewById(R.id.title_txt);
        btn_cancelar.setVisibility(View.GONE);
        input_buscar.setVisibility(View.GONE);

        txtTitulo.setText(getResources().getString(R.string.p_seleccionar)+ " opción");
        btn_cerrar.setText(getResources().getString(R.string.p_cerrar));
        btn_cerrar.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btn_cerrar.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_effect));
        // The close button gets a height of 40 (pixels, as LayoutParams takes raw pixels) on
        // non-normal screens and wraps its content on normal ones.
        int height = 40;
        if(SystemUtil.isScreenNormal(this))
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        btn_cerrar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
        ArrayList<String> dataname = new ArrayList<>();
        Gson gson = new Gson();
        // Logs the selected item serialized to JSON with Gson for tracing.
        Log.i(TAG, "imagen seleccionada:" +gson.toJson(item_selected));
        //cuando el estado de la foto es 0,se debe dar opcion a enviar la publicación pendiente al servidor
        if(item_selected.getEstado() == 0)
            dataname.add("Enviar la publicación pendiente al servidor");
        // The remaining four entries are always present, so pending items show five options and
        // others four; this order fixes the positions used in the click handler.
        dataname.add("Ver ubicación obtenida en Google Maps");
        dataname.add("Modificar publicación");
        dataname.add("Eliminar publicación");
        dataname.add("Ver publicación");

        ArrayMenuListAdapter arrayListDialogAdapter = new ArrayMenuListAdapter(this,getLayout(this,1),dataname);
        listView.setAdapter(arrayListDialogAdapter);

        btn_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.getAlert().cancel();
            }
        });

        // Dismisses the menu before acting so the new dialog or activity is not stacked on top of
        // it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.getAlert().cancel();
                // Positions shift by one for pending items: for estado 0, "Eliminar" is position
                // 3; for any other estado it is position 2, handled in the second switch.
                if(item_selected.getEstado() == 0)
                    switch (position){
                        case 0:
                            call_enviar_pendiente(item_selected);
                            break;
                        case 1:
                            // Builds a Maps query "loc:lat,lng" followed by a parenthesised label
                            // with the user's email and the photo name, for example
                            // loc:-34.6,-58.4 ,(Usuario: ... Foto: ...).
                            String url = "http://maps.google.com/maps?q=loc:"
                                    + item_selected.getLatitud() + ","
                                    +item_selected.getLongitud() +" ,(Usuario: "
                                    + usuarios.getCorreo()+"\n" +
                                    "Foto:"+item_selected.getNombre() +")";

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Restricting the intent to the Google Maps package makes it open
                            // there instead of showing a chooser.
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);

                            break;
                        case 2:
                            // "Modificar publicación" opens Formulario with adm 2 and the photo
                            // id; "Ver publicación" opens it with adm 1, and the add button uses
                            // adm 0 with no id.
                            Intent i = new Intent(getApplicationContext(), Formulario.class);
                            i.putExtra("adm",2);
                            i.putExtra("id", item_selected.getId());
                            startActivity(i);
                            break;
                        case 3:
                            call_dialog_editar_borrar_publicacion(item_selected,1);
                            break;
                        default:
                            // Default covers the last entry, "Ver publicación", which is position
                            // 4 here.
                            Intent i2 = new Intent(getApplicationContext(), Formulario.class);
                            i2.putExtra("adm",1);
                            i2.putExtra("id", item_selected.getId());
                            startActivity(i2);
                            break;
                    }
                else
                    switch (position){
                        // Non-pending items: 0 Maps, 1 modify, 2 delete, and the default branch
                        // for view at position 3.
                        case 0:
                            String url = "http://maps.google.com/maps?q=loc:"
                                    + item_selected.getLatitud() + ","
                                    +item_selected.getLongitud() +" ,(Usuario: "
                                    + usuarios.getCorreo()+"\n" +
                                    "Foto:"+item_selected.getNombre() +")";

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                            break;
                        case 1:
                            Intent i = new Intent(getApplicationContext(), Formulario.class);
                            i.putExtra("adm",2);
                            i.putExtra("id", item_selected.getId());
                            startActivity(i);
                            break;
                        case 2:
                            call_dialog_editar_borrar_publicacion(item_selected,1);
                            break;
                        default:
                            Intent i2 = new Intent(getApplicationContext(), Formulario.class);
                            i2.putExtra("adm",1);
                            i2.putExtra("id", item_selected.getId());
                            startActivity(i2);
                            break;
                    }
            }
        });
        menu.createDialog();
    }

    /**
     * Confirmation dialog shared by modify (opc 0) and delete (any other opc); the menu only calls
     * it with 1.
     */
    private void call_dialog_editar_borrar_publicacion(Foto foto_select,final int opc) {
        // Stores the item in the field because the delete, capture and save steps read foto_select
        // instead of taking a parameter.
        this.foto_select = foto_select;
        alertDialogCustom = null;
        // Not cancelable, so the user must choose one of the two buttons.
        alertDialogCustom = new CustomDialogHelper(this, 0);
        alertDialogCustom.getBuilder().setCancelable(false);

        TextView textViewTitulo = alertDialogCustom.getVista().findViewById(R.id.title_txt);
        textViewTitulo.setText(getResources().getString(R.string.p_atencion));
        TextView txt_content = alertDialogCustom.getVista().findViewById(R.id.txt_content);
        Button btn_cancelar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_cerrar);
        Button btn_confirmar = alertDialogCustom.getVista().findViewById(R.id.dialog_button_confirm);

        // Only the message text and confirm label change with opc; the same buttons are reused for
        // both actions.
        if(opc == 0){
            txt_content.setText(getResources().getString(R.string.capturar_modificar_confirm));
            btn_confirmar.setText(getResources().getString(R.string.p_modificar));
        }else{
            txt_content.setText(getResources().getString(R.string.capturar_borrar_confirm));
            btn_confirmar.setText(getResources().getString(R.string.p_borrar));
        }
        btn_cancelar.setText(getResources().getString(R.string.p_cancelar));

        // The dialog is shown before its listeners are set; the buttons were already looked up
        // from the same view, so the listeners still apply.
        alertDialogCustom.createDialog();

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogCustom.getAlert().cancel();
            }
        });

        // Closes the dialog first, then runs the chosen action, whose own dialogs or camera screen
        // follow.
        btn_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogCustom.getAlert().cancel();
                if(opc == 0)
                    call_editar_publicacion();
                else
                    call_borrar_publicacion();
            }
        });

    }

    private void call_borrar_publicacion() {
        // The process receives the item saved in foto_select by the confirmation dialog.
        ProcesoEliminarPublicacion procesoEliminarPublicacion = new ProcesoEliminarPublicacion(this,foto_select);
        // Setting the delegate routes the outcome to responseDelete below.
        procesoEliminarPublicacion.delegate = this;
        procesoEliminarPublicacion.onPreExecute();
        procesoEliminarPublicacion.execute();
    }

    /**
     * Ipublicacion callback with the delete outcome and a message to show; both branches reload
     * the list only when the user closes the dialog.
     */
    @Override
    public void responseDelete(boolean resultado, String data) {
        // Success uses a type 0 dialog with the message in txt_content; failure uses a type 3
        // dialog with it in txt_error, so the ids differ by branch.
        if(resultado){
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 0);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_exito));

            TextView mensaje = v_imagen.getVista().findViewById(R.id.txt_content);
            mensaje.setText(data);

            Button btn_cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            btn_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_imagen.createDialog();
            btn_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_imagen.getAlert().cancel();
                    setearAdaptador();
                }
            });
        }else{
            // The failure dialog still refreshes the list on close so it matches the database
            // state.
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 3);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_title_error));
            TextView mensaje = v_imagen.getVista().findViewById(R.id.txt_error);
            mensaje.setText(data);

            Button btn_cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            btn_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_imagen.createDialog();
            btn_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_imagen.getAlert().cancel();
                    setearAdaptador();
                }
            });
        }
    }

    /**
     * Capture only starts when both coordinates differ from 0.00; with either at 0.00 nothing
     * happens and no message is shown.
     */
    private void call_editar_publicacion() {
        //solo se captura la imagen si se obtuvieron ambas coordenadas
        if(latitud != 0.00 && longitud != 0.00)
            capturarImagen();
    }

    /**
     * Sends an already stored pending item; it does not touch the database first.
     */
    private void call_enviar_pendiente(Foto foto_select) {

        // Offline, a toast explains it and the list is reloaded, leaving the item pending.
        if(SystemUtil.tieneConexionv2(this))
            call_upLoad_imagen(foto_select);
        else{
            toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.progress_wifi_capturar),  1,"bottom");
            setearAdaptador();
        }
    }
    //cree un jpeg temporal
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = foto_select.getNombre();
        // The directory comes from Rutas.rutaActualApp with an empty file name, the same base used
        // when the final JPEG is saved.
        File storageDir = new File(Rutas.rutaActualApp(this,""));
        // createTempFile adds a generated part between prefix and suffix, so the temp name differs
        // from the final nombre.jpg; File.createTempFile rejects prefixes shorter than three
        // characters with IllegalArgumentException.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Remembered so the result handler can decode the file and the preview buttons can delete
        // it.
        mCurrentPhotoPath = image.getPath();
        return image;
    }


    //lanza la cámara para capturar la imagen
    private void capturarImagen() {
        // Android 7 and above pass a FileProvider content URI as the output; older versions pass a
        // file URI.
        Intent captura = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //si es igual o mayor al android 7
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ){
            // resolveActivity returns null when no app handles image capture, which leads to the
            // "no camera" toast.
            if (captura.resolveActivity(getPackageManager()) != null ) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    toastHelperv2.show(Toast.LENGTH_SHORT, "No posee cámara",  1,"top");
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws.
                    photoURI = FileProvider.getUriForFile(this,
                            "ar.com.quamelix.fileprovider",
                            photoFile);
                    // With EXTRA_OUTPUT the camera writes the full image to this URI, which is why
                    // the result handler reads the file instead of the returned Intent.
                    captura.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    captura.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    captura.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    // Marks this launch as a camera request for the result callback.
                    requestCodeaux = 666;
                    mLauncher.launch(captura);
                }
            }else
                toastHelperv2.show(Toast.LENGTH_SHORT, "Error no posee una cámara",  1,"top");
        }else {//android menor a Nougat
            // Picks the directory for the output file, which gets nombre plus ".jpg" as its name.
            File directory = null;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                directory =  getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            else
                directory = new File(Rutas.rutaActualApp(this,""));
            // se crea el nombre del archivo
            File photo = new File(directory + foto_select.getNombre()+".jpg");
            if (!photo.exists()) { // si no existe lo creo
                try {
                    photo.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.i("existe file", photo.getAbsolutePath() + "");
            captura.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));// con el nombre
            // Saved for the result handler and for deleting the file afterwards.
            absolutepath = photo.getAbsolutePath();
            requestCodeaux = 666;
            mLauncher.launch(captura);
        }
    }
    /**
     * Registers the launcher used by capturarImagen; androidx requires registerForActivityResult
     * before the activity reaches STARTED, and mLauncher must be set before any launch.
     */
    private void crearActivityResult(){
        // StartActivityForResult passes the raw result code and data; the code is checked below.
        mLauncher =registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // RESULT_OK leads to decoding; RESULT_CANCELED shows a cancel toast; any
                        // other code shows an error chosen by requestCodeaux.
                        if (result.getResultCode() == Activity.RESULT_OK)
                            ActivityCapturar.this.onActivityForResult(result.getData());
                        else
                        if (result.getResultCode() == Activity.RESULT_CANCELED)
                            toastHelperv2.show(Toast.LENGTH_SHORT, "Capturar imagen cancelado",  1,"top");
                        else {
                            // 666 marks the camera, so the error names the camera; any other value
                            // names the gallery.
                            if (requestCodeaux == 666)
                                toastHelperv2.show(Toast.LENGTH_SHORT, "Error al capturar la imagen",  1,"top");
                            else
                                toastHelperv2.show(Toast.LENGTH_SHORT, "Error al obtener la imagen de la galería",  1,"top");
                        }
                    }
                });
    }
    //onActivityResult
    private void onActivityForResult(Intent data) {
        // The data Intent is not used: the image is read from the file path saved before launch.
        if (requestCodeaux  ==  666) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Decodes a downsampled bitmap bounded by 1600 by 768 on Android 7 and above (1024
                // by 768 below), then cambiarOrientacion adjusts rotation using the same file.
                bitmap = SystemUtil.decodeSampledBitmapFromFile(mCurrentPhotoPath,1600,768);
                bitmap = SystemUtil.cambiarOrientacion(bitmap,mCurrentPhotoPath);
            } else {
                File file = new File(absolutepath);
                Log.i("existe abosulte", file.getAbsolutePath());
                bitmap = SystemUtil.decodeSampledBitmapFromFile(file.getAbsolutePath(),1024, 768);
                bitmap = SystemUtil.cambiarOrientacion(bitmap,file.getAbsolutePath());
            }
            // The decoded bitmap in the field is what the preview shows and what is saved if the
            // user accepts.
            dialogoVentanaImagen();
        }
    }
    private void dialogoVentanaImagen() {
        // Type 1 dialog provides the zoomable photo view and accept and cancel buttons; it cannot
        // be dismissed without choosing one.
        v_imagen = new CustomDialogHelper(this, 1);
        v_imagen.getBuilder().setCancelable(false);
        Button aceptar = v_imagen.getVista().findViewById(R.id.dialog_button_confirm);
        Button cancelar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);

        ZoomageView photo = v_imagen.getVista().findViewById(R.id.photo);
        // The bitmap is set after the dialog is shown; the view was already found, so it still
        // appears.
        v_imagen.createDialog();

        photo.setImageBitmap(bitmap);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting replaces any existing nombre.jpg with the new bitmap, stores the row,
                // tries an upload, then deletes the temp capture file.
                v_imagen.getAlert().cancel();
                //elimino si tiene publicado el archivo para luego guardarlo nuevamente
                SystemUtil.borrarImagenString(Rutas.rutaActualApp(ActivityCapturar.this,foto_select.getNombre()+".jpg"));
                //guardo la imagen como jpg
                SystemUtil.guardarImagen(bitmap,foto_select.getNombre()+".jpg",Rutas.rutaActualApp(ActivityCapturar.this,""));
                // Estado 0 marks the item pending, so if the upload fails or there is no
                // connection the menu will offer "send pending" for it.
                foto_select.setEstado(0);
                foto_select.setLatitud(latitud);
                foto_select.setLongitud(longitud);
                foto_select.setIdus(usuarios.getId());
                foto_select.setFecha(SystemUtil.obtenerFechaConHoranew(false,"-",":"));
                // The row carries nombre, fecha, latitud, longitud and estado; the user id set
                // above goes only into the object passed to the upload, not into the row.
                ContentValues values = new ContentValues();
                values.put("nombre",foto_select.getNombre());
                values.put("fecha",SystemUtil.obtenerFechaConHoranew(false,"-",":"));
                values.put("latitud",foto_select.getLatitud());
                values.put("longitud",foto_select.getLongitud());
                values.put("estado",foto_select.getEstado());
                // Saves into the "fotos" table with "nombre" as the key column in the database
                // named by app_name_db; a non-empty returned string is logged as an error.
                String error =  Mbase.guardarDatos(values,"fotos","nombre",true,ActivityCapturar.this,getResources().getString(R.string.app_name_db)).trim();
                if(error.length() > 0)
                    Log.i(TAG, "error " + error);
                    if(SystemUtil.tieneConexionv2(ActivityCapturar.this))
                        call_upLoad_imagen(foto_select);
                    else {
                        toastHelperv2.show(Toast.LENGTH_SHORT, getResources().getString(R.string.progress_wifi_capturar), 1, "bottom");
                        setearAdaptador();
                    }

                // Removes the camera's output after the bitmap has been saved under its final
                // name.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    SystemUtil.borrarImagenString(mCurrentPhotoPath);
                }else{
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera");
                    if(file.exists()){
                        File files[] = file.listFiles();
                        for(int i = 0; i <= files.length-1; i++){
                            if(i == files.length-1){
                                files[i].delete();
                                break;
                            }
                        }
                    }
                    SystemUtil.borrarImagenString(absolutepath);
                }
            }
        });
        // Cancelling discards the capture: only the temp file is deleted and nothing is written to
        // the database.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_imagen.getAlert().cancel();
                // Android 7 and above delete the createImageFile path; older versions also clear a
                // DCIM/Camera entry and the absolutepath file.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                    SystemUtil.borrarImagenString(mCurrentPhotoPath);
                else{
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera");
                    if(file.exists()){
                        File files[] = file.listFiles();
                        for(int i = 0; i <= files.length-1; i++){
                            if(i == files.length-1){
                                files[i].delete();
                                break;
                            }
                        }
                    }
                    SystemUtil.borrarImagenString(absolutepath);
                }

            }
        });
    }

    /**
     * Uploads the given item; called from the send-pending option and after a capture is accepted
     * while online.
     */
    private void call_upLoad_imagen(Foto foto_select) {
        ProcesoSubirPublicacion procesoSubirPublicacion = new ProcesoSubirPublicacion(this,foto_select);
        // Setting the delegate routes the result to responseUpload below.
        procesoSubirPublicacion.delegate = this;
        procesoSubirPublicacion.onPreExecute();
        procesoSubirPublicacion.execute();
    }

    /**
     * Ipublicacion callback with the upload outcome; like responseDelete, each branch reloads the
     * list when the dialog is closed.
     */
    @Override
    public void responseUpload(boolean resultado, String data, Foto foto) {
        // The success dialog only shows the returned message; this activity does not change the
        // item's estado here.
        if(resultado){
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 0);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_exito));

            TextView mensaje = v_imagen.getVista().findViewById(R.id.txt_content);
            mensaje.setText(data);

            Button btn_cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            btn_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_imagen.createDialog();
            btn_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_imagen.getAlert().cancel();
                    setearAdaptador();
                }
            });
        }else{
            // Failure leaves the row as it was saved, with estado 0, so it stays listed as
            // pending.
            v_imagen = null;
            v_imagen = new CustomDialogHelper(this, 3);
            v_imagen.getBuilder().setCancelable(false);

            TextView titulo = v_imagen.getVista().findViewById(R.id.title_txt);
            titulo.setText(getResources().getString(R.string.p_title_error));
            TextView mensaje = v_imagen.getVista().findViewById(R.id.txt_error);
            // Adds a line telling the user the publication will stay pending, matching the estado
            // 0 already stored.
            mensaje.setText(data +"\nLa publicación sera guardada como pendiente de envio.");
            Button btn_cerrar = v_imagen.getVista().findViewById(R.id.dialog_button_cerrar);
            v_imagen.getVista().findViewById(R.id.dialog_button_confirm).setVisibility(View.GONE);
            btn_cerrar.setText(getResources().getString(R.string.p_cerrar));
            v_imagen.createDialog();
            btn_cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    v_imagen.getAlert().cancel();
                    setearAdaptador();
                }
            });
        }
    }

}
