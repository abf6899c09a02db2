package Main;

import static stubs.StandIn.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;

public class MainIT {
	@Test
	public void jobs() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Path config = Paths.get("target/JoinLeaveMessage/config.yml");
		config.toFile().delete();
		start("target");
		run("A join");
		run("A /jlm");
		run("A op");
		run("A /jlm x");
		// Edits the config the plugin wrote on start, so that reload prints New and the quit
		// message shows the display name, motd and server name.
		Files.write(config, new String(Files.readAllBytes(config)).replace("&aReloaded.", "New").replace("left.", "%playerdisplayname% %motd% %server%").getBytes());
		run("A /jlm reload");
		run("A quit");
		Assert.assertEquals("\u00A7eA joined world.\n\u00A76[JLM] \u00A7cNo permission.\n\u00A76[JLM] /jlm reload\n\u00A76[JLM] New\n\u00A7eA A A Minecraft Server StandIn\n", out.toString("UTF-8"));
	}
}
