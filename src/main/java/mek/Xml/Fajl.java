/*
 * Holds one downloadable file of a catalogue work. XmlParser sets sorszam, meret and fejezet from
 * a fajl element's attributes when the element opens, and sets url from its text when it closes.
 */
package mek.Xml;

public class Fajl
{
	private String sorszam;
	private String meret;
	private String fejezet;
	/**
	 * Stays null until the closing fajl tag is handled.
	 */
	private String url;

	public Fajl()
	{

	}

	public Fajl(String sorszam, String meret, String fejezet, String url)
	{
		this.sorszam = sorszam;
		this.meret = meret;
		this.fejezet = fejezet;
		this.url = url;

	}
	public void setSorszam(String newSorszam)
	{
		sorszam = newSorszam;
	}

	public String getSorszam()
	{
		return sorszam;
	}

	public void setMeret(String newMeret)
	{
		meret = newMeret;
	}

	public String getMeret()
	{
		return meret;
	}

	public void setFejezet(String newFejezet)
	{
		fejezet = newFejezet;
	}

	public String getFejezet()
	{
		return fejezet;
	}

	public void setUrl(String newUrl)
	{
		url = newUrl;
	}

	public String getUrl()
	{
		return url;
	}
}
