/*
 * Shows a Toast whose view is a custom layout picked by outcome type, screen size and font scale.
 * The constructor keeps the context and builds a LayoutInflater from it. show then gets a layout
 * id from getLayout, inflates it, writes the message into toast_text, applies a top or bottom
 * offset on Android versions before R, and displays it. Each show call replaces the layout,
 * content and toast fields, so they only refer to the latest toast.
 */
package ar.com.quamelix.Helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ar.com.quamelix.R;

public class ToastHelperv2 {



    private Integer duration;
    private String text;
    private Context context;
    private int lay;
    private Context contextmain;
    private LayoutInflater inflater;
    private TextView content;
    private View layout;
    private Toast toast;

    /**
     * contextmain must be an Activity, because show casts it to Activity to look up the toast
     * container.
     */
    public ToastHelperv2(Context contextmain) {
        this.contextmain = contextmain;
        this.inflater    = LayoutInflater.from(contextmain);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public Context getContextmain() {
        return contextmain;
    }

    /**
     * Only the context is replaced here. The inflater built in the constructor from the old
     * context stays in use until setInflater is called.
     */
    public void setContextmain(Context contextmain) {
        this.contextmain = contextmain;
    }

    private int getLayout(Context context, int type) {
        // A font scale below 1.2 counts as normal. Type 0 picks a success layout and any other
        // value an error one. Example: scale 1.3 with type 1, on a screen that isScreenNormal
        // rejects, gives toast_error_small_font_large.
        final Boolean normalFont = context.getResources().getConfiguration().fontScale < 1.2;
        if(SystemUtil.isScreenNormal(context)){

            if(normalFont){

                if(type == 0){
                    return R.layout.toast_success;
                }else{
                    return R.layout.toast_error;
                }

            }else{

                if(type == 0){
                    return R.layout.toast_success_font_large;
                }else{
                    return R.layout.toast_error_font_large;
                }

            }

        }else{

            if(normalFont){

                if(type == 0){
                    return R.layout.toast_success_small;
                }else{
                    return R.layout.toast_error_small;
                }

            }else{

                if(type == 0){
                    return R.layout.toast_success_small_font_large;
                }else{
                    return R.layout.toast_error_small_font_large;
                }

            }
        }
    }

    public void show(Integer duration, String text,Integer type,String position) {
        layout = this.getInflater().inflate(getLayout(contextmain,type), ((Activity) this.getContextmain()).findViewById(R.id.toast_container));
        content = layout.findViewById(R.id.toast_text);
        content.setText(text);
        toast = new Toast(this.getContextmain());

        // Gravity is set only before Android R. "bottom" raises the toast by 100 and "top" lowers
        // it by 120. Any other string keeps the default placement, and a null position throws when
        // the switch runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            switch (position){
                case "bottom":
                    toast.setGravity(Gravity.BOTTOM, 0, 100);
                    break;
                case "top":
                    toast.setGravity(Gravity.TOP, 0, 120);

            }
        }
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }


}
