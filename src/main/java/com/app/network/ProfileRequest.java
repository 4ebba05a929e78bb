package com.app.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import request.ApiRequest;

/**
 * A form POST to the backend (string app_url, rebased by the JVM setting mirovan.api as
 * request.ApiRequest does) whose JSON reply goes to the listener. A reply carrying "error" is
 * shown as a toast instead; an unknown token sends a LoginActivity host back to the login.
 */
public class ProfileRequest extends Request<JSONObject> {
    public final Context context;
    public final Map<String, String> params;
    public final Response.Listener<JSONObject> listener;

    public ProfileRequest(Context context, String path, Map<String, String> params, Response.Listener<JSONObject> listener) {
        super(Method.POST, ApiRequest.Companion.rebase(context.getString(R.string.app_url) + path),
                error -> Toast.makeText(context, R.string.erro_conexao, Toast.LENGTH_SHORT).show());
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (response.isNull("error")) {
            listener.onResponse(response);
        } else if ("token".equals(response.optString("error")) && context instanceof LoginActivity) {
            ((LoginActivity) context).restartLogin(true);
        } else {
            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
