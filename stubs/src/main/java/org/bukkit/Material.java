// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

/**
 * The block and item types the plug-in names, each with its shape in the game: c a full opaque cube
 * (solid, occluding), s solid but not occluding, n neither solid nor passable, p passable, l liquid
 * (passable), i an item that is no block.
 */
public enum Material {
    AIR('p'), WATER('l'), LAVA('l'), AMETHYST_BLOCK('c'), AMETHYST_CLUSTER('n'), BARREL('c'), BLACK_CARPET('n'), BLACK_CONCRETE('c'), BLACK_TERRACOTTA('c'), BLACK_WOOL('c'),
    BLUE_STAINED_GLASS('s'), BREWING_STAND('s'), BROWN_SHULKER_BOX('s'), BROWN_TERRACOTTA('c'), BROWN_WOOL('c'), CANDLE('n'), CHAIN('n'), CHISELED_BOOKSHELF('c'),
    CHISELED_POLISHED_BLACKSTONE('c'), CRACKED_DEEPSLATE_BRICKS('c'), CUT_SANDSTONE('c'), CYAN_STAINED_GLASS('s'), DARK_OAK_LOG('c'), DARK_OAK_PLANKS('c'), DARK_OAK_SLAB('s'),
    DARK_OAK_STAIRS('s'), DARK_OAK_TRAPDOOR('s'), DARK_OAK_WALL_SIGN('p'), DECORATED_POT('s'), DEEPSLATE_BRICKS('c'), DEEPSLATE_TILES('c'), DIAMOND('i'), EMERALD('i'),
    END_ROD('n'), FILLED_MAP('i'), GILDED_BLACKSTONE('c'), GOLD_BLOCK('c'), GOLD_INGOT('i'), GRAY_CONCRETE('c'), GRINDSTONE('s'), IRON_BARS('n'), IRON_BLOCK('c'), LANTERN('n'),
    LECTERN('s'), LEVER('p'), LIGHT_GRAY_CONCRETE('c'), LIME_CONCRETE('c'), LODESTONE('c'), ORANGE_CONCRETE_POWDER('c'), ORANGE_DYE('i'), ORANGE_STAINED_GLASS('s'),
    ORANGE_TERRACOTTA('c'), POLISHED_ANDESITE('c'), POLISHED_BASALT('c'), POLISHED_BLACKSTONE('c'), POLISHED_BLACKSTONE_BRICKS('c'), POLISHED_BLACKSTONE_BRICK_SLAB('s'),
    POLISHED_BLACKSTONE_BRICK_WALL('s'), POLISHED_BLACKSTONE_WALL('s'), POTION('i'), SANDSTONE('c'), SEA_LANTERN('c'), SHROOMLIGHT('c'), SMOOTH_QUARTZ('c'),
    SMOOTH_SANDSTONE('c'), SMOOTH_STONE('c'), SMOOTH_STONE_SLAB('s'), SOUL_LANTERN('n'), WATER_CAULDRON('s'), WAXED_CUT_COPPER('c'), WAXED_OXIDIZED_COPPER('c'),
    WAXED_WEATHERED_COPPER('c'), WRITTEN_BOOK('i'), YELLOW_CONCRETE('c');

    public final char shape;
    Material(char shape){ this.shape=shape; }
    public boolean isSolid(){ return shape=='c'||shape=='s'; }
    public boolean isOccluding(){ return shape=='c'; }
}
