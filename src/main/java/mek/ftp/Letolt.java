/*
 * Holds a local path and a remote address; indit starts a background download between them.
 */
package mek.ftp;

public class Letolt
{
	String local;
	String remote;
	LetoltThread letolt;

	public Letolt(String local, String remote)
	{
		this.local = local;
		this.remote = remote;
	}

	public void indit()
	{
		letolt = new LetoltThread(local, remote);
		letolt.start();
	}

}
