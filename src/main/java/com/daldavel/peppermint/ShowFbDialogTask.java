package com.daldavel.peppermint;

import com.daldavel.peppermint.fb.PeppermintFBDialog;

import org.json.JSONObject;

/**
 * Wraps the dialog so it can be posted as a Runnable, letting the caller choose the thread that
 * creates and shows it.
 */
class ShowFbDialogTask implements Runnable {

    final Peppermint peppermint;
    private final String      extra;
    private final JSONObject  params;
    private final PeppermintCallback callback;

    ShowFbDialogTask(Peppermint peppermint, String extra, JSONObject params, PeppermintCallback callback) {
        this.peppermint = peppermint;
        this.extra    = extra;
        this.params   = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A fresh dialog is built on every run, so running this task twice shows two dialogs.
        new PeppermintFBDialog(peppermint, extra, params, callback).show();
    }

}
