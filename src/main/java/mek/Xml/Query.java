/*
 * Carries the search fields for the catalogue and turns them into the address that XmlParser
 * reads. In remote mode createUrl appends the URL-encoded szerzo and cim to the search address. In
 * local mode it returns the catalogue file address, and XmlParser then checks each work itself
 * against szerzo and cim.
 */
package mek.Xml;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

public class Query
{
	private URL url;
	/**
	 * Remote search address: offset=0 and novekmeny=2000 are sent unchanged, and the query
	 * parameters are appended after them.
	 */
	String urlcim = "http://mek.oszk.hu/html/vgi/most_kereses/most_kereses.php?offset=0&novekmeny=2000";
	String urlcim_local = "file:///d:/home/user/mek/xmlparser/teljes_katalogus.xml";
	private String szerzo ="";
	private String cim = "";
	private String tema = "";
	private String minta ="";
	private boolean local = false;

	public Query()
	{
	}

	public Query(String newSzerzo, String newCim, String newTema, String newMinta, boolean newLocal) {
		this.szerzo = newSzerzo;
		this.cim = newCim;
		this.tema = newTema;
		this.minta = newMinta;
		this.local = newLocal;
	}
	public Query(String newSzerzo, String newCim, String newTema, String newMinta, String newurlcim_local, boolean newLocal) {
		this.szerzo = newSzerzo;
		this.cim = newCim;
		this.tema = newTema;
		this.minta = newMinta;
		this.local = newLocal;
		this.urlcim_local = newurlcim_local;
	}

	public void setSzerzo(String newSzerzo) {
		szerzo = newSzerzo;
	}
	public void setCim(String newCim) {
		cim = newCim;
	}
	public void setTema(String newTema) {
		tema = newTema;
	}
	public void setMinta(String newMinta) {
		minta = newMinta;
	}
	public void setLocal(boolean newLocal)
	{
		local = newLocal;
	}
	public boolean getLocal()
	{
		return local;
	}
	public String getSzerzo() {
		return szerzo;
	}

	public String getCim() {
		return cim;
	}

	public String getTema() {
		return tema;
	}

	/** Visszaadja az adatokbol az URL-t.
	 */
	public URL createUrl()
	{
		String keresocim;
		// Example: szerzo "Ady Endre" is encoded as Ady+Endre, using the platform default charset
		// of the one-argument encode.
		if (!local)
		keresocim = urlcim + "&szerzo=" + URLEncoder.encode(szerzo) +
			"&cim=" + URLEncoder.encode(cim);
		else
		keresocim = urlcim_local;

		try
		{
			// On a malformed address the stack trace is printed and url keeps its earlier value,
			// which is null on a first call.
			url = new URL(keresocim);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return url;
	}

}
