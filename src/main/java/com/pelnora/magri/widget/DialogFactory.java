/*
 * Builds and shows two kinds of modal dialogs with no title bar. The constructor that takes a
 * context shows a confirm dialog right away, and its confirm button opens the system
 * location-source settings screen; the no-argument constructor does nothing. NotiDialog shows a
 * notification dialog whose two buttons each open a caller-supplied URI string with ACTION_VIEW.
 * Both paths inflate a layout, look up views by id, set text, pass the text views to
 * mmtext.prepareView, show the dialog and then attach click listeners.
 */
package com.pelnora.magri.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.magri.R;

import mm.technomation.mmtext.mmtext;

public class DialogFactory {

    public DialogFactory() {

    }

    /**
     * All work happens here, so the object holds no state; the dialog is reachable afterwards only
     * through the final local captured by the two listeners.
     */
    public DialogFactory(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, and setContentView has to run
        // before the findViewById calls, which search the dialog's own content.
        dialog.setContentView(R.layout.lay_custom_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancle);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);

        // The title, message and button labels are fixed strings in code rather than string
        // resources.
        title.setText("\u1002\u103b\u102e\u1015\u102e\u1021\u1000\u103a\u1005\u103a");
        message.setText("\u101e\u1004\u103a\u1037\u104f \u1010\u100a\u103a\u1014\u1031\u101b\u102c\u1000\u102d\u102f\u101e\u102d\u101b\u1014\u103a \u1021\u1010\u103d\u1000\u103a \u1002\u103b\u102e\u1015\u102e\u1021\u1000\u103a\u1005\u103a \u1000\u102d\u102f\u1016\u103d\u1004\u103a\u1037\u101b\u1014\u103a\u101c\u102d\u102f\u101e\u100a\u103a\u104b");
        btnConfirm.setText("\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u100a\u103a");
        btnCancel.setText("\u1019\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1015\u102b");

        mmtext.prepareView(context, title, 1, true, true);
        mmtext.prepareView(context, message, 1, true, true);
        mmtext.prepareView(context, btnCancel, 1, true, true);
        mmtext.prepareView(context, btnConfirm, 1, true, true);

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The dialog is closed before the settings activity starts, so it is not still
                // showing when the user comes back.
                dialog.dismiss();
                Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(myIntent);
            }
        });

    }

    /**
     * Neither button dismisses the dialog, so it stays open behind the opened URI until the user
     * cancels it. The URI strings are parsed only on click, and if no activity handles a URI,
     * startActivity throws ActivityNotFoundException.
     */
    public void NotiDialog(final Context context, String title, String message, final String playstore, final String pelnora) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lay_notification_pop_up);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        Button btnPlayStore = (Button) dialog.findViewById(R.id.imgPlayStore);
        Button btnPelnora = (Button) dialog.findViewById(R.id.imgPelnora);

        txtTitle.setText(title);
        txtMessage.setText(message);

        mmtext.prepareView(context, txtTitle, 1, true, true);
        mmtext.prepareView(context, txtMessage, 1, true, true);

        dialog.setCancelable(true);
        // This runs after setContentView so the window spans the full width and takes the height
        // of its content, instead of the default dialog width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        btnPlayStore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playstore));
                context.startActivity(intent);
            }
        });

        btnPelnora.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pelnora));
                context.startActivity(intent);
            }
        });

    }

}
