package com.bellano.ishield.services;

import com.bellano.ishield.GSService;
import com.bellano.util.OS;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Decodes MacBinary (I, II and III) encoded files: a 128 byte header, then the data fork and
 * the resource fork, each padded to 128 bytes.
 */
public class GSMacBinaryService extends GSService
{
	public static final String NAME = GSMacBinaryService.class.getName();

	/**
	 * Seconds from 1904-01-01, the Mac OS epoch, to 1970-01-01.
	 */
	private static final long MAC_EPOCH_OFFSET = 2082844800L;

	/**
	 * True when the file starts with a valid MacBinary header and is long enough for its forks.
	 */
	public boolean shouldDecodeFile(File file)
	{
		byte[] h = readHeader(file);
		// Byte 1 is the name length, which must be 1 to 63; bytes 0, 74 and 82 must be zero.
		if (h == null || h[0] != 0 || h[74] != 0 || h[82] != 0 || h[1] < 1 || h[1] > 63)
			return false;
		// Both lengths are unsigned 32-bit big-endian values; the mask keeps values of 2 GB and
		// more positive.
		long dataLength = toInt(h, 83) & 0xFFFFFFFFL, resourceLength = toInt(h, 87) & 0xFFFFFFFFL;
		// The resource fork needs no padding at the end. For example, a 128-byte header, 200 data
		// bytes padded to 256 and 10 resource bytes need at least 394 bytes.
		if (128 + pad(secondaryHeaderLength(h)) + pad(dataLength) + resourceLength > file.length())
			return false;
		// MacBinary III carries "mBIN", II a CRC of the header; I has zeros from 99 to 125.
		boolean zeros = true;
		for (int i = 99; i < 126; i++)
			zeros &= h[i] == 0;
		// Any one of the three marks is enough.
		return toInt(h, 102) == 0x6D42494E || crc(h) == ((h[124] & 0xFF) << 8 | (h[125] & 0xFF)) || zeros;
	}

	/**
	 * Writes the data fork of source to target and gives target the type, creator, resource
	 * fork and modification date of the header. The resource fork goes to the file's named fork
	 * on Mac OS X and to an AppleDouble file "._<name>" beside it elsewhere.
	 */
	public void decodeFile(File source, File target) throws IOException
	{
		// The header is not checked here; it is expected to have passed shouldDecodeFile.
		RandomAccessFile in = new RandomAccessFile(source, "r");
		try
		{
			byte[] h = new byte[128];
			in.readFully(h);
			long dataLength = toInt(h, 83) & 0xFFFFFFFFL, resourceLength = toInt(h, 87) & 0xFFFFFFFFL;
			// With no secondary header the data fork starts at 128.
			long dataStart = 128 + pad(secondaryHeaderLength(h));
			copy(in, dataStart, dataLength, new FileOutputStream(target));
			if (resourceLength > 0 && OS.isMacOSX())
				copy(in, dataStart + pad(dataLength), resourceLength, new FileOutputStream(new File(target, "..namedfork/rsrc")));
			else if (resourceLength > 0)
			{
				DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(target.getParentFile(), "._" + target.getName())));
				// Header, version, filler, one entry: the resource fork (id 2) at offset 38.
				out.writeInt(0x00051607);
				out.writeInt(0x00020000);
				out.write(new byte[16]);
				out.writeShort(1);
				out.writeInt(2);
				// The 26 bytes of header, version, filler and count plus one 12-byte entry make
				// 38.
				out.writeInt(38);
				// The cast keeps all 32 bits, so a length of 2 GB or more is still written as its
				// unsigned value.
				out.writeInt((int)resourceLength);
				copy(in, dataStart + pad(dataLength), resourceLength, out);
			}
			com.apple.eio.FileManager.setFileType(target.getAbsolutePath(), toInt(h, 65));
			com.apple.eio.FileManager.setFileCreator(target.getAbsolutePath(), toInt(h, 69));
			long modified = toInt(h, 95) & 0xFFFFFFFFL;
			// A zero or pre-1970 date leaves the time the copy gave the file.
			if (modified > MAC_EPOCH_OFFSET)
				target.setLastModified((modified - MAC_EPOCH_OFFSET) * 1000);
		}
		finally
		{
			in.close();
		}
	}

	private static byte[] readHeader(File file)
	{
		byte[] h = new byte[128];
		try
		{
			RandomAccessFile in = new RandomAccessFile(file, "r");
			try
			{
				in.readFully(h);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException ioex)
		{
			// An unreadable file, or one shorter than 128 bytes, gives null, so shouldDecodeFile
			// answers false.
			return null;
		}
		return h;
	}

	/**
	 * Copies length bytes from offset and closes out.
	 */
	private static void copy(RandomAccessFile in, long offset, long length, OutputStream out) throws IOException
	{
		try
		{
			in.seek(offset);
			byte[] buf = new byte[8192];
			// The loop stops early at end of file; the check below turns a short source into an
			// error.
			for (int n; length > 0 && (n = in.read(buf, 0, (int)Math.min(buf.length, length))) > 0; length -= n)
				out.write(buf, 0, n);
			if (length > 0)
				throw new IOException("MacBinary file is too short.");
		}
		finally
		{
			// out is closed even on failure, so callers never close it themselves.
			out.close();
		}
	}

	private static int secondaryHeaderLength(byte[] h)
	{
		return (h[120] & 0xFF) << 8 | (h[121] & 0xFF);
	}

	private static long pad(long length)
	{
		// Rounds up to a multiple of 128: 0 stays 0, 1 becomes 128 and 200 becomes 256.
		return (length + 127) / 128 * 128;
	}

	private static int toInt(byte[] b, int offset)
	{
		// Big-endian; the result can be negative, so lengths and dates are masked by the callers.
		return (b[offset] & 0xFF) << 24 | (b[offset + 1] & 0xFF) << 16 | (b[offset + 2] & 0xFF) << 8 | (b[offset + 3] & 0xFF);
	}

	/**
	 * CRC-16 (polynomial 0x1021, start 0) of header bytes 0 to 123.
	 */
	private static int crc(byte[] h)
	{
		int crc = 0;
		for (int i = 0; i < 124; i++)
		{
			crc ^= (h[i] & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++)
				crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
		}
		return crc;
	}
}
