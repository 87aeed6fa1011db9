// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

/** Legacy colour codes: the section sign and the code. */
public enum ChatColor {
    GOLD('6'), DARK_GRAY('8');
    private final char code;
    ChatColor(char code){ this.code=code; }
    @Override public String toString(){ return "\u00a7"+code; }
}
