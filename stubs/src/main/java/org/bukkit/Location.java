// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.Serializable;

public class Location implements Serializable {
    private final World world; private final double x,y,z; private final float yaw,pitch;
    public Location(World world,double x,double y,double z){ this(world,x,y,z,0,0); }
    public Location(World world,double x,double y,double z,float yaw,float pitch){ this.world=world; this.x=x; this.y=y; this.z=z; this.yaw=yaw; this.pitch=pitch; }
    public World getWorld(){ return world; }
    public double getX(){ return x; } public double getY(){ return y; } public double getZ(){ return z; }
    public float getYaw(){ return yaw; }
    public int getBlockX(){ return (int)Math.floor(x); } public int getBlockY(){ return (int)Math.floor(y); } public int getBlockZ(){ return (int)Math.floor(z); }
    /**
     * Space-separated, unlike Bukkit's Location{world=…,x=…} form, and a null world throws here.
     */
    @Override public String toString(){ return world.getName()+" "+x+" "+y+" "+z+" "+yaw+" "+pitch; }
}
