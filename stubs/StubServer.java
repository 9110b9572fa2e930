/*
 * Stand-in for the two remote servers that the program talks to, the catalogue service and the
 * file host; it is no part of the program. The program reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so it answers by a request's path and query,
 * whatever its host.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer
{
	static final String KERESES = "/html/vgi/most_kereses/most_kereses.php";

	/** Arguments: port, catalogue file, root folder of the served files. */
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("StubServer listens on localhost:" + server.getAddress().getPort() + " until it is ended");
	}

	/** Starts the stand-in on localhost (port 0: a free port) and returns it. */
	public static HttpServer start(int port, String katalogus, String gyoker) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange ->
		{
			try
			{
				String path = exchange.getRequestURI().getPath();
				if (path.equals(KERESES))
					kereses(exchange, katalogus);
				else
					fajl(exchange, new File(gyoker, path));
			}
			catch (Exception e)
			{
				System.err.println("StubServer: " + e);
			}
			finally
			{
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/** The works whose szerzo and cim contain the parameters, ignoring case, from offset, at most novekmeny. */
	static void kereses(HttpExchange exchange, String katalogus) throws Exception
	{
		Map<String, String> p = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String par : query == null ? new String[0] : query.split("&"))
		{
			String[] kv = par.split("=", 2);
			p.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int novekmeny = Integer.parseInt(p.getOrDefault("novekmeny", "" + Integer.MAX_VALUE));

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(katalogus));
		NodeList muvek = doc.getElementsByTagName("mu");
		int talalt = 0;
		for (int i = 0; i < muvek.getLength(); )
		{
			Element mu = (Element) muvek.item(i);
			if (tartalmaz(mu, "szerzo", p) && tartalmaz(mu, "cim", p) && ++talalt > offset && talalt - offset <= novekmeny)
				i++;
			else
				mu.getParentNode().removeChild(mu);
		}

		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.transform(new DOMSource(doc), new StreamResult(xml));
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, xml.size());
		exchange.getResponseBody().write(xml.toByteArray());
	}

	static boolean tartalmaz(Element mu, String mezo, Map<String, String> p)
	{
		NodeList n = mu.getElementsByTagName(mezo);
		String ertek = n.getLength() > 0 ? n.item(0).getTextContent() : "";
		return ertek.toLowerCase().contains(p.getOrDefault(mezo, "").toLowerCase());
	}

	/** The file, whole (200) or from the N of "Range: bytes=N-" (206; 416 when N is at or past its end). */
	static void fajl(HttpExchange exchange, File fajl) throws IOException
	{
		if (!fajl.isFile())
		{
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		long hossz = fajl.length();
		long tol = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes="))
		{
			tol = Long.parseLong(range.substring(6, range.indexOf('-')));
			if (tol >= hossz)
			{
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + tol + "-" + (hossz - 1) + "/" + hossz);
			exchange.sendResponseHeaders(206, hossz - tol);
		}
		else
			exchange.sendResponseHeaders(200, hossz);
		try (InputStream in = new FileInputStream(fajl); OutputStream out = exchange.getResponseBody())
		{
			in.skipNBytes(tol);
			in.transferTo(out);
		}
	}
}
