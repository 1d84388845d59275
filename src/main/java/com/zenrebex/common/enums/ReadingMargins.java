package com.zenrebex.common.enums;

/** The space around the text of the reading screen, in dp. */
public enum ReadingMargins {
    NARROW(8f), NORMAL(16f), WIDE(32f);

    private final float margin;

    ReadingMargins(float margin) {
        this.margin = margin;
    }

    public float getMargin() {
        return margin;
    }
}
