/*
 * Sends text HTTP requests through one Volley queue per instance; the GET and POST helpers only
 * fix the method and pass everything to stringRequest, which queues it so the body string reaches
 * the success listener or the error reaches the optional failure listener.
 */
package work.tamnt.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class VolleyUtils {
    private RequestQueue queue;

    public VolleyUtils(Context context) {
        // Each instance makes its own queue, so separate instances do not share one.
        queue = Volley.newRequestQueue(context);
    }

    public void stringRequest(int method, String url, Response.Listener<String> successCallback, @Nullable Response.ErrorListener failCallback) {
        // No body parameters or headers are supplied, so POST requests here carry none.
        StringRequest request = new StringRequest(method, url, successCallback, failCallback);
        queue.add(request);
    }

    public void stringGetRequest(String url, Response.Listener<String> successCallback, @Nullable Response.ErrorListener failCallback) {
        stringRequest(Request.Method.GET, url, successCallback, failCallback);
    }

    public void stringPostRequest(String url, Response.Listener<String> successCallback, @Nullable Response.ErrorListener failCallback) {
        stringRequest(Request.Method.POST, url, successCallback, failCallback);
    }
}
