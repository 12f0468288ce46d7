// Stand-in for ISMP's com.installshield.archive.index.ArchiveIndexAccessor: reads the index of the indexed
// resources of an archive folder (index.txt, one line per entry: size, last modified, attribute bits, extra
// bytes in hex, name; the bytes are in index/<number>).
package com.installshield.archive.index;

import com.installshield.util.FileAttributes;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ArchiveIndexAccessor {
    private final List<String[]> entries = new ArrayList<String[]>();

    public ArchiveIndexAccessor(File archive) throws IOException {
        File index = new File(archive, "index.txt");
        if (index.exists())
            for (String line : Files.readAllLines(index.toPath(), StandardCharsets.UTF_8))
                entries.add(line.split("\t", 5));
    }

    /** The line of a new entry. */
    public static String line(long size, long lastModified, FileAttributes attributes, byte[] extra, String name) {
        int bits = 0;
        for (int bit = 0; bit < 32; bit++)
            if (attributes != null && attributes.getAttributeState(1 << bit))
                bits |= 1 << bit;
        StringBuilder hex = new StringBuilder("x");
        for (byte b : extra == null ? new byte[0] : extra)
            hex.append(String.format("%02x", b & 0xff));
        return size + "\t" + lastModified + "\t" + (attributes == null ? "-" : String.valueOf(bits)) + "\t" + hex + "\t" + name;
    }

    public long getSize(int index) {
        return Long.parseLong(entries.get(index)[0]);
    }

    public long getLastModified(int index) {
        return Long.parseLong(entries.get(index)[1]);
    }

    public FileAttributes getAttributes(int index) {
        String bits = entries.get(index)[2];
        if (bits.equals("-"))
            return null;
        FileAttributes attributes = new FileAttributes();
        for (int bit = 0; bit < 32; bit++)
            attributes.setAttributeState(1 << bit, (Integer.parseInt(bits) & 1 << bit) != 0);
        return attributes;
    }

    public byte[] getExtra(int index) {
        String hex = entries.get(index)[3].substring(1);
        byte[] extra = new byte[hex.length() / 2];
        for (int i = 0; i < extra.length; i++)
            extra[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return extra;
    }

    public String getFileName(int index) {
        return entries.get(index)[4];
    }
}
