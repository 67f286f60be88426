package ar.com.quamelix.Helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ar.com.quamelix.R;

/**
 * Dialog on one of the app's layouts, chosen by mode: 0 confirm, 1 image viewer, 2 login, 3 error,
 * 4 progress, 5 list menu. Callers look up and fill the views of getVista, adjust getBuilder, then
 * call createDialog, which shows it; getAlert is the shown dialog.
 */
public class CustomDialogHelper {

    private final AlertDialog.Builder builder;
    private final View vista;
    private AlertDialog alert;

    public CustomDialogHelper(Context context, int modo) {
        int[] layouts = {R.layout.v_alert_confirm, R.layout.v_visor_img, R.layout.v_login_user,
                R.layout.v_alert_error, R.layout.v_progress, R.layout.v_alert_list_autocomp_menu};
        vista = LayoutInflater.from(context).inflate(layouts[modo], null);
        builder = new AlertDialog.Builder(context).setView(vista);
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public View getVista() {
        return vista;
    }

    public void createDialog() {
        alert = builder.create();
        alert.show();
    }

    public AlertDialog getAlert() {
        return alert;
    }
}
