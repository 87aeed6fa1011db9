// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
