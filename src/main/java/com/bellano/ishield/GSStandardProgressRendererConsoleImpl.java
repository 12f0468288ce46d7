package com.bellano.ishield;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Progress;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleProgressRendererImpl;

/**
 * Console progress renderer that prints a tick gauge inline, or in accessible mode prints a
 * percentage line only at every ACCESSIBLE_PERCENT_INTERVAL step.
 */
public class GSStandardProgressRendererConsoleImpl extends ConsoleProgressRendererImpl {
		private final static int ACCESSIBLE_PERCENT_INTERVAL = 10;	
		private int ticksPrinted = 0;
		
		private boolean printedGaugeToConsole = false;
		private String oldCaption = "";
		private boolean isStart = true;
		private boolean isProgressComplete = false;
		private int currPercentMarker = 0;

		/**
		 * Returns how many ticks are still owed, e.g. 37% with ticksIn100 of 2 gives 18 due; with
		 * 15 printed, 3 more are printed. A negative result prints nothing because the caller's
		 * loop does not run.
		 */
		private int calcTickCount( int percentComplete, int ticksIn100, int ticksPrinted ) {
				int ticksDueByNow;

				// calculate how many ticks we should have printed by now

				ticksDueByNow = ( percentComplete / ticksIn100 );

				// how many do we have left to print?

				return( ticksDueByNow - ticksPrinted );
		}

		/** 
		 * Determine if the wizard is running in accessible mode.  If so,
		 * the gauge line should only be printed an intervals of ACCESSIBLE_PERCENT_INTERVAL.
		 */
		private boolean inAccessibleMode() {
			return getConsoleWizardUI().isAccessibilityEnabled();
		}

		/**
		 * Print a percentage complete message for accessibility purposes.
		 */
		private void printAccessibleProgress(int percentMarker) {
				// The marker is a count of intervals, so marker 3 prints as 30%.
				TTYDisplay tty;
				
				tty = getConsoleWizardUI().getTTY();
				tty.printLine(
					LocalizedStringResolver.resolve(
						"com.installshield.wizard.i18n.WizardResources", 
						"ConsoleProgressRenderer.accessibleComplete",
						new String[] { 
							String.valueOf(percentMarker * ACCESSIBLE_PERCENT_INTERVAL)
						}
					)
				);
		}
		
		public void updateProgress(Progress progress) 
		{
			int i;			
			int numTicksToPrint;
			TTYDisplay tty;
			String caption;
       	

			/* 
			 * This is a hack.  The very first time we get an update, we redisplay
			 * the progress bar so it runs along the bottom.  For each subsequent
			 * update, we do not redisplay it so that it is updated inline.
			 */
			if ( !inAccessibleMode() && progress.getRedisplayProgress() ) {
				// Resetting the flag and tick count makes the header and gauge print again from
				// zero ticks. Accessible mode ignores the redisplay request so its percentage
				// lines are not repeated.
				printedGaugeToConsole = false;
				ticksPrinted = 0;
			} 

			tty = getConsoleWizardUI().getTTY();

			caption = progress.getStatusDescription( );

			// The opening caption is printed only once, before the gauge first appears. Later
			// caption changes are left to the completion check at the end.
			if ( !oldCaption.equals( caption ) ) {
				if ( isStart && !printedGaugeToConsole ) {
					tty.printLine();
					tty.printLine( caption );
					oldCaption = caption;
					isStart = false;
				}
			}

			if (inAccessibleMode()) {
					/*
					 * In accessible mode, skip printing the gauge to the console 
					 * prior to the initial display of progress complete (e.g. > 0%).
					 */
					if (!printedGaugeToConsole && progress.getPercentComplete() != 0) {
							tty.printLine();
							printAccessibleProgress(0);
							printedGaugeToConsole = true;
					}
			} else {
					/*
					 * Not in accessible mode.  Display the gauge as normal.
					 */
					if (!printedGaugeToConsole && progress.getPercentComplete() != 0) {
						tty.printLine();
						tty.printLine();
		
						// The gauge is 50 characters wide, matching 100% divided by 2 percent per
						// tick as passed to calcTickCount below.
						tty.printLine("|-----------|-----------|-----------|------------|");
						tty.printLine("0%         25%         50%         75%        100%");
		
						printedGaugeToConsole = true;
					}
			}

			if (inAccessibleMode()) {
					/*
					 * In accessible mode, round percentage complete down to the nearest
					 * ACCESSIBLE_PERCENT_INTERVAL and print only when there is new uncaptured 
					 * output at each interval.
					 */
					int percentMarker = progress.getPercentComplete() / ACCESSIBLE_PERCENT_INTERVAL;
					// The marker only moves forward, so a repeated or falling percentage never
					// prints a line again.
					if (percentMarker > currPercentMarker) {
						printAccessibleProgress(percentMarker);
						currPercentMarker = percentMarker;
					}
			} else {
					/*
					 * Not in accessible mode.  Display the gauge as normal.
					 */
					numTicksToPrint = calcTickCount(progress.getPercentComplete(), 2, ticksPrinted);
					for ( i = 0; i < numTicksToPrint; i++ ) {
						tty.print("|");
						ticksPrinted++;
					}
			}

			// The final caption is printed only when it differs from the last one shown, so
			// repeated 100% updates print it once.
			if ( progress.getPercentComplete( ) >= 100 ) {
				if ( !oldCaption.equals( caption ) ) {
					isProgressComplete = true;
					tty.printLine();
					tty.printLine();
					tty.printLine(caption);
					oldCaption = caption;
				}
			}
			
			/* The flag is a hack anyway, reset it back at the end. */
			progress.setRedisplayProgress(false);
		}
}
