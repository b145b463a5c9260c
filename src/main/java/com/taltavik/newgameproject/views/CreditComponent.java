/*
 * Base for credit parts. layout sets top and bottom in content space, and getDrawY subtracts the
 * static scroll, so every part moves by the same amount.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

/**
 * One part of the credits, laid out from a top y; it draws where the credits have scrolled to.
 */
public abstract class CreditComponent {
	/**
	 * Static, so one value moves every component at once.
	 */
	public static float scroll;

	public float top, bottom;

	public abstract void layout(float y);

	public abstract void draw(e_2 c);

	/**
	 * addChild and release have empty bodies here.
	 */
	public void addChild(CreditComponent child){
	}

	public void release(){
	}

	public float getBottom(){
		return bottom;
	}

	public float getDrawY(){
		return top - scroll;
	}
}
