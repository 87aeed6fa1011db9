/*
 * Builds a fixed lobby into a Bukkit World by setting blocks one at a time and spawning a few text
 * displays and item frames, then reports how many block writes it made. build() runs the stages in
 * a fixed order: the black concrete shell, six rooms, bridges between them, the themed areas, and
 * finally the furnishing pass with the ship. Every block goes through block(), which writes
 * without physics and bumps the shared count, so the total counts writes, including overwrites of
 * the same spot. Later stages overwrite earlier ones, and bridge() reads blocks already placed to
 * decide where side walls go, so the call order matters.
 */
package com.example.dunelobby;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Stairs;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Display;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.TextDisplay;
import org.bukkit.inventory.ItemStack;

/**
 * Holds one target world and a running write counter. The world is touched only through getBlockAt
 * and spawn, so all coordinates are absolute world positions.
 */
final class LobbyBuilder {
    /**
     * Y level of the walking surface; most heights are offsets from it, such as foundations at
     * FLOOR-4..FLOOR-1. Some methods also use absolute Y values (93, 121, 128 and others), and
     * those would not move if this changed.
     */
    static final int FLOOR = 80;
    /**
     * Looked up in pad() by departure number minus one, so the order here must line up with PADS.
     * Underscores become spaces on the sign, so "giedi_prime" shows as "giedi prime".
     */
    static final List<String> PLANETS = List.of("arrakis", "caladan", "giedi_prime", "kaitain", "sigma_draconis_iv");
    /**
     * x,z centres of the launch pads. starport() gives entry i the departure number i+1, and
     * furnishing() adds posts and a lever around each one. This array must not have more entries
     * than PLANETS, or PLANETS.get throws.
     */
    static final int[][] PADS = {{-100, -73}, {-78, -75}, {-56, -73}, {-101, -39}, {-55, -39}};
    private final World world;
    /**
     * Counts block() calls. It is never reset, so calling build() twice on the same builder adds
     * the second run on top of the first.
     */
    private long count;

    LobbyBuilder(World world) { this.world = world; }

    /**
     * setType with applyPhysics false means neighbours are not updated, so unsupported lanterns,
     * signs and similar blocks stay where they are placed. The count goes up on every call, even
     * when the block already had that type.
     */
    void block(int x, int y, int z, Material m) { world.getBlockAt(x, y, z).setType(m, false); count++; }

