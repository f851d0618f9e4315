/*
 * Shows short-lived messages and keeps no state between calls. The argument constructor shows a
 * long Snackbar on the given view group, with its text tinted in the primary color and passed
 * through mmtext.prepareView. customToast shows a Toast with a custom layout and the lblStore
 * string near the top of the screen, then cancels it after 500 ms.
 */
package com.pelnora.magri.widget;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnora.magri.R;

import mm.technomation.mmtext.mmtext;

public class SnackBarFactory {
    public SnackBarFactory() {

    }

    public SnackBarFactory(ViewGroup viewGroup, Context context, String text) {
        // Create snackbar
        Snackbar snackbar = Snackbar.make(viewGroup, text, Snackbar.LENGTH_LONG);

// Get snackbar view
        View snackbarView = snackbar.getView();

// Get textview inside snackbar view
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);

// Set text color
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        mmtext.prepareView(context,textView,1,true, true );

// Show snackbar
        snackbar.show();

    }

    public void customToast(final Context mContext) {

        LayoutInflater inflater = LayoutInflater.from(mContext.getApplicationContext());
        // Because the layout is inflated with a null parent, the layout params on its root element
        // are ignored.
        View layout = inflater.inflate(R.layout.lay_custom_toast_update_register, null);
        TextView txtMessage = (TextView) layout.findViewById(R.id.toast_text);
        txtMessage.setText(R.string.lblStore);

        mmtext.prepareView(mContext, txtMessage,1, true, true);
        final Toast toast = new Toast(mContext.getApplicationContext());
        // The toast is placed at top-centre, offset by -10 horizontally and 210 vertically, both
        // in pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, -10, 210);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        // new Handler() binds to the calling thread's Looper, so this method needs a thread that
        // has one, such as the main thread. Cancelling after 500 ms cuts the LENGTH_LONG toast
        // down to about half a second on screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        },500);

    }
}
