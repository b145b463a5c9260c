/*
 * Holds the players in a list, plus a map keyed by playerId, and fans each per-frame call out to
 * every listed player in list order. Methods that go through getPlayers expect the list to exist,
 * so they cannot run after deallocate, which nulls both collections.
 */
package com.taltavik.newgameproject.views;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class PlayerQuery {
	public ArrayList<Player> players = new ArrayList<Player>();
	public DictionaryKeyValue<Integer, Player> playersById = new DictionaryKeyValue<Integer, Player>();

	public void prepare(){

	}

	public void deallocate()
	{
		players.clear();
		playersById.clear();
		
		playersById = null;
		players = null;
	}
	
	public void setActive(boolean active){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			Player p = i.next();
			p.setActive(active);
		}
	}

	public void setPosition(Point p){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			Player player = i.next();
			player.setPosition(p.x, p.y);
		}
	}

	public ArrayList<Player> getPlayers(){
		return players;
	}
	/**
	 * This needs at least one player; the primary one is whatever sits at index 0.
	 */
	public Point getPrimaryPosition(){
		return getPlayers().get(0).position;
	}
	
	public float getHighestY(){
		// The maximum starts at -999, so with no players the result is -999. Otherwise it is the
		// largest position.y among the players.
		float maxy = -999;
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			Player player = i.next();
			if(player.position.y > maxy)
				maxy = player.position.y;
		}
		return maxy;
	}
	
	/** Returns the player with id 1, or the first player if there is none. */
	public Player getActivePlayer()
	{
		// A null or empty list yields null rather than an exception.
		if(players == null || players.size() == 0)
		{
			return null;
		}
		
		for (int i = 0; i < players.size(); i++)
		{
			Player p1 = players.get(i);
			if(p1.playerId == 1)
			{
				return p1;
			}
		}
		return players.get(0);
	}

	/**
	 * The bound argument is not used; the result is always index 0.
	 */
	public Player getFirstPlayer(Point mapBoundStart){
		return players.get(0);
	}

	public void stepAll(){
		// stepAll, lateStepAll and postStepAll are separate loops, so when run in turn each player
		// finishes one phase before any player starts the next.
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().step();
		}
	}
	public void lateStepAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().lateStep();
		}
	}

	public void postStepAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().postStep();
		}
	}
	public void renderPrepAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().prepareRender();
		}
	}
	public void collisionResetAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().collision.reset();
		}
	}
	public void resetAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().reset();
		}
	}
	public void updateAnimationAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().animation.update();

		}
	}
	public void updateStatesAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().updateStates();
		}
	}
	
	public void sendEntityMessage(int msgID, Entity entity){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().receiveMessage(msgID, entity);
		}
	}
	public void setFrozen(boolean freeze){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			i.next().setFrozen(freeze);
		}
	}
	
	public void addPlayer(Player p){
		players.add(p);
		playersById.put(p.playerId, p);
	}
	
	/**
	 * Only the list entry is removed; playersById keeps its entry for this player.
	 */
	public void removePlayer(Player p){
		players.remove(p);
	}
	
	public void releaseAll(){
		for(Iterator<Player> i = getPlayers().iterator(); i.hasNext();){
			Player p = i.next();
			p.release();
		}
	}
}
