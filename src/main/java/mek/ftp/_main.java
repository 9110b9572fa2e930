/*
 * Starts a background download of a fixed remote file into teszt.mp3.
 */
package mek.ftp;

public class _main
{
	public _main()
	{
	}

	public static void main(String[] args)
	{
		Letolt le = new Letolt("teszt.mp3", "http://www.silentpcreview.com/files/sounds/hsf/spire-5v-20dba.mp3");
		le.indit();
	}
}
