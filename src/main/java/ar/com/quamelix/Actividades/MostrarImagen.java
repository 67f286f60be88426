/*
 * Shows one JPEG from the app's storage full screen, with a back arrow. The file name comes from
 * the "nombre" extra. An "opc" extra of 0 looks in the fotostemp folder under the path from
 * Rutas.rutaActualApp; any other value looks at the top of that path. If the file exists, it is
 * decoded into a bitmap and set on the image view.
 */
package ar.com.quamelix.Actividades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.quamelix.Adapters.ArrayCiudadesListAdapter;
import ar.com.quamelix.Adapters.ArrayMenuListAdapter;
import ar.com.quamelix.Adapters.ArrayProvinciasListAdapter;
import ar.com.quamelix.Clases.Ciudades;
import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Provincias;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Clases.Usuarios;
import ar.com.quamelix.Helpers.CustomDialogHelper;
import ar.com.quamelix.Helpers.ToastHelperv2;
import ar.com.quamelix.R;

import java.io.File;
import java.util.ArrayList;

public class MostrarImagen extends AppCompatActivity {

    private LinearLayout abrir,select_alim,select_provincia,select_ciudad,select_tenencia,select_tenencia_cabras,select_faena,select_hilatidosis,select_praziquantel,lay_botones;
    private TextView text_alim,text_tenencia,text_faena,text_tenencia_cabras,text_hilatidosis,text_praziquantel,text_provincia,text_ciudad,dir,cabras,integrantes,perros,menores,tel,rec_title,reg_rec_title;
    private String faena_select, hilatidosis_select, praziquantel_select,alim_select,mCurrentPhotoPath,absolutepath,perros_select,currentPhotoName,tenencia_cabras_select;
    private Uri photoURI;
    private CustomDialogHelper menu,alertDialogCustom,v_imagen;
    private ArrayCiudadesListAdapter arrCiudades;
    private ArrayProvinciasListAdapter arr;
    private ArrayMenuListAdapter menuListAdapter;
    private int opcion_menu_select,requestCodeaux;
    private Provincias provincias_selected;
    private ArrayList<Provincias> arrProv;
    private ArrayList<String> menu_select,errorMsj;
    private ArrayList<Ciudades> arrCiud;
    private Ciudades ciudades_selected;
    private ImageView volver,imagen;
    private ListView list_fotos,v_list;
    private Usuarios usuarios;
    private Foto foto_select;
    private Intent serviceIntent;
    private Bitmap bitmap,bitmapOriginal;
    private Button v_button_cancelar,btn_guardar,btn_cancelar,btn_sacar_foto;
    /**
     * Slashes on both sides let it be joined straight to the file name to form a subfolder path.
     */
    private static final String FOTOSTEMP = "/fotostemp/";
    private ActivityResultLauncher<Intent> mLauncher;
    private SharedPreferences sharedPref;
    private Double latitud,longitud;
    private ToastHelperv2 toastHelperv2;
    public static final String TAG = "Formulario";
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostrar_imagen);
        iniciarVariables();
        ejecutarmain();
    }

    private void iniciarVariables(){
        volver = findViewById(R.id.volver);
        imagen = findViewById(R.id.imagen);
    }

    private void iniciar_eventos(){
        volver.setOnClickListener(view -> {
            getOnBackPressedDispatcher().onBackPressed();
        });
    }

    /**
     * Without a "nombre" extra the image stays blank and only the back arrow is wired. With
     * "nombre" = "abc" and "opc" = 0, the path asked for is "/fotostemp/abc.jpg". A missing "opc"
     * reads as 0 through Bundle.getInt, so it also uses fotostemp.
     */
    private void ejecutarmain(){
        if (getIntent().hasExtra("nombre")){
            File fileImagen;
            bundle = getIntent().getExtras();
            if (bundle.getInt("opc")==0) {
                fileImagen = new File(Rutas.rutaActualApp(MostrarImagen.this,FOTOSTEMP + bundle.getString("nombre") + ".jpg"));
            } else {
                fileImagen = new File(Rutas.rutaActualApp(MostrarImagen.this,"/" + bundle.getString("nombre") + ".jpg"));
            }
            // A missing file leaves the view unchanged. decodeFile returns null for a file it
            // cannot decode, which leaves the view empty.
            if (fileImagen.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileImagen.getAbsolutePath());
                imagen.setImageBitmap(bitmap);
            }
        }
        iniciar_eventos();
    }


}
