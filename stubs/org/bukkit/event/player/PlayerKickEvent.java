// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerKickEvent extends org.bukkit.event.Event{
}
