package mek.ftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Downloads remote over HTTP into local, resuming a partial file.
 */
public class LetoltThread extends Thread
{
	String remote;
	String local;

	FileOutputStream output;
	FileOutputStream player_stream;
	FTPClient ftp;
	ProgressThread progress;
	long remote_length;
	long local_length;

	public LetoltThread(String newLocal, String newRemote)
	{
		remote = newRemote;
		local = newLocal;

	}

	public void stopp()
	{
		if (progress != null) progress.interrupt();
		this.interrupt();
	}

	/**
	 * A letöltött és a távoli hossz aránya.
	 *
	 * @return double
	 */

	public double getProgress()
	{
			return (double)local_length/remote_length;
	}

	/**
	 * Folytatja a letöltést a helyi fájl végétől (HTTP Range kéréssel).
	 */
	public void run()
	{
		URL url;

		try
		{
			url = new URL(remote);
			try
			{

				// A missing local file has length 0, so the download then starts from the first
				// byte.
				local_length = new File(local).length();
				URLConnection connection = url.openConnection();
				// Asks only for the bytes after those already on disk. The output is opened in
				// append mode so they land after them, when the server sends only those.
				connection.setRequestProperty("Range", "bytes=" + local_length + "-");
				System.out.println(connection.getRequestProperty("Range"));
				connection.setRequestProperty("Content-Type", "application/zip");
				// A server that ignores Range sends the whole file, without Content-Range: it is written from the start.
				boolean folytat = connection.getHeaderField("Content-Range") != null;
				if (!folytat)
					local_length = 0;
				// The whole remote length: the bytes kept on disk plus this response's content length.
				remote_length = local_length + connection.getContentLength();

				InputStream in = connection.getInputStream();
				progress = new ProgressThread(local, remote_length);
				progress.start();
				FileOutputStream out = new FileOutputStream(local, folytat);
				int read;
				byte[] buf = new byte[5000];
				// stopp() interrupts this thread: the loop ends, and what was written stays for a later resume.
				while (!isInterrupted() && (read = in.read(buf)) != -1)
				{
					try
					{
						if (read == 0)
						{
							if ((read = in.read()) < 0)
								break; // eof
							out.write(read);
							local_length++;
						}
						out.write(buf, 0, read);
						local_length += read;
					}
					catch (IOException e)
					{
						System.out.println(e.toString());
						break;
					}
				}
				out.close();
				in.close();
			} catch (Exception ex)
			{
				System.out.println(ex.toString());

			}
		} catch (IOException e)
		{
			System.out.println(e.toString());
		}
		if (progress != null) progress.interrupt();
	}

}
