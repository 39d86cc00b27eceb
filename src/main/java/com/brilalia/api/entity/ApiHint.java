package com.brilalia.api.entity;

import com.android.volley.Request;

public class ApiHint extends BaseEntity {

    String method;
    public String path;
    public String body;

    /**
     * Returns the HTTP method as a Volley {@link Request.Method} code.
     * Unknown methods fall back to GET.
     */
    public int getMethod() {

        // Starting at GET makes any unrecognized method fall through as GET.
        int res = Request.Method.GET;

        // A null method throws NullPointerException here, since equalsIgnoreCase is called on the
        // field.
        if (method.equalsIgnoreCase("POST")) {
            res = Request.Method.POST;
        } else if (method.equalsIgnoreCase("GET")) {
            res = Request.Method.GET;
        } else if (method.equalsIgnoreCase("PUT")) {
            res = Request.Method.PUT;
        } else if (method.equalsIgnoreCase("DELETE")) {
            res = Request.Method.DELETE;
        }

        return res;
    }

}
