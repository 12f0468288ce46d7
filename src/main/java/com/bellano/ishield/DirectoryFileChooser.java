package com.bellano.ishield;

import javax.swing.JFileChooser;

/**
 * A file chooser for a folder: approving with no folder selected in the list chooses the folder
 * shown.
 */
public class DirectoryFileChooser extends JFileChooser
{
	public void approveSelection()
	{
		// Nothing picked in the list: take the folder being shown instead.
		if (getSelectedFile() == null)
			setSelectedFile(getCurrentDirectory());
		super.approveSelection();
	}
}
