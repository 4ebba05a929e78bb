package com.app.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import core.PostJsonRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * A form POST to the backend (string app_url, rebased by the JVM setting mirovan.api as
 * request.ApiRequest does) whose JSON reply goes to the listener. A reply carrying "error" is
 * shown as a toast instead; an unknown token sends a LoginActivity host back to the login.
 */
public class ProfileRequest extends PostJsonRequest {
    public final Context context;

    public ProfileRequest(Context context, String path, Map<String, String> params, Response.Listener<JSONObject> listener) {
        super(context.getString(R.string.app_url) + path, params, listener,
                error -> Toast.makeText(context, R.string.erro_conexao, Toast.LENGTH_SHORT).show());
        this.context = context;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (response.isNull("error")) {
            super.deliverResponse(response);
        } else if ("token".equals(response.optString("error")) && context instanceof LoginActivity) {
            ((LoginActivity) context).restartLogin(true);
        } else {
            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
