package com.dorlera.sscd.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.sscd.R;

public class TokenErrorDialog {

    /**
     * The dialog now shown, cleared when closed; a new one is built on the current activity once it
     * is closed or its activity is destroyed.
     */
    private static DialogFactory.CenterDialog centerDialog;

    public interface OnPosClick{
        void onPosClick(DialogInterface dialog);
    }
    
    public static void showTokenError(final Activity activity, String msg, final OnPosClick onPosClick)     {
        // While one is showing on a live activity, later calls add nothing.
        if (centerDialog == null || !centerDialog.isShowing() || centerDialog.getOwnerActivity().isDestroyed()){
            centerDialog = new DialogFactory.CenterDialog(activity);
            centerDialog.setOwnerActivity(activity);
            View view = View.inflate(activity, R.layout.dialog_s_tip,null);
            centerDialog.setContentView(view);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            dialog_tv_content.setText(msg);
            dialog_btn_pos.setText(activity.getString(R.string.know));
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener receives an already-closed
                    // dialog.
                    centerDialog.dismiss();
                    if (onPosClick != null){
                        onPosClick.onPosClick(centerDialog);
                    }
                    centerDialog = null;
                }
            });
        }
        if (!centerDialog.isShowing()){
            centerDialog.show();
        }
    }
}
