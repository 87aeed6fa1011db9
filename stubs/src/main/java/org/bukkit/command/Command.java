// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command that a plug-in's plugin.yml declares; the server runs its executor. */
public class Command {
    private final String name; private final JavaPlugin plugin; private CommandExecutor executor;
    public Command(String name,JavaPlugin plugin){ this.name=name; this.plugin=plugin; }
    public String getName(){ return name; }
    public void setExecutor(CommandExecutor executor){ this.executor=executor; }
    public boolean execute(CommandSender sender,String label,String[] args){
        CommandExecutor target=executor!=null?executor:plugin instanceof CommandExecutor e?e:null;
        // A disabled plug-in gives false here; Bukkit's PluginCommand throws CommandException and
        // checks permission first.
        return target!=null&&plugin.isEnabled()&&target.onCommand(sender,this,label,args);
    }
}
