package com.bellano.ishield;

import java.util.Iterator;

/**
 * Walks a folder: each next() is a java.io.File of a file or folder below it, relative to that folder.
 */
public interface DirectoryIterator extends Iterator
{
}
