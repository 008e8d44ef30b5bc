/*
 * Adds no behaviour: the constructor passes the context to the dialog of the same name in the home
 * dialog package.
 */
package com.caltavio.ark.ui;

import android.content.Context;

/**
 * The loading dialog of the scan screen, shown while a picked image is decoded; same look as
 * the screens' loading dialog.
 */
public class LoadingAlertDialog extends com.caltavio.ark.ui.home.dialog.LoadingAlertDialog {

    public LoadingAlertDialog(Context context) {
        super(context);
    }
}
