/*
 * Callback that takes a URL, answers with a boolean and may throw any Exception.
 */
package com.galvemex.webui.handler;

public interface OpenUrlHandler {
    boolean handle(String url) throws Exception;
}
