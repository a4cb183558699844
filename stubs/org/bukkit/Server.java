// Stand-in for a Minecraft server: loads the plugin that plugin.yml names and plays console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	List<Listener> listeners=new ArrayList<>();

	/**
	 * Returns the server itself, whereas in Bukkit Server is an interface and getPluginManager
	 * returns a separate PluginManager.
	 */
	public Server getPluginManager(){
		return this;
	}

	/**
	 * The plugin argument is ignored here, while Bukkit ties each registration to its plugin.
	 */
	public void registerEvents(Listener listener,JavaPlugin plugin){
		listeners.add(listener);
	}

	void fire(Event event,Player player)throws Exception{
		event.player=player;
		for(Listener listener:listeners){
			for(Method method:listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class)&&method.getParameterTypes()[0].isInstance(event)){
					method.invoke(listener,event);
				}
			}
		}
	}

	public static void main(String[] args)throws Exception{
		Map<String,String> description=new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server=new Server();
		JavaPlugin plugin=(JavaPlugin)Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.server=server;
		plugin.dataFolder=new File(args.length>0?args[0]:"plugins",description.get("name"));
		plugin.onEnable();
		Map<String,Player> players=new HashMap<>();
		Player console=new Player("CONSOLE");
		console.op=true;
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		for(String line;(line=in.readLine())!=null;){
			String[] words=line.split(" ");
			Player player=words.length>1?players.computeIfAbsent(words[1],Player::new):null;
			switch(words[0]){
				case "join"->server.fire(new PlayerJoinEvent(),player);
				case "chat"->server.fire(new AsyncPlayerChatEvent(),player);
				case "break"->server.fire(new BlockBreakEvent(),player);
				case "place"->server.fire(new BlockPlaceEvent(),player);
				case "quit"->server.fire(new PlayerQuitEvent(),player);
				case "op"->player.op=true;
				case "perm"->player.permissions.add(words[2]);
				case "ban","kick"->{
					player.banned|=words[0].equals("ban");
					server.fire(new PlayerKickEvent(),player);
					server.fire(new PlayerQuitEvent(),player);
				}
				case "as"->plugin.onCommand(player,new Command(words[2]),words[2],Arrays.copyOfRange(words,3,words.length));
				default->plugin.onCommand(console,new Command(words[0]),words[0],Arrays.copyOfRange(words,1,words.length));
			}
		}
	}
}
