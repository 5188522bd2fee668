package com.telvinex.http.api;

import e.l.e.i.c_2;

public final class CopyApi implements c_2 {

    private String variable; // 名字或电话号码 邮箱

    /**
     * Returns this so the setter can be chained with others.
     */
    public CopyApi setVariable(String variable) {
        this.variable = variable;
        return this;
    }

    @Override
    public String a() {
        return "";
    }

    public final static class Bean {

    }
}
