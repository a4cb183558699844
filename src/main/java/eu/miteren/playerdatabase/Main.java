/*
 * Counts per-player activity in the plugin's config file and prints it on request, keying every
 * value under the player's name, so all data for "Steve" sits below the path "Steve". Each event
 * handler reads a counter, writes back one more (or 1 if the path is unset) and saves the file
 * straight away. Quitting also snapshots ban state, op status and effective permission names. The
 * command reads those same paths back. Every handler and the command are synchronized on the
 * plugin instance, so config reads and writes never interleave.
 */
package eu.miteren.playerdatabase;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	@Override
	public void onEnable(){
		// Copying defaults and then saving writes the bundled default values into the config file
		// on disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		
		// Without this registration none of the handlers below run and no counter ever changes.
		this.getServer().getPluginManager().registerEvents(this, this);
		
		System.out.println("[PlayerDatabase] Plugin loaded.");
	}
	
	/**
	 * Always returns true, so Bukkit never shows a usage message of its own. Exactly one argument
	 * is accepted, and the word "reload" in any case always takes the reload branch rather than a
	 * player lookup.
	 */
	public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("playerdb")){
			if(sender.hasPermission("playerdb.use")){
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						this.reloadConfig();
						this.saveConfig();
						
						sender.sendMessage("§aConfiguration has been reloaded.");
					}else{
						// The bare name counts as set once any sub-key exists, for example after a
						// single block break. Keys not yet written then show defaults: false for
						// the two flags and an empty list for permissions.
						if(this.getConfig().isSet(args[0])){
							sender.sendMessage("§cAll listed informations about " + args[0]);
							sender.sendMessage("§cTimes he joined: " + this.getConfig().getString(args[0] + ".logins"));
							sender.sendMessage("§cTimes he got kicked: " + this.getConfig().getString(args[0] + ".kicked"));
							sender.sendMessage("§cTimes he left: " + this.getConfig().getString(args[0] + ".left"));
							sender.sendMessage("§cTimes he sent a message: " + this.getConfig().getString(args[0] + ".messagesSent"));
							sender.sendMessage("§cIs op: " + this.getConfig().getBoolean(args[0] + ".isOp"));
							sender.sendMessage("§cIs banned: " + this.getConfig().getBoolean(args[0] + ".isBanned"));
							sender.sendMessage("§cPermissions: " + this.getConfig().getStringList(args[0] + ".permissions"));
						}else{
							sender.sendMessage("§cPlayer not found!");
						}
					}
				}else{
					sender.sendMessage("§cUsage: /playerdb <Player>|Reload");
				}
			}else{
				sender.sendMessage("§cYou don't have permission.");
			}
		}
		return true;
	}
	
	//blocks
	
		@EventHandler
		public synchronized void onBreak(BlockBreakEvent e){
			String player = e.getPlayer().getName();
			// Unset starts at 1; a stored 4 becomes 5. The file is saved on every block broken.
			if(this.getConfig().isSet(player + ".blocks.broken")){
				this.getConfig().set(player + ".blocks.broken", this.getConfig().getInt(player + ".blocks.broken") + 1);
				this.saveConfig();
			}else{
				this.getConfig().set(player + ".blocks.broken", 1);
				this.saveConfig();
			}
		}
		
		@EventHandler
		public synchronized void onPlace(BlockPlaceEvent e){
			String player = e.getPlayer().getName();
			if(this.getConfig().isSet(player + ".blocks.placed")){
				// Same counting as for broken blocks, under a separate "placed" key.
				this.getConfig().set(player + ".blocks.placed", this.getConfig().getInt(player + ".blocks.placed") + 1);
				this.saveConfig();
			}else{
				this.getConfig().set(player + ".blocks.placed", 1);
				this.saveConfig();
			}
		}
	
	//chat
	
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent e){
		// Chat events arrive off the main server thread, so the method lock keeps this update from
		// overlapping the other handlers.
		String player = e.getPlayer().getName();
		if(this.getConfig().isSet(player + ".messagesSent")){
			this.getConfig().set(player + ".messagesSent", this.getConfig().getInt(player + ".messagesSent") + 1);
			this.saveConfig();
		}else{
			this.getConfig().set(player + ".messagesSent", 1);
			this.saveConfig();
		}
	}
	
	//joins
	
	@EventHandler
	public synchronized void onJoin(PlayerJoinEvent e){
		String player = e.getPlayer().getName();
		if(this.getConfig().isSet(player + ".logins")){
			this.getConfig().set(player + ".logins", this.getConfig().getInt(player + ".logins") + 1);
			this.saveConfig();
		}else{
			this.getConfig().set(player + ".logins", 1);
			this.saveConfig();
		}
		// Set to false on every join, so a true value only survives from the last quit until the
		// player's next login.
		this.getConfig().set(player + ".isBanned", false);
		this.saveConfig();
	}
	
	//kicks
	
		@EventHandler
		public synchronized void onKick(PlayerKickEvent e){
			String player = e.getPlayer().getName();
			// The kick count is kept separately from the "left" count.
			if(this.getConfig().isSet(player + ".kicked")){
				this.getConfig().set(player + ".kicked", this.getConfig().getInt(player + ".kicked") + 1);
				this.saveConfig();
			}else{
				this.getConfig().set(player + ".kicked", 1);
				this.saveConfig();
			}
		}
		
		//quit
		
		@EventHandler
		public synchronized void onLeave(PlayerQuitEvent e){
			String player = e.getPlayer().getName();
			if(this.getConfig().isSet(player + ".left")){
				this.getConfig().set(player + ".left", this.getConfig().getInt(player + ".left") + 1);
				this.saveConfig();
			}else{
				this.getConfig().set(player + ".left", 1);
				this.saveConfig();
			}
			// These flags are captured at quit time, so they show the state at the player's last
			// departure.
			this.getConfig().set(player + ".isBanned", e.getPlayer().isBanned());
			this.saveConfig();
			this.getConfig().set(player + ".isOp", e.getPlayer().isOp());
			this.saveConfig();
			// The old permissions list is replaced wholesale by the node names effective at quit.
			List<String> list = new ArrayList<String>();
			for(PermissionAttachmentInfo p : e.getPlayer().getEffectivePermissions()){
				list.add(p.getPermission());
			}
			this.getConfig().set(player + ".permissions", list);
			this.saveConfig();
		}
}
