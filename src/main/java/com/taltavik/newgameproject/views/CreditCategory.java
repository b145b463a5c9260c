/*
 * A credit-screen category: a localized title drawn centered at 1.1 scale, with child credit
 * components stacked beneath it. Font and spacing are static and shared by every category, so
 * setStyle must run before layout or draw. Layout fixes top and bottom, which draw then reaches
 * through getDrawY.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.platform.ArrayList;

import java.util.Locale;

public class CreditCategory extends CreditComponent {
	public static int spacing;
	public static GameFont font;

	public String title;
	public ArrayList<CreditComponent> children;

	public CreditCategory(String name) {
		title = LocalizationManager.getText(name.toUpperCase(Locale.ENGLISH));
		children = new ArrayList<>();
	}

	public static void prepare(){

	}

	public static void setStyle(GameFont font, int spacing){
		CreditCategory.font = font;
		CreditCategory.spacing = spacing;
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
		// The flag stops a release that re-enters this object. Afterwards children is null, so
		// addChild, layout and draw can no longer be used.
		if(releasing) return;
		releasing = true;
		if(children!=null){
			for(int i=0;i<children.size();i++)
				if(children.get(i)!=null)
					children.get(i).release();
			children.clear();
		}
		children = null;
		super.release();
		releasing = false;
	}
	
	@Override
	public void addChild(CreditComponent child){
		children.add(child);
	}
	public CreditComponent getChild(int index){
		return children.get(index);
	}

	@Override
	public void layout(float y){
		top = y;
		// Example: y=100, font height 20 and spacing 10 place the first child at 130. If the
		// children end at 160 and 190, bottom is 200. With no children, bottom is 130.
		float py = top + getFont().getHeight() + spacing;
		for(int i=0;i<children.size();i++){
			CreditComponent child = getChild(i);
			child.layout(py);
			py = child.getBottom();

			if(i==children.size()-1) py += spacing;
		}
		bottom = py;
	}
	
	@Override
	public void draw(e_2 c){
		// The title width is scaled by the same 1.1 used when drawing, so the text centers on half
		// the screen width.
		int x = (int)(GameManager.screenWidth/2 - font.getWidth(title)*1.1f/2);
		font.drawString(title, c, x, (int)getDrawY(), 255,255,255,255,1.1f);
		for(int i=0;i<children.size();i++){
			getChild(i).draw(c);
		}
	}

}
