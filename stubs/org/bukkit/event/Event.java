// Stand-in for the Bukkit API.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event{
	public Player player;

	public Player getPlayer(){
		return player;
	}
}
