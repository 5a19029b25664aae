/*
 * Parses a JSON command string and dispatches on its "name" field to methods of the running TRGame
 * instance. Parsing happens on the calling thread, while the name lookup and dispatch run later on
 * the UI thread inside a Runnable. Four names are handled, and any other name is only logged.
 */
package com.torvovo.trgame;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TRUtils {
    private static String TAG = "TRUtils";

    public static void trPlatformCall(String strJson) {
        Log.d(TAG, String.format("trPlatformCall %s", strJson));
        // With no TRGame instance the call is dropped without even parsing the string.
        if (TRGame.instance != null) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(strJson);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
                e.printStackTrace();
                // Malformed JSON is logged and abandoned, so nothing is posted to the UI thread.
                return;
            }
            // jsonObj is assigned inside a try, so it is not effectively final; this copy lets the
            // anonymous Runnable capture it.
            final JSONObject finalJsonObj = jsonObj;

            TRGame.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String name = null;
                    try {
                        name = finalJsonObj.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // no "name" key: nothing to dispatch
                    if (name == null) {
                        return;
                    }
                    if (name.equals("startSDKQuitGame")) {
                        TRGame.instance.quickquitGame();
                    } else if (name.equals("loginQuGame")) {
                        TRGame.instance.loginGameQuick();
                    }else if (name.equals("setUserData")){
                        try {
                            // The whole object, "name" included, is passed on, and a JSONException
                            // from the handler is printed and swallowed.
                            TRGame.instance.setUsersDataToQuick(finalJsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (name.equals("qpayBegan")){
                        try {
                            TRGame.instance.quickPayBegan(finalJsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // An unrecognised name ends here, logged with the full payload.
                        Log.d(TAG, "TODO" + finalJsonObj.toString());
                    }
                }
            });
        }
    }
}
