/*
 * Shows each Foto as a row with its name, date, latitude, longitude, send state and a thumbnail.
 * getView takes the Foto at the given position, fills the caller's layout through a ViewHolder
 * kept on the row's tag, and builds labelled strings from the Foto's getters. It then loads the
 * thumbnail with Picasso from the app's <nombre>.jpg file. The send state decides both the state
 * text and its colour.
 */
package ar.com.quamelix.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.quamelix.Clases.Foto;
import ar.com.quamelix.Clases.Rutas;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.R;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Adaptador para la lista de fotos
 */
public class ArrayFotosAdapter extends ArrayAdapter<Foto> {
    private Context context;
    private List<Foto> list;
    private int layoutId;
    /**
     * Holds the Foto of the row being bound; getView overwrites it on every call, so its value
     * only means something during that call.
     */
    private Foto currentFoto;
    private Integer pos;
    private static class ViewHolder {
        public TextView nombre, fecha, estado,latitud,longitud;
        public ImageView thumb_img;
    }
    public ArrayFotosAdapter(Context context,int layoutId, List<Foto> list){
        super(context,layoutId,list);
        this.layoutId = layoutId;
        this.context = context;
        this.list = list;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        currentFoto = list.get(position);
        View v;
        ViewHolder holder;
        if(view == null){
            holder = new ArrayFotosAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The caller's layout must hold the ids nombre, fecha, estado, latitud, longitud and
            // thumb_img, because each holder field is read from these ids and later has its text
            // or image set.
            v = inflater.inflate(layoutId, parent, false);
            holder.nombre = v.findViewById(R.id.nombre);
            holder.fecha = v.findViewById(R.id.fecha);
            holder.estado = v.findViewById(R.id.estado);
            holder.latitud = v.findViewById(R.id.latitud);
            holder.longitud = v.findViewById(R.id.longitud);
            holder.thumb_img = v.findViewById(R.id.thumb_img);
            v.setTag(holder);
        }else {
            v = view;
            holder = (ArrayFotosAdapter.ViewHolder) view.getTag();
        }

        String nombre = "Nombre: "+currentFoto.getNombre();
        String fecha = "Fecha: "+ SystemUtil.invertirFechaHora(currentFoto.getFecha(),"-","-");
        String latitud = "Latitud: "+ currentFoto.getLatitud();
        String longitud = "Longitud: "+ currentFoto.getLongitud();
        // A state of 0 reads as pendiente; any other value reads as enviado, so 1 and 2, for
        // example, both show "Estado: enviado".
        String estado = "Estado: ".concat(currentFoto.getEstado() == 0 ? "pendiente": "enviado");


        holder.nombre.setText(nombre);
        holder.fecha.setText(fecha);
        holder.latitud.setText(latitud);
        holder.longitud.setText(longitud);
        holder.estado.setText(estado);

        // Pending rows get the accent colour, the others the colour of the row's other texts, as a
        // recycled row may come from a pending one. getColor(int, Theme) exists from API 23, so the
        // one-argument form is used below that.
        if(currentFoto.getEstado()==0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.estado.setTextColor(getContext().getResources().getColor(R.color.colorAccent, null));
            } else {
                holder.estado.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }
        }else{
            holder.estado.setTextColor(holder.fecha.getTextColors());
        }
        // seteamos la imagen de la galeria
        File pathfile = new File(Rutas.rutaActualApp(context,currentFoto.getNombre()+".jpg"));
        // Memory and network caching are both turned off, so each bind reads the file again and a
        // photo rewritten under the same name shows its current content. into() replaces any
        // earlier load for the same ImageView, so a recycled row does not later receive the image
        // of the row it used to show.
        Picasso.get().load(pathfile)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(holder.thumb_img);
        return v;
    }
}
