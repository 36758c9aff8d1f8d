package com.bytedance.bdp;

/** Stand-in for the runtime's HTTP response. */
public class HttpResponse {
    private final String body;

    public HttpResponse(String body) { this.body = body; }

    public String getBody() { return body; }
}
