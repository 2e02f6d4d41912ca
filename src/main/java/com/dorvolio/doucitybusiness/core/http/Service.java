/*
 * Sends HTTP requests through one process-wide Volley queue and reports every stage to the
 * ServiceAgent callbacks that a subclass implements. Each public method builds a ServiceRequest
 * with a method, a body kind (form, JSON or multipart) and either query-string or body parameters.
 * send then moves to the main thread, calls onStartRequest with the unmodified URL as tag, and
 * enqueues the request. On success onHeadersRequest runs before onSuccessRequest. On an error with
 * a server response onHeadersRequest runs before onErrorRequest with the decoded body; otherwise
 * onErrorRequest gets the error's text.
 */
package com.dorvolio.doucitybusiness.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 网络请求。所有回调都在主线程执行，返回内容按 UTF-8 读取。
 * params 可以为 null。
 */
public abstract class Service implements ServiceAgent {

    /**
     * Shared by every Service instance for the life of the process; it is built from the
     * application context, so it outlives any single screen.
     */
    private static RequestQueue requestQueue;//全局请求队列

    /**
     * Body kinds that ServiceRequest reads to choose both the content type and the body encoding.
     */
    private static final int BODY_FORM = 0;
    private static final int BODY_JSON = 1;
    private static final int BODY_FILE = 2;

    /**
     * Used to move send onto the main thread when it is called from a worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Service(Context context) {
        // The lock on Service.class keeps two constructors running at the same time from creating
        // two queues.
        synchronized (Service.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
    }

    /**
     * GET，参数拼接在地址后
     */
    public void getVolley(String url, Map<String, String> params, Map<String, String> headers) {
        // GET carries no body params; the tag passed to the callbacks is the URL before the query
        // string is appended.
        send(new ServiceRequest(Request.Method.GET, url, queryUrl(url, params), null, headers, BODY_FORM));
    }

    /**
     * POST 表单
     */
    public void postVolley(String url, Map<String, String> params, Map<String, String> headers) {
        // Form params reach Volley's default body through getParams, which URL-encodes them.
        send(new ServiceRequest(Request.Method.POST, url, url, params, headers, BODY_FORM));
    }

    /**
     * PUT 表单
     */
    public void putVolley(String url, Map<String, String> params, Map<String, String> headers) {
        send(new ServiceRequest(Request.Method.PUT, url, url, params, headers, BODY_FORM));
    }

    /**
     * DELETE，参数拼接在地址后
     */
    public void deleteVolley(String url, Map<String, String> params, Map<String, String> headers) {
        send(new ServiceRequest(Request.Method.DELETE, url, queryUrl(url, params), null, headers, BODY_FORM));
    }

    /**
     * POST，参数作为 JSON 内容
     */
    public void postJsonVolley(String url, Map<String, String> params, Map<String, String> headers) {
        // Each value becomes a string field of one flat JSON object, since params is a
        // String-to-String map.
        send(new ServiceRequest(Request.Method.POST, url, url, params, headers, BODY_JSON));
    }

    /**
     * POST multipart：值为本地文件路径的参数作为文件上传（part 名为参数名），其余作为表单字段
     */
    public void postFileAsync(String url, Map<String, String> params, Map<String, String> headers) {
        send(new ServiceRequest(Request.Method.POST, url, url, params, headers, BODY_FILE));
    }

    /**
     * 主线程回调 onStartRequest 后加入队列
     */
    private void send(final ServiceRequest request) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onStartRequest(request.tag);
                requestQueue.add(request);
            }
        };
        // On the main thread the runnable runs inline, so onStartRequest fires before the caller
        // returns; from other threads the callback and the enqueue are posted together, so
        // onStartRequest still precedes the add.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Example: a URL ending in /list with {page=2} becomes .../list?page=2; Uri.Builder
     * percent-encodes the values and keeps any query already in the URL.
     */
    private static String queryUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Returns an empty string for a missing body, so the callbacks never get null from here; the
     * platform charset is only a fallback if UTF-8 were unavailable.
     */
    private static String utf8(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    class ServiceRequest extends Request<String> {
        private String tag;
        private Map<String, String> params;
        private Map<String, String> headers;
        private int bodyType;
        /**
         * Fixed once per request, so getBodyContentType and multipartBody agree on the same
         * boundary.
         */
        private String boundary = "----Boundary" + System.currentTimeMillis();
        private NetworkResponse networkResponse;

        ServiceRequest(int method, String tag, String url, Map<String, String> params, Map<String, String> headers, int bodyType) {
            // The Volley error listener is null because errors are routed through the overridden
            // deliverError.
            super(method, url, null);
            this.tag = tag;
            // Null maps are replaced with empty ones, so getParams, getHeaders and the body
            // builders never see null.
            this.params = params == null ? new HashMap<String, String>() : params;
            this.headers = headers == null ? new HashMap<String, String>() : headers;
            this.bodyType = bodyType;
            //不重发，避免重复提交
            setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public String getBodyContentType() {
            switch (bodyType) {
                case BODY_JSON:
                    return "application/json; charset=UTF-8";
                case BODY_FILE:
                    return "multipart/form-data; boundary=" + boundary;
                default:
                    // Form bodies keep Volley's default URL-encoded content type.
                    return super.getBodyContentType();
            }
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                switch (bodyType) {
                    case BODY_JSON:
                        return new JSONObject(params).toString().getBytes("UTF-8");
                    case BODY_FILE:
                        return multipartBody();
                    default:
                        return super.getBody();
                }
            } catch (IOException e) {
                // getBody may only throw AuthFailureError, so IO failures while reading upload
                // files are wrapped and end up on the error path.
                throw new AuthFailureError(e.getMessage(), e);
            }
        }

        /**
         * The whole body, file contents included, is built in memory before sending, so each file
         * costs its full size in heap. Each entry becomes one part opened by --boundary, and the
         * body ends with --boundary--.
         */
        private byte[] multipartBody() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                File file = new File(value);
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                // A value counts as a file only if it is non-empty and names an existing regular
                // file; anything else, including a path to a missing file, is sent as a plain text
                // field.
                if (!value.equals("") && file.isFile()) {
                    // The content type is guessed from the file name's extension and falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                    out.write(("Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    out.write((value + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return out.toByteArray();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Stored for deliverResponse, which runs later on the main thread and receives only
            // the parsed string.
            networkResponse = response;
            return Response.success(utf8(response.data), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            onHeadersRequest(networkResponse);
            onSuccessRequest(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // HTTP error statuses carry a networkResponse with the server's body; timeouts and
            // connection failures do not, so the error's own text is passed instead.
            if (error.networkResponse != null) {
                onHeadersRequest(error.networkResponse);
                onErrorRequest(error, utf8(error.networkResponse.data));
            } else {
                onErrorRequest(error, error.toString());
            }
        }
    }
}
