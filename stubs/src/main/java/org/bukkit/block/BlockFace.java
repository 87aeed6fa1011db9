// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block;

public enum BlockFace { NORTH, EAST, SOUTH, WEST, UP, DOWN }
