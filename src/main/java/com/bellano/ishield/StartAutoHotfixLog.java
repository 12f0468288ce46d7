package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Makes the header block of the AutoUpdate log of an automatic hotfix run (bean
 * "startautohotfixlog"). The block is kept as '\n'-separated lines; FinishAutoHotfixLog writes it
 * with the end block once the log's place is known.
 */
public class StartAutoHotfixLog extends WizardAction
{
	private String hotfixName = "";
	private String message = "";

	public void execute(WizardBeanEvent event)
	{
		Date date = new Date();
		// Month first and a 24-hour clock, both in the JVM's default time zone.
		String formatteddate = new SimpleDateFormat("MM/dd/yyyy").format(date);
		String formattedtime = new SimpleDateFormat("HH:mm").format(date);
		// Two blank lines and a rule set this block apart from what comes before it in the log.
		message = "\n\n--------------------------------------------------------------------------------\n"
			+ resolveString("$L(GR_Strings, HotfixLogStart.message, " + hotfixName + ", " + formatteddate + ", " + formattedtime + ")") + "\n";
	}

	/**
	 * Empty until execute has run.
	 */
	public String getMessage()
	{
		return message;
	}

	public void setHotfixName(String hotfixName)
	{
		this.hotfixName = hotfixName;
	}

	public String getHotfixName()
	{
		return hotfixName;
	}
}
