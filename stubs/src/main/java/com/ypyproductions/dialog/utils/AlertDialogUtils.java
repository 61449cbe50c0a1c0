// Stand-in for ypyproductions' AlertDialogUtils: a confirm dialog with two buttons.
package com.ypyproductions.dialog.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialogUtils {

    private AlertDialogUtils() {
    }

    /**
     * Builds the dialog without showing it. An iconId of 0 shows no icon. Either button calls the
     * listener and closes the dialog.
     */
    public static Dialog createFullDialog(Context ctx, int iconId, int titleId, int positiveTextId,
                                          int negativeTextId, int messageId, final IOnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickButtonPositive();
                        }
                    }
                })
                .setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClickButtonNegative();
                        }
                    }
                });
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        return builder.create();
    }

    public interface IOnDialogListener {

        void onClickButtonPositive();

        void onClickButtonNegative();
    }
}
