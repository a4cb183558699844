// Stand-in for the Bukkit API: a plugin with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin{
	public Server server;
	public File dataFolder;
	FileConfiguration config;

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender,Command command,String label,String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public FileConfiguration getConfig(){
		if(config==null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, ignores the jar's config.yml, which Bukkit loads as defaults.
	 */
	public void reloadConfig(){
		config=new FileConfiguration(new File(dataFolder,"config.yml"));
	}

	public void saveConfig(){
		getConfig().save();
	}
}
