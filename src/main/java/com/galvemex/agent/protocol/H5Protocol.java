/*
 * Constants only: five URL strings with the same scheme and host that differ only in their action
 * query value, 1 through 5, plus two short plain-word keys.
 */
package com.galvemex.agent.protocol;

public final class H5Protocol {
    public static final String HOLD_LOGIN="joli://jssdkproxy?action=1";
    public static final String HOLD_LOGOUT="joli://jssdkproxy?action=2";
    public static final String HOLD_SCREENSHOT="joli://jssdkproxy?action=3";
    public static final String HOLD_CLIPBOARD="joli://jssdkproxy?action=4";
    public static final String HOLD_SETCOOKIE="joli://jssdkproxy?action=5";
    public static final String HOLD_ALIPAY="alipay";
    public static final String HOLD_WEIXIN="weixin";
}
