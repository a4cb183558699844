// Stand-in for the Bukkit API: a YAML file read into nested maps; dots in a path separate keys.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	File file;
	Map<String,Object> root;

	public FileConfiguration(File file){
		this.file=file;
		try{
			root=new Yaml().load(Files.readString(file.toPath()));
		}catch(IOException e){
			// no file yet: an empty config
		}
		if(root==null){
			root=new LinkedHashMap<>();
		}
	}

	public FileConfiguration options(){
		return this;
	}

	/**
	 * Does nothing in this stub, whereas Bukkit's copyDefaults(true) makes defaults be copied into
	 * the saved config.
	 */
	public void copyDefaults(boolean copyDefaults){
	}

	Object get(String path){
		Object value=root;
		for(String key:path.split("\\.")){
			value=value instanceof Map<?,?> map?map.get(key):null;
		}
		return value;
	}

	public boolean isSet(String path){
		return get(path)!=null;
	}

	public String getString(String path){
		return Objects.toString(get(path),null);
	}

	public int getInt(String path){
		return get(path) instanceof Number number?number.intValue():0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path){
		return get(path) instanceof List list?list:List.of();
	}

	public void set(String path,Object value){
		Map<String,Object> map=root;
		String[] keys=path.split("\\.");
		for(int i=0;i<keys.length-1;i++){
			map=(Map<String,Object>)map.computeIfAbsent(keys[i],key->new LinkedHashMap<>());
		}
		map.put(keys[keys.length-1],value);
	}

	public void save(){
		file.getParentFile().mkdirs();
		try{
			Files.writeString(file.toPath(),new Yaml().dump(root));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
