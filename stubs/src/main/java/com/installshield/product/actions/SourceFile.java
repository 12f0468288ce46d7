// Stand-in for ISMP's com.installshield.product.actions.SourceFile: a file or folder a file set takes at build time,
// with the patterns that pick and drop names in a folder (';'-separated wildcards, or GNU regular expressions).
package com.installshield.product.actions;

import com.installshield.util.FileAttributes;

public class SourceFile {
    private String fileName = "";
    private FileAttributes attributes;
    private boolean directoryTree = true;
    private int pathForFiltering;
    private String pattern = "";
    private String excludePattern = "";
    private boolean usingGNUPattern;
    private boolean usingGNUExcludePattern;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FileAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(FileAttributes attributes) {
        this.attributes = attributes;
    }

    /** Whether a folder is walked with its sub-folders, or only its own entries are taken. */
    public boolean isDirectoryTree() {
        return directoryTree;
    }

    public void setDirectoryTree(boolean directoryTree) {
        this.directoryTree = directoryTree;
    }

    /** 1: the patterns are matched against the path relative to the folder; else against the name. */
    public int getPathForFiltering() {
        return pathForFiltering;
    }

    public void setPathForFiltering(int pathForFiltering) {
        this.pathForFiltering = pathForFiltering;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getExcludePattern() {
        return excludePattern;
    }

    public void setExcludePattern(String excludePattern) {
        this.excludePattern = excludePattern;
    }

    public boolean isUsingGNUPattern() {
        return usingGNUPattern;
    }

    public void setUsingGNUPattern(boolean usingGNUPattern) {
        this.usingGNUPattern = usingGNUPattern;
    }

    public boolean isUsingGNUExcludePattern() {
        return usingGNUExcludePattern;
    }

    public void setUsingGNUExcludePattern(boolean usingGNUExcludePattern) {
        this.usingGNUExcludePattern = usingGNUExcludePattern;
    }
}
