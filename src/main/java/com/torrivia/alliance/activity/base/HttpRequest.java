/*
 * Contract for issuing a request built from a parameter map whose insertion order is kept.
 */
package com.torrivia.alliance.activity.base;

import java.util.LinkedHashMap;

public interface HttpRequest {
	public void request(LinkedHashMap<String, String> params);
}
