// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A world: blocks by x, y, z in 16-cube sections (unset is AIR), block facings and sign texts,
 * entities and settings. save() writes all of it to level.dat in the world's folder. As on Paper, the
 * entities saved in a chunk are not there when the chunk loads: they come in on the next tick, or at
 * once through Chunk.getEntities().
 */
public class World implements WorldInfo, Serializable {
    public enum Environment { NORMAL, NETHER, THE_END }
    private final String name; private final Environment environment; private transient File folder; private transient ChunkGenerator generator;
    private final Map<Long,Material[]> sections=new HashMap<>(); private final Set<Long> generated=new HashSet<>();
    public final Map<Long,BlockFace> facings=new HashMap<>(); public final Map<Long,Sign> signs=new HashMap<>(); public final List<Entity> entities=new ArrayList<>();
    private Location spawn=new Location(this,0,64,0); private final Map<String,Object> gameRules=new HashMap<>(); private final Set<String> chunkTickets=new HashSet<>();
    private final Map<Long,List<Entity>> unloadedEntities=new HashMap<>(); private final Set<Long> entityLoads=new HashSet<>();
    private long time; private Difficulty difficulty=Difficulty.NORMAL; private boolean pvp=true, keepSpawnInMemory=true; private final WorldBorder border=new WorldBorder(); private Object dragonFight;

    private World(String name,Environment environment){ this.name=name; this.environment=environment; }

    /** Reads the world saved in this folder, else makes a new one there: a new End starts with its dragon fight and dragon. */
    static World open(File folder,WorldCreator creator){
        File dat=new File(folder,"level.dat"); boolean saved=dat.isFile(); World world;
        if(saved) try(ObjectInputStream in=new ObjectInputStream(new GZIPInputStream(new FileInputStream(dat)))){ world=(World)in.readObject(); } catch(IOException|ClassNotFoundException e){ throw new IllegalStateException("Cannot read "+dat,e); }
        else { world=new World(creator.name(),creator.environment()); folder.mkdirs(); }
        world.folder=folder; world.generator=creator.generator();
        if(saved){ for(Entity e:world.entities) world.unloadedEntities.computeIfAbsent(chunkOf(e),k->new ArrayList<>()).add(e); world.entities.clear(); world.entityLoads.clear(); }
        if(!saved&&world.environment==Environment.THE_END) world.dragonFight=world.spawn(new Location(world,0,128,0),EnderDragon.class,null,CreatureSpawnEvent.SpawnReason.DEFAULT).getUniqueId();
        return world;
    }

    public String getName(){ return name; }
    public Environment getEnvironment(){ return environment; }
    public File getWorldFolder(){ return folder; }
    public static long key(int x,int y,int z){ return ((long)(x+(1<<20))<<42)|((long)(z+(1<<20))<<21)|(y+(1<<20)); }
    /**
     * Reading does not generate: a chunk never loaded reads as AIR here, whereas Paper loads and
     * generates the chunk first.
     */
    public Material getType(int x,int y,int z){ Material[] s=sections.get(key(x>>4,y>>4,z>>4)); Material m=s==null?null:s[(y&15)<<8|(z&15)<<4|x&15]; return m==null?Material.AIR:m; }
    /** Sets the type; a new type drops the old block's facing and sign text. */
    public void setType(int x,int y,int z,Material m){
        if(getType(x,y,z)==m) return; long k=key(x,y,z); facings.remove(k); signs.remove(k);
        sections.computeIfAbsent(key(x>>4,y>>4,z>>4),s->new Material[4096])[(y&15)<<8|(z&15)<<4|x&15]=m;
    }
    public Block getBlockAt(int x,int y,int z){ return new Block(this,x,y,z); }
    /**
     * The chunk is returned without being loaded or generated, whereas Paper's getChunkAt loads
     * it; here generation runs only on Chunk.load or getEntities.
     */
    public Chunk getChunkAt(int x,int z){ return new Chunk(this,x,z); }
    /** The key of the chunk that this entity stands in. */
    static long chunkOf(Entity e){ return key(e.getLocation().getBlockX()>>4,0,e.getLocation().getBlockZ()>>4); }
    void queueEntities(long chunk){ entityLoads.add(chunk); }
    void loadEntities(long chunk){ entityLoads.remove(chunk); List<Entity> saved=unloadedEntities.remove(chunk); if(saved!=null) entities.addAll(saved); }
    /** Each tick, the saved entities of the chunks loaded since the last one come in. */
    void tick(){ for(long chunk:List.copyOf(entityLoads)) loadEntities(chunk); }
    /**
     * Only the generator's generateNoise runs, with an unseeded Random, whereas Paper also runs
     * generateSurface, generateBedrock and generateCaves with a random seeded from the world seed
     * and the chunk.
     */
    void generate(int x,int z){ if(generated.add(key(x,0,z))&&generator!=null) generator.generateNoise(this,new Random(),x,z,new ChunkGenerator.ChunkData()); }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type){ return entities.stream().filter(type::isInstance).map(type::cast).toList(); }
    /** Makes an entity of this class here, runs init on it, and adds it unless its CreatureSpawnEvent is cancelled. */
    public <T extends Entity> T spawn(Location location,Class<T> type,Consumer<? super T> init){ return spawn(location,type,init,CreatureSpawnEvent.SpawnReason.CUSTOM); }
    private <T extends Entity> T spawn(Location location,Class<T> type,Consumer<? super T> init,CreatureSpawnEvent.SpawnReason reason){
        T entity; try { entity=type.getConstructor().newInstance(); } catch(ReflectiveOperationException e){ throw new IllegalArgumentException("Cannot spawn "+type.getSimpleName(),e); }
        entity.teleport(location); if(init!=null) init.accept(entity);
        if(entity instanceof LivingEntity living){ CreatureSpawnEvent event=new CreatureSpawnEvent(living,reason); Bukkit.getPluginManager().callEvent(event); if(event.isCancelled()) return entity; }
        entities.add(entity); return entity;
    }

    public Location getSpawnLocation(){ return spawn; }
    /**
     * A location in another world is taken as well, whereas Bukkit returns false for it.
     */
    public boolean setSpawnLocation(Location location){ spawn=location; return true; }
    public <T> boolean setGameRule(GameRule<T> rule,T value){ gameRules.put(rule.getName(),value); return true; }
    public void setTime(long time){ this.time=time; }
    public void setDifficulty(Difficulty difficulty){ this.difficulty=difficulty; }
    public void setPVP(boolean pvp){ this.pvp=pvp; }
    public WorldBorder getWorldBorder(){ return border; }
    public void setKeepSpawnInMemory(boolean keep){ keepSpawnInMemory=keep; }
    public boolean addPluginChunkTicket(int x,int z,JavaPlugin plugin){ getChunkAt(x,z).load(); return chunkTickets.add(plugin.getName()+" "+x+","+z); }

    public Object getEnderDragonBattle(){ return dragonFight; }
    /** The server-side world that the plug-in reaches by reflection. */
    public World getHandle(){ return this; }
    public void setDragonFight(Object fight){ dragonFight=fight; }

    /** Writes level.dat: the blocks, entities and settings of this world. */
    public void save(){
        File tmp=new File(folder,"level.dat_tmp");
        try { try(ObjectOutputStream out=new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(tmp)))){ out.writeObject(this); } Files.move(tmp.toPath(),new File(folder,"level.dat").toPath(),StandardCopyOption.REPLACE_EXISTING); }
        catch(IOException e){ throw new IllegalStateException("Cannot save "+name,e); }
    }
}
