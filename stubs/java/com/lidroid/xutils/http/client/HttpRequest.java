// Stand-in for xUtils (which no registry serves): holds the HTTP method names used by HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The request methods HttpUtils.send understands; the name is sent as the HTTP verb. */
	public enum HttpMethod {
		/**
		 * xUtils' HttpMethod also has HEAD, OPTIONS, TRACE and more; only these four exist here.
		 */
		GET, POST, PUT, DELETE
	}
}
