package com.daldavel.peppermint;

import com.daldavel.peppermint.util.L;

import org.json.JSONObject;

/**
 * Forwards dialog and Facebook events into the shared Peppermint state, the login token, session
 * and dialog, without holding any state of its own.
 */
class PeppermintEventRelay implements PeppermintDelegate {

    final Peppermint peppermint;

    PeppermintEventRelay(Peppermint peppermint) {
        this.peppermint = peppermint;
    }

    @Override
    public void dialogDidDismiss(PeppermintDialog dialog) {
        L.i("Peppermint", "delegate dialogDidDismiss");
        // Clearing the dialog here means later access-token sends are dropped until a new dialog
        // is shown.
        peppermint.dialog = null;
    }

    @Override
    public void dialogDidLoginSuccess(PeppermintAuthToken authToken) {
        L.i("Peppermint", "delegate dialogDidLoginSuccess");
        peppermint.authToken = authToken;
    }

    @Override
    public void dialogDidLogout() {
        L.i("Peppermint", "delegate dialogDidLogout");
        // The session is closed before the token is cleared, so no caller sees a token while the
        // session is still open.
        peppermint.session.closeSession();
        peppermint.authToken = null;
    }

    @Override
    public void dialogRequestFacebookAccessTokenWithInfo(JSONObject info) {
        L.i("Peppermint", "delegate dialogRequestFacebookAccessTokenWithInfo");
        peppermint.session.openActiveSession(true, info, null);
    }

    @Override
    public void fbManagerSendFacebookAccessTokenWithInfo(JSONObject info) {
        L.i("Peppermint", "delegate fbManagerSendFacebookAccessTokenWithInfo");
        // The dialog may already be null after a dismiss, so the token info is silently dropped
        // then.
        if (peppermint.dialog != null) {
            L.i("Peppermint", "delegate fbManagerSendFacebookAccessTokenWithInfo 1");
            peppermint.dialog.sendFacbookAccessTokenInfo(info);
        }
    }

}
