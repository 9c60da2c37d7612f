package org.bukkit;

/** Stand-in for the Bukkit API's ChatColor, not the real one. */
public enum ChatColor {
    RED('c'), GREEN('a'), YELLOW('e'), GRAY('7'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
