package com.galvemex.agent;

public final class R {
    private R(){}
}
