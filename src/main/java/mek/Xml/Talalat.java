/*
 * Holds one catalogue work, read from a mu element, with its szerzo, cim, formatum and the list of
 * its files. XmlParser fills the fields through the setters while parsing and adds Fajl objects
 * straight into the list.
 */
package mek.Xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Talalat
{
	private String sorszam;
	private String szerzo;
	private String cim;
	private String formatum;
	private String meret;
	private String fejezet;

	/**
	 * A raw list that should hold only Fajl objects, since toString casts each element.
	 * getFajllista returns this same list, so adding through it changes the work.
	 */
	public ArrayList fajllista;

	public Talalat()
	{
		super();
		fajllista = new ArrayList();
	}

	public Talalat(String newSorszam, String newSzerzo, String newCim, String newFormatum)
	{

		this.sorszam = newSorszam;
		this.szerzo = newSzerzo;
		this.cim = newCim;
		this.formatum = newFormatum;
		this.fajllista = new ArrayList();
	}

	public void setSorszam(String s)
	{
		sorszam = s;
	}

	public void setSzerzo(String s)
	{
		szerzo = s;
	}

	public void setFormatum(String s)
	{
			formatum = s;
	}

	public void setCim(String s)
	{
		cim = s;
	}

	public String getSorszam()
	{
		return sorszam;
	}

	public String getSzerzo()
	{
		return szerzo;
	}

	public String getFormatum()
	{
		return formatum;
	}

	public String getCim()
	{
		return cim;
	}

	public List getFajllista()
	{
		return fajllista;

	}

	/** A találat adatai és fájljai szövegként.
	 */
	public String toString()
	{
		// The file block is built first and appended after the header lines, so a work with no
		// files ends with just the Fajlok heading.
		String retur = "\nFajlok: \n";
		for (Iterator i = fajllista.iterator(); i.hasNext(); )
		{
			Fajl fjl = (Fajl)i.next();
			retur += "   Sorszam: " + fjl.getSorszam();
			retur += "\n   Meret: " + fjl.getMeret();
			retur += "\n   Fejezet: " + fjl.getFejezet();
			retur += "\n   Url: " + fjl.getUrl();
			retur += "\n\n";

		}
		return "Szerzo: " + szerzo + "\nCim: " + cim + "\nFormatum: " + formatum
			+ "\n" + retur;
	}
}
