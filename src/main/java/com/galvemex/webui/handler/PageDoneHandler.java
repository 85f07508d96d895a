/*
 * Callback with no argument and no result whose handle may throw any Exception.
 */
package com.galvemex.webui.handler;

public interface PageDoneHandler {
    void handle() throws Exception;
}
