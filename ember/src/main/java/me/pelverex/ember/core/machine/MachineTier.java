/*
 * Lists the barrel tiers in ascending order, each carrying an &-coded prefix that getPrefix
 * converts through ColoredMessage. previous and next step through the declaration order and clamp
 * at the ends, so COPPER.previous() and NANITE.next() each return their own tier.
 */
package me.pelverex.ember.core.machine;

import me.pelverex.ember.util.messaging.ColoredMessage;

public enum MachineTier {

    COPPER("&cCopper"),
    TIN("&7Tin"),
    LEAD("&9Lead"),
    SILVER("&7Silver"),
    NANITE("&a&lNanite");

    final String prefix;

    MachineTier(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return new ColoredMessage(this.prefix).toString();
    }

    public MachineTier previous() {
        if (this.ordinal() == 0) {
            return this;
        }

        return values()[this.ordinal() - 1];
    }

    public MachineTier next() {
        if (this.ordinal() == values().length - 1) {
            return this;
        }

        return values()[this.ordinal() + 1];
    }
}
