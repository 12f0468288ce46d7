package com.bellano.ishield;

import java.io.File;

/**
 * Writes one line per file action of a file set into a log file; the formatter makes the line.
 */
public class GSFilesLogger {
	private GSLogFile m_logFile;
	private Formatter m_formatter;

	/**
	 * Decides the text of each line, so one logger serves many formats.
	 */
	public interface Formatter {
		/**
		 * Gives the line for the record, or null when the record is not logged.
		 */
		public String format(LogRecord logRecord);
	}

	/**
	 * Status: 1 skipped, 2 failed, 3 done, 4 skipped because of the version.
	 */
	public static class LogRecord {
		private Object m_source;
		private File m_file;
		private int m_status;

		/**
		 * status should be one of the codes listed above; it is not checked here.
		 */
		public LogRecord(Object source, File file, int status) {
			m_source = source;
			m_file = file;
			m_status = status;
		}

		public Object getSource() {
			return m_source;
		}

		public File getFile() {
			return m_file;
		}

		public int getStatus() {
			return m_status;
		}
	}

	public GSFilesLogger(GSLogFile logFile, Formatter formatter) {
		m_logFile = logFile;
		m_formatter = formatter;
	}

	public void logFileAction(Object source, File file, int status) {
		// Every call builds a record and hands the formatter's line to the log file.
		m_logFile.log(m_formatter.format(new LogRecord(source, file, status)));
	}
}
