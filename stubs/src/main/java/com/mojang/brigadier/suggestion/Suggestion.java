// Stand-in for Brigadier's Suggestion (com.mojang.brigadier.suggestion), for the stand-in host.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

public class Suggestion {
    private final String text;
    private final Message tooltip;

    public Suggestion(String text, Message tooltip) {
        this.text = text;
        this.tooltip = tooltip;
    }

    public String getText() { return text; }
    public Message getTooltip() { return tooltip; }

    /**
     * Gives only the text, unlike Brigadier, whose toString also lists range and tooltip.
     */
    @Override
    public String toString() {
        return text;
    }
}
