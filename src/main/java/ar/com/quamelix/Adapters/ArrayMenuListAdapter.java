/*
 * Binds plain strings to list rows built from the layout resource the caller passes in. Each
 * string goes into the row's item_item text view, which is kept in a ViewHolder on the row's tag
 * so that recycled rows reuse it.
 */
package ar.com.quamelix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.quamelix.R;

import java.util.List;

/**
 * Adaptador para la lista de menu
 */
public class ArrayMenuListAdapter extends ArrayAdapter<String> {
    // Declaraciones de variables
    private List<String> list;
    private int layoutId;
    private static class ViewHolder {
        private TextView item_m;
    }

    public ArrayMenuListAdapter(Context context,int resourceId,List<String> list){
        super(context,resourceId,list);
        this.list = list;
        this.layoutId = resourceId;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if(view == null){
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The resource given to the constructor is inflated here as well, so it must contain a
            // TextView with id item_item.
            v = inflater.inflate(layoutId, parent, false);
            holder.item_m = v.findViewById(R.id.item_item);
            v.setTag(holder);
        }else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }
        holder.item_m.setText(list.get(position));
        return v;
    }
}
