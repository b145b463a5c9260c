/*
 * A single line of credit text, localized from its upper-cased key and drawn centered at the
 * screen's horizontal middle. Its font and spacing are static and kept apart from
 * CreditCategory's, and setStyle must set them before layout or draw.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.localization.LocalizationManager;

import java.util.Locale;

public class CreditContent extends CreditComponent {
	public static int spacing;
	public static GameFont font;

	public String text;
	
	public CreditContent(String text){
		// Locale.ENGLISH keeps the upper-casing of the key the same whatever the device locale is.
		this.text = LocalizationManager.getText(text.toUpperCase(Locale.ENGLISH));
	}

	public static void prepare(){

	}
	
	public static void setStyle(GameFont font, int spacing){
		CreditContent.font = font;
		CreditContent.spacing = spacing;
	}
	public static void deallocate(){
		font = null;
	}
	public static void resetStyle(){
		font = null;
		spacing = 0;
	}
	
	public GameFont getFont(){
		return font;
	}
	
	public boolean releasing = false;
	@Override
	public void release(){
		if(releasing) return;
		releasing = true;
		super.release();
		releasing = false;
	}
	@Override
	public void layout(float y){
		top = y;
		// The line's height is font height plus spacing, e.g. 20 + 10 gives bottom = top + 30.
		float l = getFont().getHeight() + spacing;
		bottom = top + l;
	}
	
	@Override
	public void draw(e_2 c){
		int x = GameManager.screenWidth/2 - font.getWidth(text)/2;
		font.drawString(text, c, x, (int)getDrawY(), 255,255,255,255);
	}
}
