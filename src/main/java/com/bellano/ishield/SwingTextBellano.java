package com.bellano.ishield;

import com.installshield.wizard.swing.SwingText;

import java.awt.Cursor;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Read-only text of a panel, HTML (type 1) or plain (type 2). getText gives back the text as it was
 * set, so an empty text reads as empty also in HTML mode. The hand cursor shows over links.
 */
public class SwingTextBellano extends SwingText
{
	private String text;

	public SwingTextBellano( String text, int type, boolean border )
	{
		super( text, type, border );
		// Links get a hand cursor on enter and the default cursor back on exit.
		addHyperlinkListener( new HyperlinkListener() {
			public void hyperlinkUpdate( HyperlinkEvent e )
			{
				if ( e.getEventType() == HyperlinkEvent.EventType.ENTERED )
					setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
				else if ( e.getEventType() == HyperlinkEvent.EventType.EXITED )
					setCursor( Cursor.getDefaultCursor() );
			}
		} );
	}

	public void setText( String text )
	{
		// null is kept as "", so after any setText getText never returns null.
		this.text = text == null ? "" : text;
		super.setText( this.text );
	}

	public String getText()
	{
		// Returns the stored copy, not the component's text, which in HTML mode would carry
		// markup.
		return text;
	}
}