    /**
     * Both corners are inclusive and must be passed low corner first, because a min greater than
     * its max makes that loop run zero times. Example: (0,0,0)-(1,2,0) writes 2*3*1 = 6 blocks.
     */
    void box(int x1, int y1, int z1, int x2, int y2, int z2, Material m) {
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) for (int y = y1; y <= y2; y++) block(x, y, z, m);
    }

    /**
     * Tests a point relative to a centre against a rectangle with half-sizes rx,rz whose corners
     * are cut off diagonally. Example rx=26, rz=29: the limit is |x|+|z| <= 50, so (26,24) is
     * inside and (26,25) is outside, which trims five cells from each end of the straight sides.
     */
    private boolean inside(int x, int z, int rx, int rz) {
        return Math.abs(x) <= rx && Math.abs(z) <= rz && Math.abs(x) + Math.abs(z) <= rx + rz - 5;
    }

    /**
     * Builds one room around (cx,cz) from the inside() outline: foundation, patterned floor,
     * banded walls, a ceiling at wallTop+4, pillars, arches and a centre runner. shady switches
     * the copper accents to the weathered variant and drops the lamps and the gold runner trim.
     */
    private void room(int cx, int cz, int rx, int rz, int height, boolean shady) {
        for (int x = -rx; x <= rx; x++) for (int z = -rz; z <= rz; z++) if (inside(x, z, rx, rz)) {
            // A cell is wall when any of its four neighbours falls outside the outline, so the
            // wall follows both the straight sides and the diagonal corner cuts, one block thick.
            boolean edge = !inside(x + 1, z, rx, rz) || !inside(x - 1, z, rx, rz) ||
                !inside(x, z + 1, rx, rz) || !inside(x, z - 1, rx, rz);
            block(cx + x, FLOOR - 4, cz + z, Material.DEEPSLATE_TILES);
            block(cx + x, FLOOR - 3, cz + z, Material.POLISHED_BLACKSTONE_BRICKS);
            block(cx + x, FLOOR - 2, cz + z, Material.POLISHED_BLACKSTONE_BRICKS);
            block(cx + x, FLOOR - 1, cz + z, Material.CHISELED_POLISHED_BLACKSTONE);
            // A checkerboard of 4x4 squares. floorDiv keeps the squares even across the centre:
            // x=-1 gives -1 and x=3 gives 0, so the tiles at -1 and 3 differ.
            Material floor = Math.floorMod(Math.floorDiv(x, 4) + Math.floorDiv(z, 4), 2) == 0
                ? Material.DEEPSLATE_TILES : Material.POLISHED_BLACKSTONE_BRICKS;
            // Accent bands run three and then five cells in from the straight sides. Because the
            // second check runs later, it wins where the two bands cross.
            if (Math.abs(x) == rx - 3 || Math.abs(z) == rz - 3) floor = shady ? Material.WAXED_WEATHERED_COPPER : Material.GILDED_BLACKSTONE;
            if (Math.abs(x) == rx - 5 || Math.abs(z) == rz - 5) floor = shady ? Material.CRACKED_DEEPSLATE_BRICKS : Material.WAXED_CUT_COPPER;
            block(cx + x, FLOOR, cz + z, floor);
            int wallTop = FLOOR + height;
            // Walls reach down to FLOOR-15, below the foundation. The ifs run in order, so later
            // ones override earlier ones. Example height 16: wallTop is 96, chiseled from 85 to
            // 92, copper at 76, 79, 84 and 93, chiseled again at 95, and brick everywhere else.
            if (edge) for (int y = FLOOR - 15; y <= wallTop; y++) {
                Material m = Material.POLISHED_BLACKSTONE_BRICKS;
                if (y >= FLOOR + 5 && y < wallTop - 3) m = Material.CHISELED_POLISHED_BLACKSTONE;
                if (y == FLOOR - 4 || y == FLOOR - 1 || y == FLOOR + 4 || y == wallTop - 3) {
                    m = shady ? Material.WAXED_WEATHERED_COPPER : Material.WAXED_CUT_COPPER;
                }
                if (y == wallTop - 1) m = Material.CHISELED_POLISHED_BLACKSTONE;
                block(cx + x, y, cz + z, m);
            }
            // x+z mod 3 puts a slab on every third wall cell, giving a crenellated top.
            if (edge && Math.floorMod(x + z, 3) == 0) block(cx + x, wallTop + 1, cz + z, Material.POLISHED_BLACKSTONE_BRICK_SLAB);
            // The ceiling sits four above wallTop over the whole footprint, leaving a gap over the
            // walls that holds only the slabs and the hanging lights.
            block(cx + x, wallTop + 4, cz + z, Material.BLACK_CONCRETE);
            // Uses offsets relative to the room centre, so a light always hangs above the centre
            // and then every 12 blocks out from it.
            if (Math.floorMod(x, 12) == 0 && Math.floorMod(z, 12) == 0) block(cx + x, wallTop + 3, cz + z, Material.SHROOMLIGHT);
        }
        // Pillars stand one cell in from each side, every 8 blocks. Example rz=29: z runs -21,
        // -13, -5, 3, 11, 19, which gives six pillars on each long side.
        for (int z = -rz + 8; z <= rz - 8; z += 8) for (int s : new int[]{-1, 1}) pillar(cx + s * (rx - 1), cz + z, FLOOR + height, shady);
        for (int x = -rx + 8; x <= rx - 8; x += 8) for (int s : new int[]{-1, 1}) pillar(cx + x, cz + s * (rz - 1), FLOOR + height, shady);
        // Arches start at each pillar position but the last one and span 8 cells to the next
        // pillar. Example rx=26: pillars at -18, -10, -2, 6, 14, and arches starting at -18, -10,
        // -2, 6.
        for (int x = -rx + 8; x <= rx - 16; x += 8) for (int s : new int[]{-1, 1}) wallArch(cx + x, cz + s * (rz - 1), true, FLOOR + height, shady);
        for (int z = -rz + 8; z <= rz - 16; z += 8) for (int s : new int[]{-1, 1}) wallArch(cx + s * (rx - 1), cz + z, false, FLOOR + height, shady);
        // The shady test sits inside the loop, so shady rooms run the loop but place no lamps.
        for (int x = -rx + 7; x <= rx - 7; x += 8) for (int s : new int[]{-1, 1}) if (!shady) lamp(cx + x, FLOOR + 1, cz + s * (rz - 5), false);
        // A gold runner along the room's x centre line. Every sixth z offset it is flanked by
        // copper in non-shady rooms.
        for (int z = -rz + 4; z <= rz - 4; z++) {
            block(cx, FLOOR, cz + z, shady ? Material.WAXED_WEATHERED_COPPER : Material.GOLD_BLOCK);
            if (!shady && Math.floorMod(z, 6) == 0) {
                block(cx - 1, FLOOR, cz + z, Material.WAXED_CUT_COPPER);
                block(cx + 1, FLOOR, cz + z, Material.WAXED_CUT_COPPER);
            }
        }
    }

    /**
     * Builds one pillar: a 5x5 footing from deep below, a 5x5 chiseled base, a 3x3 shaft up to
     * top, a 5x5 capital at top..top+1, and a plus-shaped cluster of lanterns above it.
     */
    private void pillar(int x, int z, int top, boolean shady) {
        box(x - 2, FLOOR - 15, z - 2, x + 2, FLOOR - 2, z + 2, Material.DEEPSLATE_BRICKS);
        box(x - 2, FLOOR - 1, z - 2, x + 2, FLOOR + 2, z + 2, Material.CHISELED_POLISHED_BLACKSTONE);
        box(x - 1, FLOOR + 3, z - 1, x + 1, top, z + 1, Material.POLISHED_BLACKSTONE_BRICKS);
        // Copper rings with gold cores at three heights; the last one sits two below the capital.
        for (int y : new int[]{FLOOR + 3, FLOOR + 9, top - 2}) {
            box(x - 1, y, z - 1, x + 1, y,
                z + 1, shady ? Material.WAXED_WEATHERED_COPPER : Material.WAXED_CUT_COPPER);
            block(x, y, z, Material.GOLD_BLOCK);
        }
        box(x - 2, top, z - 2, x + 2, top + 1, z + 2, Material.CHISELED_POLISHED_BLACKSTONE);
        block(x, top + 2, z, Material.LANTERN);
        for (int s : new int[]{-1, 1}) {
            block(x + s, top + 2, z, Material.LANTERN);
            block(x, top + 2, z + s, Material.LANTERN);
        }
        // Amethyst strips on the two x faces, two blocks out from the centre, from FLOOR+5 up to
        // top-4.
        for (int y = FLOOR + 5; y <= top - 4; y++) {
            for (int s : new int[]{-1, 1}) {
                block(x + s * 2, y, z, Material.AMETHYST_BLOCK);
                if (y % 3 == 0) block(x + s * 2, y + 1, z, Material.END_ROD);
            }
        }
    }

    /**
     * Draws a half-ellipse across nine cells, starting at (x,z) and running along x or z. y =
     * top-7 + round(5*sqrt(1-((u-4)/4)^2)): u=0 and u=8 give top-7, u=2 gives top-3 (5*0.866
     * rounds to 4), u=4 gives top-2. Each cell gets a three-block band with an accent block under
     * it.
     */
    private void wallArch(int x, int z, boolean acrossX, int top, boolean shady) {
        for (int u = 0; u <= 8; u++) {
            int y = top - 7 + (int) Math.round(5 * Math.sqrt(Math.max(0, 1 - Math.pow((u - 4) / 4.0, 2))));
            int px = x + (acrossX ? u : 0), pz = z + (acrossX ? 0 : u);
            box(px, y, pz, px, y + 2, pz, Material.DEEPSLATE_BRICKS);
            block(px, y - 1, pz, shady ? Material.WAXED_WEATHERED_COPPER : Material.GILDED_BLACKSTONE);
        }
    }

    /**
     * Seals the whole site: a two-layer floor at y 59-60, a two-layer roof at 128-129, and four
     * walls from FLOOR-19 to 127 around x -126..96, z -98..130.
     */
    private void enclosure() {
        box(-126, FLOOR - 21, -98, 96, 60, 130, Material.BLACK_CONCRETE);
        box(-126, 128, -98, 96, 129, 130, Material.BLACK_CONCRETE);
        box(-126, FLOOR - 19, -98, -126, 127, 130, Material.BLACK_CONCRETE);
        box(96, FLOOR - 19, -98, 96, 127, 130, Material.BLACK_CONCRETE);
        box(-125, FLOOR - 19, -98, 95, 127, -98, Material.BLACK_CONCRETE);
        box(-125, FLOOR - 19, 130, 95, 127, 130, Material.BLACK_CONCRETE);
        // A 14 by 14 grid of lights one block below the roof, every 16 blocks.
        for (int x = -120; x <= 88; x += 16) for (int z = -92; z <= 124; z += 16) block(x, 127, z, Material.SHROOMLIGHT);
    }

    /**
     * A wall post with a lantern on top; dim picks the soul lantern.
     */
    private void lamp(int x, int y, int z, boolean dim) {
        block(x, y, z, Material.POLISHED_BLACKSTONE_BRICK_WALL);
        block(x, y + 1, z, dim ? Material.SOUL_LANTERN : Material.LANTERN);
    }

    /**
     * Builds a straight corridor seven cells wide, three cells each side of the line from (x1,z1)
     * to (x2,z2), with a deck, cleared headroom to FLOOR+7 and a roof at FLOOR+8. The side checks
     * below assume x1==x2 or z1==z2.
     */
    private void corridor(int x1, int z1, int x2, int z2, boolean shady) {
        int minX = Math.min(x1, x2) - 3, maxX = Math.max(x1, x2) + 3;
        int minZ = Math.min(z1, z2) - 3, maxZ = Math.max(z1, z2) + 3;
        box(minX, FLOOR - 2, minZ, maxX, FLOOR, maxZ, Material.DEEPSLATE_TILES);
        box(minX, FLOOR + 1, minZ, maxX, FLOOR + 7, maxZ, Material.AIR);
        box(minX, FLOOR + 8, minZ, maxX, FLOOR + 8, maxZ, Material.DEEPSLATE_BRICKS);
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            // Picks the two long sides: for a corridor along z they are the minX and maxX columns,
            // and for one along x they are the minZ and maxZ rows.
            if (x1 == x2 && (x == minX || x == maxX) || z1 == z2 && (z == minZ || z == maxZ)) {
                int outsideX = x + (x1 == x2 ? (x == minX ? -1 : 1) : 0);
                int outsideZ = z + (z1 == z2 ? (z == minZ ? -1 : 1) : 0);
                // Reads the block one step outside the side at floor level. A railing goes only
                // where that block is not solid, so sides that meet a room floor stay open. The
                // result depends on what was built earlier.
                if (!world.getBlockAt(outsideX, FLOOR, outsideZ).getType().isSolid()) {
                    block(x, FLOOR + 1, z, Material.POLISHED_BLACKSTONE_BRICK_WALL);
                    block(x, FLOOR + 2, z, Material.POLISHED_BLACKSTONE_BRICK_WALL);
                    // Every sixth cell by x+z, a lantern hangs from a chain that runs from FLOOR+4
                    // up to the roof.
                    if (Math.floorMod(x + z, 6) == 0) {
                        block(x, FLOOR + 3, z, shady ? Material.SOUL_LANTERN : Material.LANTERN);
                        box(x, FLOOR + 4, z, x, FLOOR + 7, z, Material.CHAIN);
                    }
                }
            } else if (x1 == x2 && x == x1 || z1 == z2 && z == z1) {
                block(x, FLOOR, z, shady ? Material.WAXED_WEATHERED_COPPER : Material.GOLD_BLOCK);
            }
        }
    }

    /**
     * Places a wall sign, sets its facing through Directional, then takes the Sign state after
     * that write so the state reflects the new block data. Only the first four lines are used.
     * update(true, false) forces the type and skips physics, so the sign survives without a
     * supporting block.
     */
    void sign(int x, int y, int z, BlockFace face, String... lines) {
        block(x, y, z, Material.DARK_OAK_WALL_SIGN);
        var d = (Directional) world.getBlockAt(x, y, z).getBlockData();
        d.setFacing(face);
        world.getBlockAt(x, y, z).setBlockData(d, false);
        var s = (Sign) world.getBlockAt(x, y, z).getState();
        for (int i = 0; i < Math.min(4, lines.length); i++) {
            s.getSide(Side.FRONT).setLine(i, lines[i]);
        }
        s.getSide(Side.FRONT).setGlowingText(true);
        s.getSide(Side.FRONT).setColor(DyeColor.YELLOW);
        s.setWaxed(true);
        s.update(true, false);
    }

    /**
     * Scans the integer bounding box and fills each cell whose normalized distance (x-cx)^2/rx^2 +
     * (y-cy)^2/ry^2 + (z-cz)^2/rz^2 is at most 1. Example: centre x 0 with rx 4 scans x -4..4 and
     * keeps x=±4 only on the centre row.
     */
    private void ellipsoid(double cx, double cy, double cz, double rx, double ry, double rz, Material m) {
        for (int x = (int) Math.floor(cx - rx); x <= Math.ceil(cx + rx); x++) {
            for (int y = (int) Math.floor(cy - ry); y <= Math.ceil(cy + ry); y++) {
                for (int z = (int) Math.floor(cz - rz); z <= Math.ceil(cz + rz); z++) {
                    double n = Math.pow((x - cx) / rx, 2) + Math.pow((y - cy) / ry, 2) + Math.pow((z - cz) / rz, 2);
                    if (n <= 1) block(x, y, z, m);
                }
            }
        }
    }

    /**
     * Builds the central feature of the main room: a raised dais at z -28..-10, a stair ramp up to
     * it, a hollow glass tank with columns on both sides, a figure made of ellipsoids inside the
     * tank, and rings on the floor. It finishes with the upper galleries.
     */
    private void navigator() {
        box(-17, FLOOR + 1, -28, 17, FLOOR + 3, -10, Material.POLISHED_BLACKSTONE_BRICKS);
        box(-16, FLOOR + 4, -28, 16, FLOOR + 5, -10, Material.CHISELED_POLISHED_BLACKSTONE);
        box(-15, FLOOR + 6, -28, 15, FLOOR + 6, -10, Material.WAXED_CUT_COPPER);
        for (int z = -1; z >= -12; z--) {
            // Rises one block every two steps: z=-1 and -2 give FLOOR+1, z=-12 gives FLOOR+6,
            // which meets the dais's copper top at FLOOR+6.
            int y = FLOOR + (int) Math.ceil(-z / 2.0);
            box(-6, FLOOR + 1, z, 6, y, z, Material.POLISHED_BLACKSTONE_BRICKS);
            for (int x : new int[]{-6, 6}) block(x, y, z, Material.GOLD_BLOCK);
            for (int x : new int[]{-8, 8}) {
                block(x, y + 1, z, Material.POLISHED_BLACKSTONE_BRICK_WALL);
                // Java's % keeps the sign of z, so z=-3, -6, -9 and -12 give 0, and a lantern goes
                // on every third step.
                if (z % 3 == 0) block(x, y + 2, z, Material.LANTERN);
            }
        }
        box(-10, FLOOR + 7, -27, 10, FLOOR + 9, -15, Material.WAXED_CUT_COPPER);
        // The glass box is filled and then hollowed one cell smaller on every side except the back
        // (z -26 to -25, -14 to -15), which leaves a glass shell one block thick from y FLOOR+10
        // to 121.
        box(-9, FLOOR + 10, -26, 9, 121, -14, Material.ORANGE_STAINED_GLASS);
        box(-8, FLOOR + 11, -25, 8, 120, -15, Material.AIR);
        box(-10, 122, -27, 10, 123, -14, Material.WAXED_CUT_COPPER);
        box(-9, 124, -26, 9, 124, -15, Material.CHISELED_POLISHED_BLACKSTONE);
        for (int x : new int[]{-11, 11}) {
            box(x - 1, FLOOR + 7, -27, x + 1, 124, -14, Material.POLISHED_BLACKSTONE_BRICKS);
            for (int y = FLOOR + 9; y <= 123; y += 4) {
                box(x - 1, y, -15, x + 1, y, -13, Material.WAXED_OXIDIZED_COPPER);
                block(x, y, -12, Material.GOLD_BLOCK);
            }
            for (int y = FLOOR + 11; y <= 119; y += 7) block(x, y, -12, Material.LANTERN);
        }
        // Lights set into the tank's glass floor and ceiling shell at five x positions and two z
        // rows.
        for (int x = -8; x <= 8; x += 4) for (int z : new int[]{-24, -16}) {
            block(x, FLOOR + 10, z, Material.SHROOMLIGHT);
            block(x, 121, z, Material.SHROOMLIGHT);
        }
        // Later ellipsoids overwrite earlier ones where they overlap, so the order of these calls
        // decides which material shows.
        ellipsoid(0, FLOOR + 25, -21, 4, 8.3, 3, Material.SMOOTH_SANDSTONE);
        ellipsoid(0, FLOOR + 35, -20, 5.6, 4.3, 3.5, Material.CUT_SANDSTONE);
        ellipsoid(0, FLOOR + 32, -17, 3.5, 2.1, 1.5, Material.SMOOTH_SANDSTONE);
        ellipsoid(0, FLOOR + 15, -22, 5.7, 2.7, 2.6, Material.SANDSTONE);
        block(-3, FLOOR + 35, -17, Material.BROWN_TERRACOTTA);
        block(3, FLOOR + 35, -17, Material.BROWN_TERRACOTTA);
        block(0, FLOOR + 31, -16, Material.BLACK_TERRACOTTA);
        for (int s : new int[]{-1, 1}) {
            ellipsoid(s * 4.6, FLOOR + 24, -19, 1.5, 5.2, 1.6, Material.CUT_SANDSTONE);
            ellipsoid(s * 5.4, FLOOR + 19, -19, 2.7, 1.4, 2.3, Material.SMOOTH_SANDSTONE);
            // Five mirrored rows per side. f/2 is integer division, so rows 0-1, 2-3 and 4 share
            // heights. Example s=-1, f=4: end=-8, and the row runs x -8..-3 at y FLOOR+22, z -19.
            // min and max keep box() corners ordered for the negative side.
            for (int f = 0; f < 5; f++) {
                int end = s * (4 + f);
                box(Math.min(s * 3, end), FLOOR + 20 + f / 2, -17 - f / 2,
                    Math.max(s * 3, end), FLOOR + 20 + f / 2, -17 - f / 2, Material.SMOOTH_SANDSTONE);
            }
        }
        // Seven levels, y 99 to 111 in steps of 2, of small sandstone blocks on each side of x=0.
        for (int y = 99; y <= 111; y += 2) for (int s : new int[]{-1, 1}) {
            box(s < 0 ? -4 : 2, y, -18, s < 0 ? -2 : 4, y, -17, Material.SANDSTONE);
        }
        for (int x : new int[]{-14, 14}) for (int z = -25; z <= -11; z += 5) lamp(x, FLOOR + 7, z, false);
        box(11, FLOOR + 7, -12, 15, FLOOR + 8, -12, Material.WAXED_CUT_COPPER);
        sign(13, FLOOR + 8, -11, BlockFace.SOUTH,
            "SPACING GUILD", "NAVIGATOR", "Right-click liaison", "for planet travel");
        // Floor rings centred at (0,10): gold at radius 11.5-12.5 and 4.5-5.5, and copper at
        // 12.5-13.5 just outside the outer gold ring. The scan box reaches far enough to hold
        // radius 13.5.
        for (int x = -18; x <= 18; x++) for (int z = -5; z <= 23; z++) {
            double r = Math.hypot(x, z - 10);
            if (r >= 11.5 && r <= 12.5 || r >= 4.5 && r <= 5.5) block(x, FLOOR, z, Material.GOLD_BLOCK);
            if (r > 12.5 && r < 13.5) block(x, FLOOR, z, Material.WAXED_CUT_COPPER);
        }
        galleries();
    }

    /**
     * An upper walkway at FLOOR+10 inside the main room, using a smaller outline (24,26) than the
     * room (26,29). Keeping |x|>=21 or z>=24 gives a U shape: two side strips and the far end.
     */
    private void galleries() {
        for (int x = -24; x <= 24; x++) for (int z = -26; z <= 26; z++) {
            if (inside(x, z, 24, 26) && (Math.abs(x) >= 21 || z >= 24)) {
                block(x, FLOOR + 10, z, Material.POLISHED_BLACKSTONE_BRICKS);
                // The railing runs only along the inner edge, where |x| is 21 or z is 24.
                if (Math.abs(x) == 21 || z == 24) {
                    block(x, FLOOR + 11, z, Material.POLISHED_BLACKSTONE_BRICK_WALL);
                    if (Math.floorMod(x + z, 6) == 0) block(x, FLOOR + 12, z, Material.LANTERN);
                }
            }
        }
        // Two staircases at x ±22..24. Step i sits at z=18-i and is filled up to FLOOR+1+i, so
        // step 9 at z=9 reaches FLOOR+10, the walkway level.
        for (int s : new int[]{-1, 1}) for (int i = 0; i < 10; i++) {
            int z = 18 - i, y = FLOOR + 1 + i;
            box(s < 0 ? -24 : 22, FLOOR + 1, z, s < 0 ? -22 : 24, y, z, Material.POLISHED_BLACKSTONE_BRICKS);
            block(s * 21, y + 1, z, Material.WAXED_CUT_COPPER);
        }
        // Deepslate supports from the floor up to y 89, just under the walkway at FLOOR+10, at
        // four z positions on each side, with gold at FLOOR+4 and at the top.
        for (int s : new int[]{-1, 1}) for (int z : new int[]{-19, -7, 5, 23}) {
            box(s < 0 ? -24 : 22, FLOOR + 1, z - 1, s < 0 ? -22 : 24, 89, z + 1, Material.DEEPSLATE_BRICKS);
            for (int y : new int[]{FLOOR + 4, 89}) block(s * 22, y, z, Material.GOLD_BLOCK);
            block(s * 20, FLOOR + 5, z, Material.LANTERN);
        }
    }

    /**
     * Builds a bridge along any line from (x1,z1) to (x2,z2). Each cell's distance d to that
     * segment sets its role: deck within 3.6, gold core under 0.8, copper edge over 2.5. The box
     * is padded by 4 to cover the 3.6 reach.
     */
    private void bridge(int x1, int z1, int x2, int z2, boolean shady) {
        int minX = Math.min(x1, x2) - 4, maxX = Math.max(x1, x2) + 4;
        int minZ = Math.min(z1, z2) - 4, maxZ = Math.max(z1, z2) + 4;
        double vx = x2 - x1, vz = z2 - z1, length2 = vx * vx + vz * vz;
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            // Clamping t to 0..1 measures distance to the segment rather than the endless line,
            // which rounds off the ends. Example (-22,-15)->(-43,-31): vx=-21, vz=-16,
            // length2=697, and the start cell gets t=0, d=0, so it is gold.
            double t = Math.max(0, Math.min(1, ((x - x1) * vx + (z - z1) * vz) / length2));
            double d = Math.hypot(x - x1 - t * vx, z - z1 - t * vz);
            if (d > 3.6) continue;
            box(x, FLOOR - 4, z, x, FLOOR - 1, z, Material.POLISHED_BLACKSTONE_BRICKS);
            block(x, FLOOR, z, d < 0.8 ? Material.GOLD_BLOCK : d > 2.5
                ? Material.WAXED_CUT_COPPER : Material.DEEPSLATE_TILES);
            // Clears headroom to FLOOR+8 and puts a roof block at 93 over every deck cell. Edge
            // cells also get a lintel from FLOOR+9 to FLOOR+12.
            box(x, FLOOR + 1, z, x, FLOOR + 8, z, Material.AIR);
            block(x, 93, z, Material.POLISHED_BLACKSTONE_BRICKS);
            if (d > 2.5) box(x, FLOOR + 9, z, x, FLOOR + 12, z, Material.CHISELED_POLISHED_BLACKSTONE);
        }
        // A second pass that runs after the whole deck exists, so the solidity checks see the
        // finished bridge.
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) {
            double t = Math.max(0, Math.min(1, ((x - x1) * vx + (z - z1) * vz) / length2));
            double d = Math.hypot(x - x1 - t * vx, z - z1 - t * vz);
            // Keeps only edge-band cells that are solid at floor level. A wall goes up where any
            // of the four neighbours is not solid, so the edge facing open space gets walled while
            // the part that overlaps a room floor stays open as an entrance.
            if (d < 2.5 || d > 3.6 || !world.getBlockAt(x, FLOOR, z).getType().isSolid()) continue;
            boolean outer = false;
            for (int[] v : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                if (!world.getBlockAt(x + v[0], FLOOR, z + v[1]).getType().isSolid()) outer = true;
            }
            if (outer) {
                box(x, FLOOR + 1, z, x, FLOOR + 12, z, Material.POLISHED_BLACKSTONE_BRICKS);
                block(x, FLOOR + 4, z, Material.WAXED_CUT_COPPER);
                block(x, FLOOR + 10, z, Material.WAXED_CUT_COPPER);
                // Every sixth wall cell by x+z gets a light set into the wall and a strut under
                // the deck from y 68 to 75, with copper at 72.
                if (Math.floorMod(x + z, 6) == 0) {
                    block(x, FLOOR + 8, z, Material.SHROOMLIGHT);
                    box(x, 68, z, x, 75, z, Material.DEEPSLATE_BRICKS);
                    block(x, 72, z, Material.WAXED_CUT_COPPER);
                }
            }
        }
    }

    /**
     * Builds a square pad centred on (cx,cz): a gray concrete block from FLOOR up to y one cell
     * wider than radius, then the top surface at y with lanterns at the four corners. Launch pads
     * also get steps, a console panel and a departure sign.
     */
    private void pad(int cx, int cz, int radius, int y, boolean launch, int number) {
        box(cx - radius - 1, FLOOR, cz - radius - 1, cx + radius + 1, y, cz + radius + 1, Material.GRAY_CONCRETE);
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
            Material m = Material.POLISHED_BASALT;
            if (Math.abs(x) == radius || Math.abs(z) == radius) {
                // x+z mod 4 below 2 gives diagonal border stripes, two cells yellow and two cells
                // black.
                m = Math.floorMod(x + z, 4) < 2 ? Material.YELLOW_CONCRETE : Material.BLACK_CONCRETE;
            }
            // A quartz cross three cells wide whose arms stop two short of the border. Example
            // radius 6: |x|<=1 with |z|<=4, or the same with x and z swapped.
            if (Math.abs(x) <= 1 && Math.abs(z) <= radius - 2 || Math.abs(z) <= 1 && Math.abs(x) <= radius - 2) {
                m = Material.SMOOTH_QUARTZ;
            }
            block(cx + x, y, cz + z, m);
        }
        for (int s : new int[]{-1, 1}) for (int t : new int[]{-1, 1}) {
            block(cx + s * radius, y + 1, cz + t * radius, Material.LANTERN);
        }
        // Returns before PLANETS is read, which is why the arrival pad can pass number 0.
        if (!launch) return;
        // Steps on the +z side: a full block at FLOOR+1 and then a slab, leading down from a pad
        // top at FLOOR+2.
        box(cx - 2, FLOOR + 1, cz + radius + 1, cx + 2, FLOOR + 1, cz + radius + 2, Material.SMOOTH_STONE);
        box(cx - 2, FLOOR + 1, cz + radius + 3, cx + 2, FLOOR + 1, cz + radius + 3, Material.SMOOTH_STONE_SLAB);
        box(cx - 2, FLOOR + 3, cz - radius - 2, cx + 2, FLOOR + 4, cz - radius - 2, Material.WAXED_CUT_COPPER);
        block(cx, FLOOR + 5, cz - radius - 2, Material.LANTERN);
        // "0"+number gives two digits only for numbers 1-9. PLANETS.get(number-1) throws for any
        // number outside 1..PLANETS.size().
        sign(cx, FLOOR + 4, cz - radius - 1, BlockFace.SOUTH,
            "DEPARTURE 0" + number, PLANETS.get(number - 1).replace('_', ' '),
            "Right-click console", "Confirm destination");
    }

    /**
     * Lays the arrival apron (radius 10, flush with the floor) and the raised launch pads from
     * PADS, then a tower north of the apron and a structure on the apron.
     */
    private void starport() {
        pad(-78, -53, 10, FLOOR, false, 0);
        for (int i = 0; i < PADS.length; i++) pad(PADS[i][0], PADS[i][1], 6, FLOOR + 2, true, i + 1);
        box(-84, FLOOR + 1, -86, -72, 90, -82, Material.SMOOTH_SANDSTONE);
        box(-83, 87, -81, -73, 89, -81, Material.CYAN_STAINED_GLASS);
        box(-85, 91, -87, -71, 91, -81, Material.WAXED_CUT_COPPER);
        box(-79, 92, -85, -77, 96, -83, Material.IRON_BLOCK);
        block(-78, 97, -84, Material.END_ROD);
        sign(-78, FLOOR + 5, -80, BlockFace.SOUTH,
            "DUNE II STARPORT", "Land / Launch", "Arrival apron ahead", "Five departures");
        box(-81, FLOOR + 3, -58, -75, 85, -48, Material.SMOOTH_QUARTZ);
        box(-80, FLOOR + 4, -47, -76, 85, -46, Material.SMOOTH_QUARTZ);
        box(-80, FLOOR + 6, -57, -76, 87, -51, Material.IRON_BLOCK);
        box(-79, FLOOR + 5, -45, -77, 86, -45, Material.CYAN_STAINED_GLASS);
        box(-85, FLOOR + 3, -56, -82, 83, -50, Material.GRAY_CONCRETE);
        box(-74, FLOOR + 3, -56, -71, 83, -50, Material.GRAY_CONCRETE);
        for (int x : new int[]{-82, -74}) {
            block(x, FLOOR + 2, -55, Material.POLISHED_BLACKSTONE_WALL);
            block(x, FLOOR + 2, -49, Material.POLISHED_BLACKSTONE_WALL);
        }
        for (int x : new int[]{-80, -76}) block(x, FLOOR + 4, -59, Material.SEA_LANTERN);
        for (int z = -27; z <= -5; z += 4) {
            block(-67, FLOOR, z, Material.YELLOW_CONCRETE);
            block(-65, FLOOR, z, Material.YELLOW_CONCRETE);
        }
    }

    /**
     * Three stalls at x -82, -66 and -50, each with a counter, log posts, a wool awning, a lantern
     * and a sign facing south. furnishing() uses the same three x values.
     */
    private void exchange() {
        for (int x = -82; x <= -50; x += 16) {
            box(x - 5, FLOOR + 1, 24, x + 5, FLOOR + 2, 26, Material.WAXED_CUT_COPPER);
            box(x - 5, FLOOR + 1, 25, x - 5, FLOOR + 6, 25, Material.DARK_OAK_LOG);
            box(x + 5, FLOOR + 1, 25, x + 5, FLOOR + 6, 25, Material.DARK_OAK_LOG);
            box(x - 5, FLOOR + 7, 24, x + 5, FLOOR + 7, 26, Material.BLACK_WOOL);
            block(x, FLOOR + 3, 25, Material.LANTERN);
            sign(x, FLOOR + 2, 27, BlockFace.SOUTH,
                "CHOAM EXCHANGE", "Official market", "Right-click broker", "to open exchange");
        }
        // Seven barrel groups, x from -84 to -48 in steps of 6, along z 54-56.
        for (int x = -84; x <= -48; x += 6) {
            box(x, FLOOR + 1, 54, x + 2, FLOOR + 2, 56, Material.BARREL);
            block(x + 1, FLOOR + 3, 55, Material.LANTERN);
        }
        box(-76, FLOOR + 1, 40, -70, FLOOR + 1, 44, Material.DARK_OAK_PLANKS);
        box(-62, FLOOR + 1, 40, -56, FLOOR + 1, 44, Material.DARK_OAK_PLANKS);
        for (int x : new int[]{-74, -58}) {
            block(x, FLOOR + 2, 42, Material.AMETHYST_CLUSTER);
            block(x + 2, FLOOR + 2, 42, Material.SEA_LANTERN);
        }
    }

    /**
     * Five lectern desks at x 48, 55, 62, 69 and 76, each with a lamp behind it, a tall board at z
     * -61, and three rows of slab benches.
     */
    private void news() {
        for (int x = 48; x <= 76; x += 7) {
            box(x - 2, FLOOR + 1, -50, x + 2, FLOOR + 1, -48, Material.DARK_OAK_PLANKS);
            block(x, FLOOR + 2, -49, Material.LECTERN);
            lamp(x, FLOOR + 1, -53, false);
        }
        box(50, FLOOR + 3, -61, 74, 91, -61, Material.POLISHED_BLACKSTONE);
        // x=62 is the middle desk, so the sign sits centred in the row.
        sign(62, FLOOR + 2, -60, BlockFace.SOUTH,
            "GUILD NEWS", "Right-click lecterns", "for current notices", "Staff: config.yml");
        for (int z = -39; z <= -31; z += 4) {
            box(51, FLOOR + 1, z, 73, FLOOR + 1, z, Material.DARK_OAK_SLAB);
        }
    }

    /**
     * Uses the same five desk x positions as news(). The bench rows stop at 57 and start again at
     * 67, leaving an aisle that furnishing() later carpets.
     */
    private void rules() {
        for (int x = 48; x <= 76; x += 7) {
            box(x - 2, FLOOR + 1, 20, x + 2, FLOOR + 1, 21, Material.DARK_OAK_PLANKS);
            block(x, FLOOR + 2, 21, Material.LECTERN);
            box(x - 2, FLOOR + 3, 16, x + 2, FLOOR + 8, 16, Material.SMOOTH_SANDSTONE);
        }
        sign(62, FLOOR + 2, 22, BlockFace.SOUTH,
            "GUILD CHARTER", "Right-click lecterns", "to read server rules", "Respect travellers");
        for (int z = 32; z <= 48; z += 5) {
            box(48, FLOOR + 1, z, 57, FLOOR + 1, z, Material.DARK_OAK_SLAB);
            box(67, FLOOR + 1, z, 76, FLOOR + 1, z, Material.DARK_OAK_SLAB);
        }
    }

    /**
     * Two stalls at x -78 and -54 face north through their signs at z 105, with barrel stacks on
     * both flanks and copper accents along the walls.
     */
    private void smugglers() {
        box(-87, FLOOR + 1, 82, -72, FLOOR + 6, 82, Material.DARK_OAK_PLANKS);
        box(-60, FLOOR + 1, 87, -45, FLOOR + 6, 87, Material.DARK_OAK_PLANKS);
        for (int x : new int[]{-78, -54}) {
            box(x - 5, FLOOR + 1, 106, x + 5, FLOOR + 2, 108, Material.DARK_OAK_PLANKS);
            for (int dx : new int[]{-5, 5}) box(x + dx, FLOOR + 1, 106, x + dx, FLOOR + 7, 106, Material.DARK_OAK_LOG);
            box(x - 5, FLOOR + 8, 104, x + 5, FLOOR + 8, 109, Material.BROWN_WOOL);
            box(x - 4, FLOOR + 8, 105, x - 2, FLOOR + 8, 108, Material.BLACK_WOOL);
            block(x - 4, FLOOR + 6, 105, Material.LANTERN);
        }
        box(-83, FLOOR + 3, 106, -81, FLOOR + 4, 107, Material.BLUE_STAINED_GLASS);
        block(-82, FLOOR + 3, 104, Material.WATER_CAULDRON);
        box(-57, FLOOR + 3, 106, -55, FLOOR + 3, 107, Material.ORANGE_CONCRETE_POWDER);
        sign(-78, FLOOR + 2, 105, BlockFace.NORTH,
            "WATER SELLER", "Quiet supplies", "Right-click trader", "Emerald barter");
        sign(-54, FLOOR + 2, 105, BlockFace.NORTH,
            "SPICE SELLER", "Off the books", "Right-click trader", "Lobby samples");
        for (int x : new int[]{-84, -48}) {
            for (int z = 91; z <= 114; z += 6) {
                box(x, FLOOR + 1, z, x + 2, FLOOR + 2, z + 2, Material.BARREL);
                block(x + 1, FLOOR + 3, z + 1, Material.BROWN_SHULKER_BOX);
            }
        }
        for (int z = 85; z <= 115; z += 5) {
            block(-86, FLOOR + 5, z, Material.WAXED_WEATHERED_COPPER);
            block(-46, FLOOR + 5, z, Material.WAXED_WEATHERED_COPPER);
        }
    }

    /**
     * The consumer runs before the entity is added to the world, so it appears already styled.
     * Persistent keeps it saved with its chunk. Spawns are not counted, and every build() call
     * adds new displays.
     */
    private void title(double x, double y, double z, String text) {
        world.spawn(new Location(world, x, y, z), TextDisplay.class, d -> {
            d.setText(ChatColor.GOLD + text);
            d.setBillboard(Display.Billboard.CENTER);
            // Alpha 210 of 255 gives a mostly opaque dark background.
            d.setBackgroundColor(Color.fromARGB(210, 20, 16, 15));
            d.setShadowed(true);
            d.setLineWidth(400);
            d.setPersistent(true);
        });
    }

    /**
     * Puts a plank at z-1 and hangs a frame at the centre of (x,y,z) facing south, so it rests
     * against that plank. Fixed and invulnerable keep the item in place.
     */
    private void displayItem(int x, int y, int z, Material item) {
        block(x, y, z - 1, Material.DARK_OAK_PLANKS);
        world.spawn(new Location(world, x + .5, y + .5, z + .5), ItemFrame.class, f -> {
            f.setFacingDirection(BlockFace.SOUTH, true);
            f.setItem(new ItemStack(item), false);
            f.setFixed(true);
            f.setInvulnerable(true);
            f.setPersistent(true);
        });
    }

    /**
     * A second pass of detail over the areas built earlier. It often writes onto positions already
     * set, so it must run after those stages.
     */
    private void furnishing() {
        // The same x values as the exchange stalls: a back wall at z 21, copper shelves, and five
        // item frames at x-4, x-2, x, x+2 and x+4.
        for (int x : new int[]{-82, -66, -50}) {
            box(x - 5, FLOOR + 3, 21, x + 5, FLOOR + 8, 21, Material.DARK_OAK_PLANKS);
            for (int y : new int[]{FLOOR + 3, FLOOR + 6, FLOOR + 9})
                box(x - 5, y, 21, x + 5, y, 22, Material.WAXED_CUT_COPPER);
            for (int i = 0; i < 5; i++) displayItem(x - 4 + i * 2, FLOOR + 4, 23, new Material[]{
                    Material.DIAMOND, Material.GOLD_INGOT, Material.ORANGE_DYE,
                    Material.POTION, Material.EMERALD}[i]);
            for (int dx : new int[]{-3, 3}) {
                block(x + dx, FLOOR + 3, 26, Material.BREWING_STAND);
                block(x + dx, FLOOR + 7, 26, Material.LANTERN);
            }
            // Picks each stall's title by its x value: -66 gives CHOAM, -82 gives TRADE, and -50
            // gives CONTRACTS.
            title(x + .5, FLOOR + 9, 26.5,
                x == -66 ? "CHOAM" : x == -82 ? "TRADE" : "CONTRACTS");
        }
        for (int x : new int[]{-85, -47}) for (int z = 34; z <= 46; z += 4) {
            box(x - 1, FLOOR + 1, z - 1, x + 1, FLOOR + 2, z + 1, Material.DARK_OAK_PLANKS);
            block(x, FLOOR + 3, z, Material.BREWING_STAND);
            block(x, FLOOR + 3, z + 1, Material.LANTERN);
        }
        for (int x : new int[]{-74, -58}) {
            block(x, FLOOR + 2, 41, Material.BREWING_STAND);
            block(x, FLOOR + 2, 43, Material.CANDLE);
            block(x - 2, FLOOR + 2, 42, Material.DECORATED_POT);
            block(x + 2, FLOOR + 2, 44, Material.LANTERN);
        }
        // Seating rows of south-facing stairs in the rules hall, skipping x 58-66 for the aisle
        // that the black carpet fills below.
        for (int z : new int[]{34, 40, 46, 52}) for (int x = 48; x <= 76; x++) {
            if (x >= 58 && x <= 66) continue;
            block(x, FLOOR + 1, z, Material.DARK_OAK_STAIRS);
            // The stair data is read back after block() places it, turned, and written again
            // without physics.
            Stairs data = (Stairs) world.getBlockAt(x, FLOOR + 1, z).getBlockData();
            data.setFacing(BlockFace.SOUTH);
            world.getBlockAt(x, FLOOR + 1, z).setBlockData(data, false);
            block(x, FLOOR + 2, z + 1, Material.DARK_OAK_TRAPDOOR);
        }
        for (int z = 27; z <= 54; z++)
            for (int x = 60; x <= 64; x++) block(x, FLOOR + 1, z, Material.BLACK_CARPET);
        for (int x : new int[]{48, 55, 69, 76}) {
            box(x - 2, FLOOR + 3, 16, x + 2, FLOOR + 11, 16, Material.WAXED_CUT_COPPER);
            box(x - 1, FLOOR + 4, 17, x + 1, FLOOR + 10, 17, Material.SMOOTH_SANDSTONE);
            block(x - 2, FLOOR + 8, 18, Material.LANTERN);
            block(x + 2, FLOOR + 8, 18, Material.LANTERN);
        }
        for (int x = 48; x <= 76; x += 7) {
            block(x + 2, FLOOR + 2, -49, Material.LANTERN);
            block(x - 1, FLOOR + 2, -50, Material.DECORATED_POT);
            box(x - 2, FLOOR + 1, -32, x + 2, FLOOR + 1, -32, Material.DARK_OAK_STAIRS);
        }
        // Bookshelf walls at x 42 and 82 flank the news desks from z -53 to -33, with lanterns
        // above and copper below every six blocks.
        for (int x : new int[]{42, 82}) {
            box(x, FLOOR + 1, -53, x, FLOOR + 8, -33, Material.CHISELED_BOOKSHELF);
            for (int z = -52; z <= -34; z += 6) {
                block(x, FLOOR + 9, z, Material.LANTERN);
                block(x, FLOOR + 2, z, Material.WAXED_CUT_COPPER);
            }
        }
        // Roofs one block above the smugglers' wool awnings, striped every three x, with a slab
        // lip and a title over each stall.
        for (int x : new int[]{-78, -54}) {
            box(x - 6, FLOOR + 9, 103, x + 6, FLOOR + 9, 110, Material.BROWN_WOOL);
            for (int dx = -6; dx <= 6; dx += 3)
                box(x + dx, FLOOR + 9, 103, x + dx, FLOOR + 9, 110, Material.ORANGE_TERRACOTTA);
            box(x - 6, FLOOR + 8, 103, x + 6, FLOOR + 8, 103, Material.DARK_OAK_SLAB);
            title(x + .5, FLOOR + 10, 104, x == -78 ? "WATER" : "SPICE");
            block(x + 3, FLOOR + 3, 107, Material.BREWING_STAND);
            block(x - 3, FLOOR + 3, 107, Material.DECORATED_POT);
            box(x - 4, FLOOR + 1, 113, x + 4, FLOOR + 3, 114, Material.BARREL);
        }
        // A copper frame along three sides of the shady room's upper walls, with grindstones hung
        // under it every six blocks.
        box(-87, FLOOR + 10, 84, -45, FLOOR + 10, 84, Material.WAXED_WEATHERED_COPPER);
        box(-87, FLOOR + 10, 84, -87, FLOOR + 10, 118, Material.WAXED_WEATHERED_COPPER);
        box(-45, FLOOR + 10, 84, -45, FLOOR + 10, 118, Material.WAXED_WEATHERED_COPPER);
        for (int z = 86; z <= 116; z += 6) {
            block(-87, FLOOR + 9, z, Material.GRINDSTONE);
            block(-45, FLOOR + 9, z, Material.GRINDSTONE);
            box(-85, FLOOR + 1, z, -83, FLOOR + 3, z + 1, Material.BARREL);
            block(-84, FLOOR + 4, z, Material.DARK_OAK_TRAPDOOR);
            box(-49, FLOOR + 1, z, -47, FLOOR + 2, z + 1, Material.BARREL);
        }
        box(-71, FLOOR + 1, 83, -70, FLOOR + 6, 84, Material.DARK_OAK_LOG);
        block(-70, FLOOR + 7, 84, Material.SOUL_LANTERN);
        // Raises the starport tower built in starport(). Its copper roof at y 91 is replaced by
        // sandstone, and a new roof goes at 101-102 with a title above.
        box(-84, FLOOR + 11, -86, -72, 100, -82, Material.SMOOTH_SANDSTONE);
        box(-82, FLOOR + 15, -81, -74, 98, -81, Material.CYAN_STAINED_GLASS);
        box(-85, 101, -87, -71, 102, -81, Material.WAXED_CUT_COPPER);
        for (int x : new int[]{-83, -73}) {
            box(x, FLOOR + 23, -86, x, FLOOR + 26, -86, Material.IRON_BARS);
            block(x, 107, -86, Material.LANTERN);
        }
        title(-78, 103, -80, "GUILD STARPORT");
        // Around each pad: lantern posts at x±7, z+5 beside the steps, and a lever at x+5, z-8,
        // the console row for a radius-6 pad.
        for (int[] p : PADS) {
            for (int s : new int[]{-1, 1}) {
                block(p[0] + s * 7, FLOOR + 1, p[1] + 5, Material.WAXED_CUT_COPPER);
                block(p[0] + s * 7, FLOOR + 2, p[1] + 5, Material.LANTERN);
            }
            block(p[0] + 5, FLOOR + 3, p[1] - 8, Material.LEVER);
        }
        frigate();
    }

    /**
     * Clears a volume over the arrival apron and builds a ship in it. Its centre line is x=-78 and
     * it runs along z from -59 to -44.
     */
    private void frigate() {
        box(-87, FLOOR + 1, -61, -69, FLOOR + 11, -44, Material.AIR);
        for (int z = -59; z <= -44; z++) {
            // Half-width 3 for most of the hull, tapering toward +z: z=-47 gives (47-43)/2=2,
            // z=-46 and -45 give 1, and z=-44 gives 0, which max raises to 1.
            int halfWidth = z >= -47 ? Math.max(1, (-z - 43) / 2) : 3;
            box(-78 - halfWidth, FLOOR + 4, z, -78 + halfWidth, FLOOR + 6, z, Material.SMOOTH_QUARTZ);
            if (z < -50) {
                box(-80, FLOOR + 7, z, -76, FLOOR + 7, z, Material.LIGHT_GRAY_CONCRETE);
            }
            // Java's % is 0 for z = -57, -54, -51, -48 and -45, so andesite accents appear on both
            // hull sides every third row.
            if (z % 3 == 0) {
                block(-78 - halfWidth, FLOOR + 5, z, Material.POLISHED_ANDESITE);
                block(-78 + halfWidth, FLOOR + 5, z, Material.POLISHED_ANDESITE);
            }
        }
        box(-80, FLOOR + 6, -49, -76, FLOOR + 7, -48, Material.CYAN_STAINED_GLASS);
        // Side pods at x -83 and -73, joined to the hull by a strip at FLOOR+3 and held up by iron
        // legs at z -56 and -49.
        for (int s : new int[]{-1, 1}) {
            int x = -78 + s * 5;
            box(x - 1, FLOOR + 4, -58, x + 1, FLOOR + 6, -52, Material.SMOOTH_QUARTZ);
            block(x, FLOOR + 5, -59, Material.SEA_LANTERN);
            box(Math.min(x, -78), FLOOR + 3, -54, Math.max(x, -78), FLOOR + 3, -51, Material.GRAY_CONCRETE);
            box(x, FLOOR + 1, -56, x, FLOOR + 3, -56, Material.IRON_BLOCK);
            box(x, FLOOR + 1, -49, x, FLOOR + 3, -49, Material.IRON_BLOCK);
        }
        box(-79, FLOOR + 8, -58, -77, FLOOR + 8, -55, Material.DEEPSLATE_TILES);
    }

    /**
     * Runs every stage and returns the count. Rooms come before the bridges because bridge()
     * builds its side walls from floor solidity, and furnishing() comes after the areas it adds
     * to.
     */
    long build() {
        enclosure();
        room(0, 0, 26, 29, 40, false);
        room(-78, -58, 38, 32, 16, false);
        room(-66, 40, 26, 24, 16, false);
        room(62, -42, 25, 23, 16, false);
        room(62, 37, 25, 23, 16, false);
        room(-66, 101, 24, 23, 12, true);
        bridge(-22, -15, -43, -31, false);
        bridge(-22, 17, -42, 25, false);
        bridge(22, -15, 39, -27, false);
        bridge(22, 17, 39, 25, false);
        bridge(-66, 61, -66, 83, true);
        navigator();
        starport();
        exchange();
        news();
        rules();
        smugglers();
        furnishing();
        // The lodestone sits at (0,10), the shared centre of the navigator's floor rings.
        block(0, FLOOR, 10, Material.LODESTONE);
        return count;
    }
}
