/*
 * Obtains a Facebook access token for a request from the page, opening a session or asking for
 * more permissions as needed, and delivers the token either to a callback or to the delegate along
 * with the request info. openActiveSession resets the per-request state, reads "type" and "scope"
 * from the JSON and calls requestAccessToken, which opens a read session, asks for missing
 * permissions, or schedules a check of the open session. handleSessionStateChange reacts to later
 * session states, and sendResponse clears requestInfo so that further state changes are ignored
 * until the next openActiveSession. The fields hold one request at a time, so a new call replaces
 * any request still in progress.
 */
package com.daldavel.peppermint.fb;

import android.app.Activity;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.PeppermintDelegate;
import com.daldavel.peppermint.util.L;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PeppermintFBManager {

        private final String TAG = "PeppermintFBManager";
        private Activity activity;
        private PeppermintDelegate delegate;
        private boolean forceOpen;
        private TokenType tokenType;
        private JSONObject requestInfo;
        private List<String> permissions;
        private PeppermintCallback callback;
        // Set once the missing permissions have been asked for, so a declined one is asked only once.
        private boolean permissionsRequested;

        /**
         * One status callback object is passed to every OpenRequest this manager builds.
         */
        private Session.StatusCallback statusCallback = new SessionStateCallback(this);

        public PeppermintFBManager(Activity activity, PeppermintDelegate delegate) {
                this.activity = activity;
                this.delegate = delegate;

                this.forceOpen = false;
                this.tokenType = TokenType.kFBTokenTypeRead;
                this.requestInfo = null;
                this.permissions = null;
                this.callback = null;
        }

        /**
         * jsonObject must be non-null, since has() is called on it directly. If "type" is missing
         * the token type is read, and "scope" is a comma-separated permission list. A
         * JSONException keeps whatever was set before it and the token request still goes ahead.
         */
        public void openActiveSession(boolean forceOpen, JSONObject jsonObject, PeppermintCallback callback) {
                // Cleared first so permissions and the asked-once flag from an earlier request do
                // not carry over when "scope" is absent.
                requestInfo = null;
                permissions = null;
                permissionsRequested = false;
                L.i("PeppermintFBManager", "openActiveSession"+ "/" + forceOpen + "/" + jsonObject);
                this.requestInfo = jsonObject;
                this.forceOpen = forceOpen;

                try {
                        setTokenType(jsonObject.has("type") ? jsonObject.getString("type") : null);
                        if (jsonObject.has("scope")) {
                                setPermissions(jsonObject.getString("scope"));
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                }

                this.callback = callback;
                requestAccessToken();
        }

        public void closeSession() {
                Session existingSession = Session.getActiveSession();
                if (existingSession != null && existingSession.isOpened()) {
                        existingSession.closeAndClearTokenInformation();
                }
        }

        public boolean isBusy() {
                return false;
        }

        /**
         * Three cases: with no open session one is opened for read; an open session lacking a
         * wanted permission asks for the missing ones; an open session that has them all answers
         * after a 100 ms delay.
         */
        private void requestAccessToken() {
                L.i("PeppermintFBManager", "requestAccessToken");

                Session existingSession = Session.getActiveSession();

                if (existingSession != null && existingSession.isOpened()) {
                        if (isNeededToReauthroize()) {
                                L.i("PeppermintFBManager", "requestAccessToken 2");
                                requestNewPermissions();
                        } else {
                                L.i("PeppermintFBManager", "requestAccessToken 3");
                                scheduleTokenRequest();
                        }
                } else {
                        L.i("PeppermintFBManager", "requestAccessToken 1");
                        openActiveSessionForRead();
                }

        }

        /**
         * A session is opened only when a cached token was loaded or forceOpen is set. Otherwise
         * sendResponse answers at once, and because the active session is not open, the token it
         * sends is null, so no login screen appears.
         */
        private void openActiveSessionForRead() {
                L.i("PeppermintFBManager", "!");

                L.i("PeppermintFBManager", "openActiveSessionForRead");
                Session session = new Session.Builder(activity).build();
                List<String> permissions = null;

                // Permission is requested only for read type.
                if (tokenType == TokenType.kFBTokenTypeRead) {
                        permissions = this.permissions;
                }

                // With a publish type the read session opens with default permissions; the OPENED
                // state then finds the wanted permissions missing and asks for them for publish.
                Session.OpenRequest request = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(statusCallback);

                if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || forceOpen) {
                        L.i("PeppermintFBManager", "openActiveSessionForRead 1");
                        Session.setActiveSession(session);
                        session.openForRead(request);
                } else {
                        L.i("PeppermintFBManager", "openActiveSessionForRead 2");
                        sendResponse();
                }
        }

        /**
         * A new session replaces the active one and is opened for publish with the full wanted
         * list, not only the missing entries.
         */
        private void requestNewPublishPermissions() {
                L.i("PeppermintFBManager", "requestNewPublishPermissions");

                Session session = new Session.Builder(activity).build();
                Session.setActiveSession(session);

                Session.OpenRequest request = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(statusCallback);
                session.openForPublish(request);
        }


        private void requestNewPermissions() {
                L.i("PeppermintFBManager", "requestNewPermissions");
                // Set before asking so the OPENED state that follows answers even if the user
                // declined some permissions, instead of asking again.
                permissionsRequested = true;

                if (tokenType.equals(TokenType.kFBTokenTypeRead)) {
                        requestNewReadPermissions();
                } else {
                        requestNewPublishPermissions();
                }
        }

        private void requestNewReadPermissions() {
                L.i("PeppermintFBManager", "requestNewReadPermissions");

                Session session = new Session.Builder(activity).build();
                Session.setActiveSession(session);

                Session.OpenRequest request = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(statusCallback);
                session.openForRead(request);
        }

        /**
         * True when every subset entry is in superset; an empty subset is always contained.
         */
        private boolean containsAllPermissions(Collection<String> subset, Collection<String> superset) {

                return superset.containsAll(subset);
        }


        /**
         * Compares the active session's granted permissions with the wanted ones and expects an
         * active session. With no scope the wanted list is empty and the result is false.
         */
        public boolean isNeededToReauthroize() {
                L.i("PeppermintFBManager", "isNeededToReauthroize");

                List<String> superSet = Session.getActiveSession().getPermissions();
                L.i("PeppermintFBManager", "superSet is below");
                for (int index = 0; index < superSet.size(); index++) {
                        L.i("PeppermintFBManager", "superSet : " +superSet.get(index));
                }

                // For example, wanted ["email", "publish_actions"] against granted ["email"] gives
                // true, which leads to a new permission request.
                List<String> subSet = permissions == null ? new ArrayList<String>() : permissions;
                L.i("PeppermintFBManager", "subSet is below");
                for (int index = 0; index < subSet.size(); index++) {
                        L.i("PeppermintFBManager", "subSet : " +subSet.get(index));
                }



                return !containsAllPermissions(subSet, superSet);
        }

        private void scheduleTokenRequest() {
                // The posted task runs 100 ms later on the UI thread through the window's decor
                // view.
                activity.getWindow().getDecorView().postDelayed(new ActiveSessionStateTask(this), 100);
        }

        /**
         * Does nothing when no request is pending, e.g. after sendResponse has answered. OPENED
         * asks for missing permissions once and then answers. A token update answers right away,
         * and so does a failed login; because the failed session is the active one and is not
         * open, that answer carries a null token.
         */
        void handleSessionStateChange(Session session, SessionState state) {
                L.i("PeppermintFBManager","handleFBSessionStateChange session " + session + " state : " + state);

                if (requestInfo == null) {
                        return;
                }


                switch (state) {
                case OPENED:
                        if (!permissionsRequested && isNeededToReauthroize()) {
                                L.i("PeppermintFBManager","handleFBSessionStateChange isNeededToReauthroize true");
                                requestNewPermissions();
                        } else {
                                L.i("PeppermintFBManager","handleFBSessionStateChange isNeededToReauthroize false");
                                sendResponse();
                        }
                        break;
                case OPENED_TOKEN_UPDATED:
                case CLOSED_LOGIN_FAILED:
                        sendResponse();
                        break;
                default:
                        break;
                }
        }

        /**
         * A given callback gets only an object holding the access token; otherwise the delegate
         * gets the original request info with the token added. Clearing requestInfo afterwards
         * ends the current request.
         */
        private void sendResponse() {
                L.i("PeppermintFBManager","sendResponse");

                String token = getCurrentAccessToken();
                if (callback != null) {
                        L.i("PeppermintFBManager","sendResponse runCallback");
                        runCallback(callback, token);
                }
                else {
                        L.i("PeppermintFBManager","sendResponse sendFBRequestInfoWithAccessToken");
                        sendRequestInfo(token);
                }

                requestInfo = null;
        }

        /**
         * With a null token the request info goes to the delegate without an access_token key, and
         * that is how a declined or failed login reaches it.
         */
        private void sendRequestInfo(String token) {
                L.i("PeppermintFBManager","sendFBRequestInfo");

                if (token != null) {
                        try {
                                requestInfo.put("access_token", token);
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }

                L.i("PeppermintFBManager","sendFBRequestInfo fbManagerSendFacebookAccessTokenWithInfo");
                delegate.fbManagerSendFacebookAccessTokenWithInfo(requestInfo);
        }

        private void runCallback(PeppermintCallback callback, String token) {
                L.i("PeppermintFBManager","runCallback");
                try {
                        JSONObject jsonObject = new JSONObject();
                        // JSONObject.put with a null value stores nothing, so a missing token
                        // reaches the callback as an empty object.
                        jsonObject.put("access_token", token);
                        callback.run(jsonObject);
                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Null unless the active session is open.
         */
        private String getCurrentAccessToken() {
                String token = null;
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                        token = session.getAccessToken();
                }

                return token;
        }

        private void setPermissions(String scope) {
                if (scope != null) {
                        // Spaces are stripped before splitting, e.g. "email, user_friends" becomes
                        // ["email", "user_friends"].
                        String[] split = scope.replaceAll(" ", "").split(",");
                        permissions = Arrays.asList(split);
                } else {
                        permissions = null;
                }
        }

        /**
         * Only null or exactly "read" selects read; any other string, e.g. "publish" or "Read",
         * selects publish.
         */
        private void setTokenType(String type) {
                if (type != null && type.equals("read") == false) {
                        tokenType = TokenType.kFBTokenTypePublish;
                } else {
                        tokenType = TokenType.kFBTokenTypeRead;
                }
        }

        private enum TokenType {
                kFBTokenTypeRead, kFBTokenTypePublish,

        };
}
