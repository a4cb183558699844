// Stand-in for the Bukkit API: a player with op, ban and granted permissions.
package org.bukkit.entity;

import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player implements CommandSender{
	String name;
	public boolean op,banned;
	public Set<String> permissions=new TreeSet<>();

	public Player(String name){
		this.name=name;
	}

	public String getName(){
		return name;
	}

	public boolean isOp(){
		return op;
	}

	public boolean isBanned(){
		return banned;
	}

	public boolean hasPermission(String permission){
		return op||permissions.contains(permission);
	}

	public Set<PermissionAttachmentInfo> getEffectivePermissions(){
		return permissions.stream().map(PermissionAttachmentInfo::new).collect(Collectors.toSet());
	}

	/**
	 * Prints to standard output, whereas Bukkit delivers the message to the player's client.
	 */
	public void sendMessage(String message){
		System.out.println(message);
	}
}
