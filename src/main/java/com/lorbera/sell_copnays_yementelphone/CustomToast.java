/*
 * Shows a text message as a long, vertically centred toast whose view is inflated from a custom
 * layout instead of the platform default.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CustomToast extends AppCompatActivity {

      /**
       * Uri.encode percent-encodes the character, giving "%23".
       */
      String encodedHash = Uri.encode("#");

    public static void showMessage(String message, Activity context) {

        LayoutInflater inflater = context.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) context.findViewById(R.id.toast_layout_root));

        // The message goes into the custom_toast_message view of the inflated layout, so that id
        // must exist in toast_layout.
        TextView text = layout.findViewById(R.id.custom_toast_message);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


}
