// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

public class Display extends Entity {
    public enum Billboard { FIXED, VERTICAL, HORIZONTAL, CENTER }
    private Billboard billboard=Billboard.FIXED;
    public void setBillboard(Billboard billboard){ this.billboard=billboard; }
}
