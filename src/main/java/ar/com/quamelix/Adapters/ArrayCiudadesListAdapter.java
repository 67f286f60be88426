/*
 * Binds a list of Ciudades to list rows that show each city's name in the row's item_item text
 * view. Each row is inflated once, and its text view is kept in a ViewHolder stored as the view's
 * tag, so a recycled row is refilled without another lookup.
 */
package ar.com.quamelix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.quamelix.Clases.Ciudades;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.R;

import java.util.List;

/**
 * Adaptador para la lista de ciudades
 */
public class ArrayCiudadesListAdapter extends ArrayAdapter<Ciudades> {
    // Declaraciones de variables
    private List<Ciudades> list;

    // constructor
    public ArrayCiudadesListAdapter(Context context,List<Ciudades> list){
        // The superclass always gets list_item, but getView inflates its own rows, so the choice
        // between list_item and list_item_small is made there and not here.
        super(context,R.layout.list_item,list);
        this.list = list;
    }

    private static class ViewHolder {
        private TextView item_m;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if(view == null){
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // verificamos el tipo de layout segun el tipo de pantalla
            v = inflater.inflate(SystemUtil.isScreenNormal(getContext()) ? R.layout.list_item : R.layout.list_item_small, parent, false);
            // Both row layouts must contain a TextView with id item_item, because the holder reads
            // that id whichever layout was inflated.
            holder.item_m = v.findViewById(R.id.item_item);
            v.setTag(holder);
        }else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }
        holder.item_m.setText(list.get(position).getNom_ciudad());
        return v;
    }
}
