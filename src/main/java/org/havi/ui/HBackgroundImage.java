package org.havi.ui;

import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A still image for the background plane, read from a file.
 */
public class HBackgroundImage {

	private static int s_lastImageID = 0;

	private String m_filename;

	private int m_imageID = -1;

	public HBackgroundImage(String filename) {
		m_filename = filename;
	}

	/**
	 * Reads the whole file before returning. The image gets its ID on the first load that
	 * succeeds and keeps it afterwards.
	 */
	public void blockingLoad() throws IOException {
		if (ImageIO.read(new File(m_filename)) == null) {
			throw new IOException("not an image: " + m_filename);
		}
		synchronized (HBackgroundImage.class) {
			if (m_imageID == -1) {
				m_imageID = ++s_lastImageID;
			}
		}
	}

	public int getImageID() {
		return m_imageID;
	}
}
