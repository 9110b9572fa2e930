/*
 * Reads the catalogue XML with SAX and collects the works that match a Query. parseDocument gets
 * the address from the Query, parses it with this object as the handler, and returns the list it
 * collected. startElement, characters and endElement share tempVal, tempTal and f: each element
 * start clears the text buffer, text gathers in it, and each closing tag stores it into the
 * current work or file. When a mu closes, the work is kept; in local mode this happens only if
 * search accepts it.
 */
package mek.Xml;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mek.RegExpr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser extends DefaultHandler
{
	/**
	 * Never cleared, so a second parseDocument appends to the results of the first.
	 */
	private List myTalalatok;
	private URL url;
	private Fajl f;
	private Query qry;
	private String tempVal;
	private Talalat tempTal;


	public XmlParser(Query qry)
	{
		this.myTalalatok = new ArrayList();
		this.qry = qry;
	}

	public List parseDocument()
	{
		//get a factory
		System.out.println("XmlParser parsedocument...");
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try
		{
			//get a new instance of parser
			System.out.println("saxparser.newsaxparser");
			// külső entitások tiltása
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = spf.newSAXParser();

			//parse the file and also register this class for call backs
			System.out.println("this.url=qry.createUrl();");
			this.url = qry.createUrl();

			System.out.println("saxparser.parse(url.openstream())");
			// createUrl gives null for a malformed address, which it has printed.
			if (url != null)
				sp.parse(url.openStream(), this);


		}
		catch (SAXException se)
		{
			se.printStackTrace();
		}
		catch (ParserConfigurationException pce)
		{
			pce.printStackTrace();
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
		}

		System.out.println("XmlParser parsedocument... end");
		// On any parse or I/O error the trace is printed and the works collected so far are
		// returned.
		return myTalalatok;

	}

	/** Kiírja a keresés találatait: szerzo, cim és, ha van, a helyi katalógus URL-je.
	 */
	public static void main(String[] args)
	{
		Query qry;
		// Needs at least two arguments, the author and title words; a third switches to local mode
		// with that catalogue address.
		if (args.length > 2)
			qry = new Query(args[0], args[1], "", "", args[2], true);
		else
			qry = new Query(args[0], args[1], "", "", false);
		XmlParser parser = new XmlParser(qry);
		parser.parseDocument();
		parser.printData();
	}

	private void printData()
	{

		System.out.println("No of Talalatok " + myTalalatok.size() + "'.");

		Iterator it = myTalalatok.iterator();
		while (it.hasNext())
		{
			System.out.println(it.next().toString());
		}
	}

	//Event Handlers
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Cleared at each element start, so the buffer holds only the text since the latest
		// opening tag.
		tempVal = "";
		if (qName.equalsIgnoreCase("mu"))
		{
			tempTal = new Talalat();
			tempTal.setSorszam(attributes.getValue("id"));
		}
		if (qName.equalsIgnoreCase("fajl"))
		{
			f = new Fajl();
			f.setSorszam(attributes.getValue("sorszam"));
			f.setMeret(attributes.getValue("meret"));
			f.setFejezet(attributes.getValue("fejezetnev"));
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException
	{

		// SAX may split one text node over several calls, so the pieces are joined rather than
		// replaced.
		tempVal = tempVal.concat(new String(ch, start, length));

	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{

		if (qName.equalsIgnoreCase("mu"))
		{
			// In remote mode the query words were already sent in the URL, so every work is kept.
			if (qry.getLocal())
			{
				if (search(tempTal))
				{
					myTalalatok.add(tempTal);
				}
			} else {
				myTalalatok.add(tempTal);
			}
		} else if (qName.equalsIgnoreCase("szerzo"))
		{
			tempTal.setSzerzo(tempVal);
		}
		else if (qName.equalsIgnoreCase("cim"))
		{
			tempTal.setCim(tempVal);
		}
		else if (qName.equalsIgnoreCase("formatum"))
		{
			tempTal.setFormatum(tempVal);
		}
		else if (qName.equalsIgnoreCase("fajl"))
		{
			f.setUrl(tempVal);
			tempTal.getFajllista().add(f);

		}

	}

	/**
	 * Megnézi, hogy a találat szerzője és címe tartalmazza-e a lekérdezés összes szavát.
	 *
	 * @param t Talalat
	 * @return boolean
	 */
	private boolean search(Talalat t)
	{
		String szerzo = t.getSzerzo();
		String cim = t.getCim();
		// A work without author or title matches only an empty query word list.
		if (szerzo == null)
			szerzo = "";
		if (cim == null)
			cim = "";
		// Every whitespace-separated author word must occur in the author, and every title word in
		// the title, ignoring case and accents. Example: "ady endre" against "Ády Endre" passes,
		// but "ady petofi" fails at petofi. Each word is compiled as a regex, so a malformed one
		// counts as a miss.
		StringTokenizer stk1 = new StringTokenizer(qry.getSzerzo().toLowerCase());
		StringTokenizer stk2 = new StringTokenizer(qry.getCim().toLowerCase());


		while (stk1.hasMoreTokens())
		{
			if (RegExpr.contain(szerzo, stk1.nextToken())) continue;
			else
			return false;
		}

		while (stk2.hasMoreTokens())
		{
				if (RegExpr.contain(cim,stk2.nextToken())) continue;
				else
				return false;
		}
		// Reached only when every word matched, so an empty query accepts any work.
		return true;
	}

}
