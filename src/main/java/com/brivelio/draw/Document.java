/*
 * Base drawable document whose defaults return null, zero or false, leaving the canvas, size and
 * encoding to a subclass. saveToFile opens the named file and delegates to saveToStream, closing
 * the stream in a finally block even when saving throws.
 */
package com.brivelio.draw;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Document wrapper
 */
public abstract class Document
{

	public DrawTarget getCanvas()
	{
		return null;
	}

	public DrawTarget createCanvas( int width, int height, int bpp )
	{
		return null;
	}

	public int getWidth () {
		return 0;
	}

	public int getHeight () {
		return 0;
	}

	public boolean saveToFile (String format, String fileName) throws Exception
	{
		OutputStream outputStream = new FileOutputStream( fileName );
		try {
			return saveToStream(format, outputStream);
		} finally {
			outputStream.close();
		}
	}

	public boolean saveToStream (String format, OutputStream outputStream) {
		return false;
	}

	public void close() {
	}
}
