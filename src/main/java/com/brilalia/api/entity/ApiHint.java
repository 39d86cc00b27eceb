package com.brilalia.api.entity;

public class ApiHint extends BaseEntity {

    String method;
    public String path;
    public String body;

    /**
     * Returns the HTTP method as an int code: GET = 0, POST = 1, PUT = 2, DELETE = 3.
     * Unknown methods fall back to GET.
     */
    public int getMethod() {

        // Starting at 0 makes any unrecognized method fall through as GET.
        int res = 0;

        // A null method throws NullPointerException here, since equalsIgnoreCase is called on the
        // field.
        if (method.equalsIgnoreCase("POST")) {
            res = 1;
        } else if (method.equalsIgnoreCase("GET")) {
            res = 0;
        } else if (method.equalsIgnoreCase("PUT")) {
            res = 2;
        } else if (method.equalsIgnoreCase("DELETE")) {
            res = 3;
        }

        return res;
    }

}
