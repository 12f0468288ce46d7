/*
 * Applies a parsed list of property actions to an XML configuration file and writes the result
 * back in place. updateConfiguration loads the target, parses the actions file, runs every action
 * in list order against the one in-memory configuration, saves it to a sibling temp file, then
 * replaces the target with that file. Parse, execution, configuration and I/O failures inside the
 * update all reach callers as XmlConfigurationUpdaterException. main runs the same update on a
 * copy, so the target named on the command line stays untouched.
 */
package com.bellano.teamwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class XmlConfigurationUpdater {

	public static void updateConfiguration(File actionsFile, File targetFile) throws XmlConfigurationUpdaterException, IOException {
		if (actionsFile == null) {
			throw new IllegalArgumentException("Invalid actions file: file is null.");
		}
		if (targetFile == null) {
			throw new IllegalArgumentException("Invalid target file: file is null.");
		}
		// Kept null until assigned so the finally block can tell whether there is a temp file to
		// clean up.
		File tempFile = null;
		try {
			// Same directory as the target, e.g. conf/app.xml gives conf/app.xml.tmp; a target
			// with no parent directory gives a path relative to the working directory.
			tempFile = new File(targetFile.getParentFile(), targetFile.getName() + ".tmp");

			XmlConfiguration configuration = new XmlConfiguration();
			configuration.load(targetFile);

			PropertyActionsFileParser actionFileParser = new PropertyActionsFileParser();
			List actions = actionFileParser.parse(actionsFile);

			// Evaluators are built only when there is at least one action; an empty list still
			// saves and replaces the target.
			if (actions.size() > 0) {
				PropertyConditionEvaluator conditionEvaluator = new PropertyConditionEvaluator(configuration);
				PropertyValueEvaluator valueEvaluator = new PropertyValueEvaluator(configuration);

				for (Iterator actionsItr = actions.iterator(); actionsItr.hasNext(); ) {
					PropertyAction action = (PropertyAction) actionsItr.next();
					action.execute(configuration, conditionEvaluator, valueEvaluator);
				}
			}

			// Written to the temp file first, so a failed save leaves the target as it was.
			configuration.save(tempFile);

			// The target is deleted before the rename because File.renameTo may fail when the
			// destination exists; if the rename then fails, the target is gone and the temp file
			// is kept so the updated configuration is not lost.
			if (!targetFile.delete()) {
				throw new IOException("Failed to delete file: '" + targetFile.getAbsolutePath() + "'.");
			}
			if (!tempFile.renameTo(targetFile)) {
				String tempPath = tempFile.getAbsolutePath();
				// Clearing the reference makes the finally block keep the temp file, which is the
				// only remaining copy once the target has been deleted.
				tempFile = null;
				throw new IOException("Failed to rename file: '" + tempPath + "' to '" + targetFile.getAbsolutePath() + "'.");
			}
		} catch (PropertyActionsFileParserException e) {
			throw new XmlConfigurationUpdaterException("Failed to update xml configuration file.", e);
		} catch (PropertyActionExecutionException e) {
			throw new XmlConfigurationUpdaterException("Failed to update xml configuration file.", e);
		} catch (XmlConfigurationException e) {
			throw new XmlConfigurationUpdaterException("Failed to update xml configuration file.", e);
		} catch (IOException e) {
			// Also catches the IOExceptions thrown above for a failed delete or rename, so they
			// reach callers wrapped too.
			throw new XmlConfigurationUpdaterException("Failed to update xml configuration file.", e);
		} finally {
			// cleanup on error if something went wrong
			if (tempFile != null && tempFile.exists()) {
				// On success the temp file was renamed away, so this only removes a leftover when
				// the update failed before the rename.
				tempFile.delete();
			}
		}
	}

	public static void main(String[] args) {
		if (args.length == 2) {
			try {
				File actionsFile = new File(args[0]);
				File targetFile = new File(args[1]);
				// Works on a copy such as app.xml.out next to app.xml; with any argument count
				// other than two, main does nothing.
				File outputFile = new File(targetFile.getParentFile(), targetFile.getName() + ".out");
				copy(targetFile, outputFile);
				XmlConfigurationUpdater.updateConfiguration(actionsFile, outputFile);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private static void copy(File source, File destination) throws IOException {
		FileOutputStream output = null;
		FileInputStream input = null;
		try {
			output = new FileOutputStream(destination);
			input = new FileInputStream(source);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer)) >= 0) {
				output.write(buffer, 0, count);
			}
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {}
			}
		}
	}

}
