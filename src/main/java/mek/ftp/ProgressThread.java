package mek.ftp;

import java.io.File;

class ProgressThread extends Thread
{
	byte szazalek;
	String local;
	long remote_length;

	public ProgressThread(String local, long remote_length)
	{
		this.local = local;
		this.remote_length = remote_length;
	}

	public void run()
	{
		boolean vege = false;
		while (true)
		{

			// Percentage of remote_length already on disk, checked once a second. For example,
			// 2500 of 10000 bytes gives 25.
			szazalek = (byte) ((float) new File(local).length() / remote_length * 100);
			System.out.println(szazalek + "%");
			if (vege)
				return;
			try
			{
				sleep(1000);
			}
			catch (InterruptedException e)
			{
				// Interrupted when the download ends or is stopped: the last percentage is printed, then the thread ends.
				vege = true;
			}
		}
	}
}
