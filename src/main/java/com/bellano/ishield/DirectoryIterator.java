package com.bellano.ishield;

import java.util.Iterator;

/**
 * Walks a directory; next() gives each file and folder found as a File relative to the walked
 * root.
 */
public interface DirectoryIterator extends Iterator {
}
