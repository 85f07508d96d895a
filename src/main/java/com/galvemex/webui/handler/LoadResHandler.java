/*
 * Callback that maps a resource URL to a ResResponse and may throw any Exception.
 */
package com.galvemex.webui.handler;

import com.galvemex.webui.response.ResResponse;

public interface LoadResHandler {
    ResResponse handle(String url) throws Exception;
}
