// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.util.Locale;

public enum DitheringType {
    NEAREST_COLOR, FLOYD_STEINBERG;
    /** floyd-steinberg gives FLOYD_STEINBERG. */
    public static DitheringType fromName(String name){ return valueOf(name.toUpperCase(Locale.ROOT).replace('-','_')); }
}
