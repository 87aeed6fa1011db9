// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

public class MapMeta extends ItemMeta {
    private MapView view;
    public void setMapView(MapView view){ this.view=view; }
    public MapView getMapView(){ return view; }
}
