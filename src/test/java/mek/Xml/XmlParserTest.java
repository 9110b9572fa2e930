/*
 * Tests XmlParser searches run through a Query. Local searches read the catalogue
 * stubs/katalogus.xml through a file: URL. The online search goes to a local StubServer, which the
 * JVM's proxy settings make answer for any host. They check which works are found and their
 * numbered file lists, and that each search word must match.
 */
package mek.Xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.StubServer;

public class XmlParserTest
{
	/**
	 * Builds a Query from author and title, with two empty fields, the given catalogue URL and the
	 * flag true, and returns the parser's list of Talalat results.
	 */
	static List kereses(String szerzo, String cim, String url)
	{
		return new XmlParser(new Query(szerzo, cim, "", "", url, true)).parseDocument();
	}

	@Test
	public void localSearchIgnoresCaseAndAccents()
	{
		// Lower-case, unaccented words ("petofi sandor", "janos") must still find the accented
		// entry.
		List talalatok = kereses("petofi sandor", "janos", "file:stubs/katalogus.xml");
		assertEquals(1, talalatok.size());
		Talalat t = (Talalat) talalatok.get(0);
		assertEquals("00001", t.getSorszam());
		assertEquals("Petőfi Sándor", t.getSzerzo());
		assertEquals("János vitéz", t.getCim());
		// Index 1 is the second of the two files.
		assertEquals(2, t.getFajllista().size());
		Fajl f = (Fajl) t.getFajllista().get(1);
		assertEquals("2", f.getSorszam());
		assertEquals("51877", f.getMeret());
		assertEquals("Második ének", f.getFejezet());
		assertEquals("http://mek.oszk.hu/00001/00001/janos2.html", f.getUrl());
	}

	@Test
	public void localSearchNeedsEveryWord()
	{
		// "toldi" is not in the author, so no work is found even though "petofi" matches.
		assertEquals(0, kereses("petofi toldi", "", "file:stubs/katalogus.xml").size());
		// The "(" word matches nothing, as RegExpr.contain reports for malformed patterns, so the
		// whole search finds nothing.
		assertEquals(0, kereses("", "arany ember (", "file:stubs/katalogus.xml").size());
		// Empty author and title match every work, and the catalogue holds 6 of them.
		assertEquals(6, kereses("", "", "file:stubs/katalogus.xml").size());
		assertEquals(0, kereses("ismeretlen", "halotti", "file:stubs/katalogus.xml").size());
	}

	@Test
	public void missingCatalogueGivesEmptyList()
	{
		assertTrue(kereses("", "", "file:stubs/nincs.xml").isEmpty());
		// A plain path without the file: scheme is expected to give an empty list, not to be read.
		assertTrue(kereses("", "", "stubs/katalogus.xml").isEmpty());
	}

	@Test
	public void onlineSearchThroughStandIn() throws IOException
	{
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		HttpServer server = StubServer.start(0, "stubs/katalogus.xml", "stubs");
		// These properties are JVM-wide and stay set after this test ends.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		Query qry = new Query("kosztol", "anna", "", "", false);
		List talalatok = new XmlParser(qry).parseDocument();
		server.stop(0);
		assertEquals(1, talalatok.size());
		Talalat t = (Talalat) talalatok.get(0);
		assertEquals("Kosztolányi Dezső", t.getSzerzo());
		assertEquals("Édes Anna", t.getCim());
		assertEquals("Hangoskönyv", ((Fajl) t.getFajllista().get(0)).getFejezet());
		// createUrl reflects a later setSzerzo. Its query carries novekmeny=2000, which StubServer
		// reads as the maximum number of works to return.
		qry.setSzerzo("arany");
		assertTrue(qry.createUrl().toString().endsWith("novekmeny=2000&szerzo=arany&cim=anna"));
	}
}
