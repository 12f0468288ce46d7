// Stand-in for ISMP's com.installshield.util.FileAttributes: a file's attribute bits (read, write, execute,
// hidden, ..., 4096 directory, Integer.MIN_VALUE symbolic link).
package com.installshield.util;

public class FileAttributes implements Cloneable {
    private int states;

    public boolean getAttributeState(int attribute) {
        return (states & attribute) != 0;
    }

    public void setAttributeState(int attribute, boolean on) {
        states = on ? states | attribute : states & ~attribute;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
