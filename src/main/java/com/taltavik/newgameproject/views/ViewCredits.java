/*
 * The constructor builds the credit tree once and lays the categories out one below another. Each
 * update then moves the shared scroll by one unit and render draws every category at its scrolled
 * place. deallocate releases the parts and resets the two styles the constructor set.
 */
package com.taltavik.newgameproject.views;

import c.b.a.g_2;
import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;

/**
 * View 502: the credits from credits.txt ("[Category]" lines, each followed by its entries),
 * scrolling up from the bottom of the screen and starting over once they have left the top. A tap
 * goes back to the title.
 */
public class ViewCredits extends GameView {
	public ArrayList<CreditCategory> categories = new ArrayList<>();
	public float creditsBottom;

	public ViewCredits() {
		CreditCategory.setStyle(Game.font1, 30);
		CreditContent.setStyle(Game.font2, 8);
		CreditCategory category = null;
		// Trimming removes stray "\r" from CRLF files. Blank lines are skipped, and entries before
		// the first category are dropped.
		for (String line : g_2.e.a("credits.txt").readString("UTF-8").split("\n")) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				// "[Art]" becomes "Art".
				category = new CreditCategory(line.substring(1, line.length() - 1));
				categories.add(category);
			} else if (!line.isEmpty() && category != null) {
				category.addChild(new CreditContent(line));
			}
		}
		// Starting at the screen height puts the first category just below the bottom edge.
		float y = GameManager.screenHeight;
		for (int i = 0; i < categories.size(); i++) {
			categories.get(i).layout(y);
			// Each category starts where the previous one ends.
			y = categories.get(i).getBottom();
		}
		creditsBottom = y;
		// The scroll is static, so it is reset here or an earlier visit's offset would carry over.
		CreditComponent.scroll = 0;
	}

	@Override
	public int getCurrentSpot() {
		return 8;
	}

	@Override
	public void update() {
		CreditComponent.scroll += 1;
		// Example: with creditsBottom 2000, the scroll reaches 2001 and then restarts at 0.
		if (creditsBottom - CreditComponent.scroll < 0)
			CreditComponent.scroll = 0;
	}

	@Override
	public void render(e_2 c) {
		for (int i = 0; i < categories.size(); i++)
			categories.get(i).draw(c);
	}

	@Override
	public void onTouch(int id, int x, int y) {
		Game.changeView(540);
	}

	@Override
	public void deallocate() {
		for (int i = 0; i < categories.size(); i++)
			categories.get(i).release();
		categories.clear();
		// The styles are static and were set in the constructor, so they are reset on leaving.
		CreditCategory.resetStyle();
		CreditContent.resetStyle();
	}
}
