/*
 * Binds a list of Provincias to list rows that show each province's name. The row layout is normal
 * or small depending on SystemUtil.isScreenNormal. A ViewHolder kept as the row's tag holds the
 * name text view, so recycled rows are refilled without another findViewById.
 */
package ar.com.quamelix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.quamelix.Clases.Provincias;
import ar.com.quamelix.Helpers.SystemUtil;
import ar.com.quamelix.R;

import java.util.List;

/**
 * Adaptador para la lista de provincias
 */
public class ArrayProvinciasListAdapter extends ArrayAdapter<Provincias> {
    // Declaraciones de variables
    private List<Provincias> list;

    // constructor
    public ArrayProvinciasListAdapter(Context context,List<Provincias> list){
        // The superclass is given the same screen-dependent layout that getView inflates, although
        // getView still inflates its own rows.
        super(context,SystemUtil.isScreenNormal(context) ? R.layout.list_item : R.layout.list_item_small,list);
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
            holder.item_m = v.findViewById(R.id.item_item);
            v.setTag(holder);
        }else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }
        // The position indexes the list given to the constructor, so that list must hold at least
        // position + 1 provinces.
        holder.item_m.setText(list.get(position).getNom_provincia());
        return v;
    }
}
