/*
 * Swing panel that sits between history entries, shows an optional icon and acts as its own
 * drag-and-drop target. While a drag hovers over it, paint draws a short 5-pixel insertion bar
 * across its middle, with the bar's direction taken from the orientation given at construction.
 * Leaving the panel removes the bar. Subclasses decide what a drop does.
 */
package de.pelvanix.adzubix.verlaufsanzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractDivider extends JPanel implements DropTargetListener {

	private static final long serialVersionUID = -4511882703652942644L;

	private JLabel bodyLabel;
	
	/**
	 * Set by dragOver and cleared by dragExit or setEinfuegenStrich; only paint reads it.
	 */
	private boolean einfuegenStrich = false;
	
	
	private AbstractVerlaufanzeige.richtung richtung;

	public AbstractDivider(ImageIcon dividerImage, AbstractVerlaufanzeige.richtung richtung) {
		bodyLabel = new JLabel();
		this.richtung = richtung;
		bodyLabel.setOpaque(false);
		if (dividerImage != null)
			bodyLabel.setIcon(dividerImage);
		add(bodyLabel, BorderLayout.CENTER);
		setOpaque(true);
		// The active DropTarget attaches itself to this panel and sends every drag event to this
		// same object.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true, null);

	}

	public AbstractDivider(ImageIcon dividerImage, AbstractVerlaufanzeige.richtung richtung,Color backgroundColor) {
		this(dividerImage,richtung);
		if(backgroundColor != null)
			setBackground(backgroundColor);
	}

	
	public void setImage(ImageIcon image){
		bodyLabel.setIcon(image);
		repaint();
	}
	
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if(einfuegenStrich){
			// For a vertical divider 300 wide and 20 high: y = (int)(10 - 2.5) = 7 and width
			// 300/10 = 30, giving fillRect(0, 7, 30, 5). Widths of 100 or less use a fixed 10.
			if(richtung == AbstractVerlaufanzeige.richtung.RICHTUNG_VERTIKAL)
				g.fillRect(0, (int)(getHeight()/2 - 2.5), getWidth() > 100 ? getWidth()/10 : 10, 5);
			else
				g.fillRect((int)(getWidth()/2 - 2.5), 0, 5, getHeight() > 100 ? getHeight()/10 : 10);
		}
		
		
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		einfuegenStrich = true;
		repaint();
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
		einfuegenStrich= false;
		repaint();
	}

	
	@Override
	public abstract void drop(DropTargetDropEvent event);
	
	public JLabel getBodyLabel() {
		return bodyLabel;
	}

	/**
	 * No repaint happens here, so the caller must repaint before a change shows.
	 */
	public void setEinfuegenStrich(boolean einfuegenStrich) {
		this.einfuegenStrich = einfuegenStrich;
	}
	
	

}
