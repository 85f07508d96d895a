/*
 * Holds the MIME type, character set and stream that a load-resource handler returns; both web
 * views wrap these three values into a WebResourceResponse for an intercepted request.
 */
package com.galvemex.webui.response;

import java.io.InputStream;

public class ResResponse {
    private String m_mimeType;
    private String m_charSet;
    private InputStream m_input;

    public ResResponse(String mimeType, String charSet,
                       InputStream input) {
        m_mimeType = mimeType;
        m_charSet = charSet;
        m_input = input;
    }

    public String getMime() {
        return m_mimeType;
    }

    public String getCharSet() {
        return m_charSet;
    }

    public InputStream getInput() {
        return m_input;
    }

}
