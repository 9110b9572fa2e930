package mek.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.StubServer;

public class LetoltTest
{
	@TempDir
	static File mappa;
	static HttpServer server;
	static byte[] adat = new byte[300000];

	@BeforeAll
	static void indit() throws IOException
	{
		new Random(1).nextBytes(adat);
		new File(mappa, "files").mkdir();
		Files.write(new File(mappa, "files/teszt.bin").toPath(), adat);
		server = StubServer.start(0, "stubs/katalogus.xml", mappa.getPath());
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterAll
	static void leallit()
	{
		server.stop(0);
	}

	static LetoltThread letolt(File local) throws InterruptedException
	{
		Letolt le = new Letolt(local.getPath(), "http://www.silentpcreview.com/files/teszt.bin");
		le.indit();
		le.letolt.join();
		return le.letolt;
	}

	@Test
	public void freshDownload() throws Exception
	{
		File local = new File(mappa, "uj.bin");
		letolt(local);
		assertArrayEquals(adat, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void resumesPartialFile() throws Exception
	{
		File local = new File(mappa, "reszleges.bin");
		Files.write(local.toPath(), Arrays.copyOf(adat, 100000));
		letolt(local);
		assertArrayEquals(adat, Files.readAllBytes(local.toPath()));
	}
}
