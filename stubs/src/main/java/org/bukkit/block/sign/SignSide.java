// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block.sign;

import java.io.Serializable;

import org.bukkit.DyeColor;

/** One side of a sign: four lines, glow and colour. */
public class SignSide implements Serializable {
    private final String[] lines={"","","",""}; private boolean glowing; private DyeColor color=DyeColor.BLACK;
    public void setLine(int index,String line){ lines[index]=line; }
    public void setGlowingText(boolean glowing){ this.glowing=glowing; }
    public void setColor(DyeColor color){ this.color=color; }
    public void copy(SignSide other){ System.arraycopy(other.lines,0,lines,0,4); glowing=other.glowing; color=other.color; }
}
