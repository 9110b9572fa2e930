/*
 * Tests Letolt downloads against a local StubServer that the JVM proxy settings route every HTTP
 * host to. All tests share one static temp folder and one server, started once before the tests
 * and stopped after them. Source files sit under the temp folder's files subfolder, so the URL
 * path /files/NAME resolves there. The cases cover a fresh download, resuming a partial file, a
 * write error, and stopping and then resuming.
 */
package mek.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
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
	/**
	 * 300000 random bytes; seed 1 in indit makes them the same on every run.
	 */
	static byte[] adat = new byte[300000];

	@BeforeAll
	static void indit() throws IOException
	{
		new Random(1).nextBytes(adat);
		// Files.write does not create missing parent folders, so files must exist first.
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

	/**
	 * The host in the URL does not matter: the proxy sends the request to StubServer, which
	 * answers by path alone. Returns the thread that Letolt.indit started.
	 */
	static LetoltThread indit(File local, String nev)
	{
		Letolt le = new Letolt(local.getPath(), "http://www.silentpcreview.com/files/" + nev);
		le.indit();
		return le.letolt;
	}

	/** Waits for the download, which must end at 100% with its progress thread ended. */
	static void vegig(LetoltThread letolt) throws InterruptedException
	{
		letolt.join();
		// The 5000 ms limit makes a progress thread that never ends fail the next assertion
		// instead of hanging the test.
		letolt.progress.join(5000);
		assertFalse(letolt.progress.isAlive());
		assertEquals(1.0, letolt.getProgress());
	}

	@Test
	public void freshDownload() throws Exception
	{
		File local = new File(mappa, "uj.bin");
		vegig(indit(local, "teszt.bin"));
		assertArrayEquals(adat, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void resumesPartialFile() throws Exception
	{
		File local = new File(mappa, "reszleges.bin");
		// The local file starts with the first 100000 bytes. The result must equal the full 300000
		// bytes exactly, so the existing part must be neither lost nor duplicated.
		Files.write(local.toPath(), Arrays.copyOf(adat, 100000));
		vegig(indit(local, "teszt.bin"));
		assertArrayEquals(adat, Files.readAllBytes(local.toPath()));
		// A file: URL ignores Range and sends the whole file, which replaces the part.
		Files.write(local.toPath(), Arrays.copyOf(adat, 100000));
		Letolt le = new Letolt(local.getPath(), new File(mappa, "files/teszt.bin").toURI().toString());
		le.indit();
		vegig(le.letolt);
		assertArrayEquals(adat, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void writeErrorIsShownAndEndsDownload() throws Exception
	{
		// The test is skipped where /dev/full does not exist. Every write to that device fails
		// with a full-disk error.
		assumeTrue(new File("/dev/full").exists());
		PrintStream ki = System.out;
		ByteArrayOutputStream kimenet = new ByteArrayOutputStream();
		// The error is expected on System.out, so it is captured here and restored before the
		// assertion.
		System.setOut(new PrintStream(kimenet, true));
		indit(new File("/dev/full"), "teszt.bin").join();
		System.setOut(ki);
		assertTrue(kimenet.toString().contains("IOException"));
	}

	@Test
	public void stoppedDownloadResumes() throws Exception
	{
		// 16 << 20 gives 16 MiB, large enough that the download is still running when it is
		// stopped.
		byte[] nagy = new byte[16 << 20];
		new Random(2).nextBytes(nagy);
		Files.write(new File(mappa, "files/nagy.bin").toPath(), nagy);
		File local = new File(mappa, "megallitott.bin");
		LetoltThread letolt = indit(local, "nagy.bin");
		// Wait up to about 5000 ms of 1 ms sleeps until the first bytes arrive, so the stop falls
		// mid-transfer.
		for (int i = 0; i < 5000 && local.length() == 0; i++)
			Thread.sleep(1);
		letolt.stopp();
		letolt.join();
		// A shorter file shows the stop really cut the transfer short.
		assertTrue(local.length() < nagy.length);
		// The second download must continue from the partial file and end with exactly the source
		// bytes.
		vegig(indit(local, "nagy.bin"));
		assertArrayEquals(nagy, Files.readAllBytes(local.toPath()));
	}
}
