// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

import org.bukkit.Color;

public class TextDisplay extends Display {
    private String text; private Color background; private boolean shadowed; private int lineWidth=200;
    public void setText(String text){ this.text=text; }
    public void setBackgroundColor(Color color){ background=color; }
    public void setShadowed(boolean shadowed){ this.shadowed=shadowed; }
    public void setLineWidth(int width){ lineWidth=width; }
}
