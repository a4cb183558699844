// Stand-in for the Bukkit API.
package org.bukkit.permissions;

public class PermissionAttachmentInfo{
	String permission;

	public PermissionAttachmentInfo(String permission){
		this.permission=permission;
	}

	public String getPermission(){
		return permission;
	}
}
