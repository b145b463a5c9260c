/*
 * A developer view for remapping story levels. It loads the story entries from levelInfo.json, and
 * either swaps two level ids typed in by the user or applies the fixed range pairs in
 * rangeEntries. It then writes the resulting level entries to swappedlevelInfo.json. Each swap
 * stores, under the first id, a copy of the second level renamed with the first level's names, and
 * logs the pair in the history swaps array. storyLevels keeps the loaded entries and is the source
 * for every swap; modifiedLevels collects the results before they are written.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;
import c.b.a.s.t.f_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfoSwapView extends GameView{
	public JSONObject levelInfo, swappedInfo, history;
	public DictionaryKeyValue storyLevels, modifiedLevels;
	public GUIObject buttonA, buttonB, swapButton, swapGroupButton, renameButton;
	/**
	 * These start as the placeholders "A" and "B", so applySwap reports them as not found until
	 * real ids arrive through onStringEvent.
	 */
	public String levelIdA = "A", levelIdB = "B";
	/**
	 * Each entry is "first range : second range" of mission numbers, and applyRanges requires both
	 * ranges to span the same count.
	 */
	public ArrayList<String> rangeEntries;
	public boolean restartRequired = false;
	
	public LevelInfoSwapView(){
		super();
		buttonA  = GUIObject.createButton(0, "A", (int)(GameManager.screenWidth*0.25f), (int)(GameManager.screenHeight*0.25f), 200, 50);
		buttonB  = GUIObject.createButton(0, "B", (int)(GameManager.screenWidth*0.75f), (int)(GameManager.screenHeight*0.25f), 200, 50);
		swapButton  = GUIObject.createButton(0, "SWAP", (int)(GameManager.screenWidth*0.5f), (int)(GameManager.screenHeight*0.35f), 200, 50);
		swapGroupButton  = GUIObject.createButton(0, "SWAP_GROUP", (int)(GameManager.screenWidth*0.5f), (int)(GameManager.screenHeight*0.45f), 200, 50);
		renameButton  = GUIObject.createButton(0, "RENAME_MISSIONS_TO_ID", (int)(GameManager.screenWidth*0.5f), (int)(GameManager.screenHeight*0.8f), 400, 50);
		try{
			rangeEntries = new ArrayList<>();
			modifiedLevels = new DictionaryKeyValue();
			storyLevels = new DictionaryKeyValue();
			levelInfo = new JSONObject(LoadResources.readText("jsonFiles/levelInfo.json"));
			JSONObject story = levelInfo.getJSONObject("story");
			// Keys are stored exactly as they appear in the file; levelIdFor builds lookups of the
			// form "1-" plus a number.
			for(Iterator i = story.keys(); i.hasNext();){
				String key = (String)i.next();
				storyLevels.put(key, story.getJSONObject(key));
			}
			Debug.print("Done");
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		
		// An earlier output file is reloaded so new swaps merge into it. If it cannot be read,
		// swappedInfo starts empty.
		try{
			swappedInfo = new JSONObject(LoadResources.readText("swappedlevelInfo.json"));
		}
		catch (Exception ex) {
			swappedInfo = new JSONObject();
			ex.printStackTrace();
		}
		// With no stored history, a fresh one with an empty swaps array is made so swapLevelData
		// can append to it.
		try{
			history = swappedInfo.getJSONObject("history");
		}
		catch (Exception ex) {
			history = new JSONObject();
			try {
				history.put("swaps", new JSONArray());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		// trim only strips the ends; inner spaces such as in "11- 15" are removed after splitting
		// in applyRanges.
		rangeEntries.add("6-10 : 16-20".trim());
		rangeEntries.add("11- 15 : 6-10".trim());
		rangeEntries.add("16-20 : 21- 25".trim());
		rangeEntries.add("21-25 : 11-15".trim());
		rangeEntries.add("26- 30 : 26- 30".trim());
	}
	
	
	public final void applySwap(){
		if(storyLevels.get(levelIdA) == null){
			PlatformService.showMessage("ERROR", "Level ID "+levelIdA+" not found in level info");
			return;
		}
		else if(storyLevels.get(levelIdB) == null){
			PlatformService.showMessage("ERROR", "Level ID "+levelIdB+" not found in level info");
			return;
		}
		
		// The result goes into modifiedLevels, which applySwap never clears. All manual swaps so
		// far are therefore merged into swappedInfo again, with the history, before writing.
		swapLevelData(levelIdA, levelIdB);
		
		try {
			for(Object i: modifiedLevels.keys()){
				JSONObject data = (JSONObject) modifiedLevels.get(i);
				swappedInfo.put((String) i, data);
			}
			swappedInfo.put("history", history);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoadResources.writeText("swappedlevelInfo.json", swappedInfo.toString());
		
		Debug.print("Spawpped");
	}
	
	@Override
	public void renderWithDelta(e_2 c, float deltaTime) {
		buttonB.render(c);
		buttonA.render(c);
		swapButton.render(c);
		swapGroupButton.render(c);
		renameButton.render(c);
	}

	@Override
	public void onTouch(int pointerId, int x, int y) {
		if(restartRequired){
			PlatformService.showMessage("Error", "Restart to use too again..");
			return;
		}
		// Buttons A and B ask for text with request ids 0 and 1, and the answer comes back through
		// onStringEvent with the same id.
		if(buttonA.contains(x, y))
			GameGDX.instance.textInput.requestInput(0, "Enter level ID eg 1-1 , 1-2 etc");
		if(buttonB.contains(x, y))
			GameGDX.instance.textInput.requestInput(1, "Enter level ID eg 1-1 , 1-2 etc");
		if(swapButton.contains(x, y))
			applySwap();
		if(swapGroupButton.contains(x, y))
			applyRanges();
		if(renameButton.contains(x, y))
			exportStoryJson();
	}
	
	/**
	 * Example: 7 gives "1-7".
	 */
	public final String levelIdFor(int i){
		return "1-"+i;
	}
	/**
	 * Example: 7 gives "07", while 12 stays "12".
	 */
	public final String twoDigit(int i){
		if(i<10) return ("0"+i); else return (""+i);
	}

	@Override
	public void update() {
		buttonA.label = levelIdA;
		buttonB.label = levelIdB;
	}

	@Override
	public void onStringEvent(int for_button, String levelId) {
		if(for_button == 0)
			levelIdA = levelId;
		else if(for_button == 1)
			levelIdB = levelId;
	}

	@Override
	public void render(e_2 c) {
		for(int i=0;i<rangeEntries.size();i++){
			String entr = rangeEntries.get(i).trim();
			Bitmap.drawText(c, entr, GameManager.screenWidth*0.35f, GameManager.screenHeight*0.5f+i*35);
		}
	}

	public final void exportStoryJson(){
		try {
			// swappedInfo is emptied but not written here; the export goes only to standard
			// output.
			swappedInfo = new JSONObject();
			System.out.println("{\"story\":{");
			// Scans ids 1-0 through 1-999 and stamps each found level's Mission with its two-digit
			// index. The objects in storyLevels change in place, so later swaps copy the new
			// value.
			for(int i=0;i<1000;i++){
				JSONObject obj = (JSONObject) storyLevels.get(levelIdFor(i));
				if(obj!=null){
					obj.put("Mission", twoDigit(i));
					System.out.print("\""+levelIdFor(i)+"\":"+obj+",");
				}
			}
			System.out.println("}}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PlatformService.showMessage("Done", "Copy JSON from logs");
	}
	public final void applyRanges(){
		// Starting from no modified levels means only this run's range swaps are written.
		modifiedLevels.clear();
		for(int i=0;i<rangeEntries.size();i++){
			String ranges = rangeEntries.get(i);
			String[] rangesA = ranges.split(":");
			String firstRanges = rangesA[0];
			String secondRanges = rangesA[1];
			
			// Example: "11- 15 : 6-10" splits into "11- 15 " and " 6-10", giving 11..15 and 6..10,
			// both of size 4.
			int firstLower = Integer.parseInt(firstRanges.split("-")[0].trim());
			int firstUpper = Integer.parseInt(firstRanges.split("-")[1].trim());
			int secondLower = Integer.parseInt(secondRanges.split("-")[0].trim());
			int secondUpper = Integer.parseInt(secondRanges.split("-")[1].trim());
			
			int secondRangeSize = secondUpper-secondLower;
			int firstRangeSize = firstUpper - firstLower;
			
			// On a size mismatch the method stops before writing, even if earlier entries have
			// already changed modifiedLevels.
			if(secondRangeSize != firstRangeSize){
				PlatformService.showMessage("Error", "Ranges Not valid "+ranges);
				return;
			}
			
			// Size 4 runs five swaps, from 1-11 with 1-6 up to 1-15 with 1-10. Each swap reads
			// storyLevels, never modifiedLevels, so chained pairs such as 16-20 and 21-25 still
			// use the original data.
			for(int j=0;j<firstRangeSize+1;j++){
				swapLevelData(levelIdFor(firstLower+j), levelIdFor(secondLower+j));
			}
		}
		try {
			// Only ids 1-0 through 1-299 go into the new swappedInfo, which replaces what was
			// loaded; the history is not added here.
			swappedInfo = new JSONObject();
			System.out.println("{\"story\":{");
			for(int i=0;i<300;i++){
				JSONObject obj = (JSONObject) modifiedLevels.get(levelIdFor(i));
				if(obj!=null){
					swappedInfo.put(levelIdFor(i), obj);
					System.out.print("\""+levelIdFor(i)+"\":"+obj+",");
				}
			}
			System.out.println("}}");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoadResources.writeText("swappedlevelInfo.json", swappedInfo.toString());
		
		Debug.print("Spawpped");
	}
	/** Stores a copy of level B carrying level A's name and display name under level A's id. */
	public final void swapLevelData(String levelIdA, String levelIdB) {
		JSONObject LevelA = null;
		JSONObject LevelB = null;
		try {
			// Both levels are copied by re-parsing their text, so this method leaves storyLevels
			// unchanged. A missing id makes get return null, and that failure is caught below.
			LevelA = new JSONObject(storyLevels.get(levelIdA).toString());
			LevelB = new JSONObject(storyLevels.get(levelIdB).toString());
			Debug.print("swap logic");
			String nameA = LevelA.getString("name");
			String displayNameA = LevelA.getString("displayName");
			
			String nameB = LevelB.getString("name");
			String displayNameB = LevelB.getString("displayName");
			
			// Only B's copy changes: it takes A's name and displayName and is stored under A's id,
			// while B's own entry stays as it was.
			LevelB.put("name", nameA);
			LevelB.put("displayName", displayNameA);
			
			modifiedLevels.put(levelIdA, LevelB);
			
			
			// The pair is logged as "A,B" only after the copy has been stored.
			JSONArray swaps = history.getJSONArray("swaps");
			swaps.put(levelIdA+","+levelIdB);
		} catch (Exception ex) {
			ex.printStackTrace();
			PlatformService.showMessage("ERROR", "Some ERROR in swapping "+ex.getMessage());
		}
	}

	@Override
	public void onEventArgs(int type, int eventId, String[] args) {
	}

	@Override
	public void onPointerDown(int id, int x, int y) {
	}

	@Override
	public void onInputEvent(f_2 inputEvent) {
	}

	@Override
	public void onPointerUp(int x, int y) {
	}

	@Override
	public void onPointerMove(int x, int y) {
	}

	@Override
	public void onPointerExtra(int x, int y) {
	}

	@Override
	public void onPointerCancel(int id, int x, int y) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void deallocate() {
	}

}
