/*
 * Runs the plugin end to end by piping console lines through the stub server's main, then checks
 * the config.yml it writes or the text it prints. Each test gets a fresh temporary folder, so
 * stored data carries over only between run calls within one test.
 */
package eu.miteren.playerdatabase;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Vector;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class MainTest{
	@Rule
	public TemporaryFolder plugins=new TemporaryFolder();

	// Feeds lines or streams to a server; returns its output.
	String run(Object... lines)throws Exception{
		Vector<InputStream> input=new Vector<>();
		for(Object line:lines){
			// A stream argument is spliced in between text lines, so test code can run at a chosen
			// point in the input.
			input.add(line instanceof InputStream stream?stream:new ByteArrayInputStream((line+"\n").getBytes()));
		}
		ByteArrayOutputStream output=new ByteArrayOutputStream();
		PrintStream out=System.out;
		System.setIn(new SequenceInputStream(input.elements()));
		System.setOut(new PrintStream(output));
		try{
			Server.main(new String[]{plugins.getRoot().getPath()});
		}finally{
			System.setOut(out);
		}
		return output.toString();
	}

	Path config(){
		return plugins.getRoot().toPath().resolve("PlayerDatabase/config.yml");
	}

	String stored()throws IOException{
		return new Yaml().load(Files.readString(config()))+"";
	}

	@Test
	public void enableWritesConfig()throws Exception{
		run();
		assertTrue(Files.exists(config()));
	}

	@Test
	public void countsEvents()throws Exception{
		run("join Steve","join Steve","chat Steve hi","chat Steve hi","break Steve","break Steve","place Steve","place Steve","kick Steve","kick Steve","quit Steve");
		// Each kick line fires a kick and then a quit, so two kicks plus the one quit give left=3.
		assertEquals("{Steve={logins=2, isBanned=false, messagesSent=2, blocks={broken=2, placed=2}, kicked=2, left=3, isOp=false, permissions=[]}}",stored());
	}

	@Test
	public void storesStatusOnQuit()throws Exception{
		run("ban Steve","op Alex","perm Alex home.set","quit Alex");
		assertEquals("{Steve={kicked=1, left=1, isBanned=true, isOp=false, permissions=[]}, Alex={left=1, isBanned=false, isOp=true, permissions=[home.set]}}",stored());
		run("join Steve");
		assertTrue(stored().startsWith("{Steve={kicked=1, left=1, isBanned=false"));
	}

	@Test
	public void lookup()throws Exception{
		// Bare lines run as the op console, while the as line runs as Steve, who is neither op nor
		// granted any permission.
		String output=run("join Steve","playerdb Steve","playerdb Bob","playerdb","as Steve playerdb Steve");
		for(String answer:new String[]{"joined: 1","kicked: null","not found!","Usage:","don't have permission."}){
			assertTrue(answer,output.contains(answer));
		}
	}

	@Test
	public void reloadReadsTheFile()throws Exception{
		// read is reached only once the reader asks for input past the join line, so the file is
		// overwritten after the join and before the reload.
		InputStream edit=new InputStream(){
			public int read()throws IOException{
				Files.writeString(config(),"Steve:\n  logins: 7\n");
				return -1;
			}
		};
		assertTrue(run("join Steve",edit,"playerdb reload","playerdb Steve").contains("joined: 7"));
	}
}
