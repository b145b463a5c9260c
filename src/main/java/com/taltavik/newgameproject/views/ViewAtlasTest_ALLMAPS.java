/*
 * A tool view that builds a texture atlas per level and then requests an exit. Its constructor
 * walks the levels in mode 1 from the first level until getNextLevel returns null. For each level
 * it gathers the .png files under that level's gameData folder, packs them and saves an atlas.
 * Rendering and input handlers do nothing, since all the work happens in the constructor.
 */
package com.taltavik.newgameproject.views;

import c.b.a.g_2;
import c.b.a.s.k;
import c.b.a.s.s.e_2;
import c.b.a.s.t.f_2;
import com.badlogic.gdx.utils.Array;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

public class ViewAtlasTest_ALLMAPS extends GameView {
	public Array<k> textures;
	/**
	 * Maps each loaded image back to its file path for writeTextures; it is not cleared between
	 * levels.
	 */
	public DictionaryKeyValue<k,String> texturePaths;
	public boolean disposing;
	public ViewAtlasTest_ALLMAPS(){
		disposing = false;
		texturePaths = new DictionaryKeyValue<>();

		Bitmap.initAtlasPacker();

		LevelInfo.startMode(1);
		Level level = LevelInfo.getFirstLevel();
		// getFirstLevel must return a level, because the loop body runs once before the null
		// check.
		do{
			LevelInfo.startLevel(level.getNumber());
			buildAtlas(LevelInfo.getMapPath(level)+"/gameData",level.getArea()+level.getMission());
			level = LevelInfo.getNextLevel();
		}while(null != level);

		PlatformService.exitApp();
	}

	@Override
	public void render(e_2 c){

	}

	@Override
	public void renderWithDelta(e_2 g, float deltaTime){

	}
	
	@Override
	public void release(){
		if(disposing) return;
		disposing = true;
		textures = null;
		disposing = false;
	}
	@Override
	public void onResize(int newOrientation){
		super.onResize(newOrientation);
	}

	@Override
	public void onEventArgs(int type, int eventId, String[] args){

	}

	@Override
	public void deallocate(){
		release();
		DeallocateStatic.deallocateAll();
	}

	@Override
	public int getState(){
		return super.getState();
	}

	@Override
	public void onStringEvent(int type, String event){

	}

	@Override
	public void onStart(){
		super.onStart();
	}

	/** Recursively collects every .png below the directory as a texture. */
	public final void loadDirectory(String directory){
		// A null listing means the directory does not exist. It is logged and skipped, leaving the
		// atlas with whatever was already collected.
		String[] names = LoadResources.listDirectory(directory);
		
		Debug.print("load: "+directory);

		if(null == names){
			Debug.print("DOES NOT EXIST: "+directory);
			return;
		}

		for(int i = 0; i < names.length; i++){
			String newPath = directory+"/"+names[i];
			// The match is case-sensitive. Other entries are recursed into only when
			// g_2.e.c(newPath).isDirectory() holds.
			if(newPath.endsWith(".png")){
				k t = new k(g_2.e.a(newPath));
				textures.add(t);
				// Keying by the object lets writeTextures recover the path later.
				texturePaths.put(t, newPath);
			}
			else if(g_2.e.c(newPath).isDirectory()){
				loadDirectory(newPath);
			}
		}
	}

	public final void writeTextures(){
		for(k t : textures){
			Bitmap.addTexture(texturePaths.get(t), t);
		}
	}

	public final void packTextures(){
		Bitmap.packTextures(textures);
	}

	@Override
	public void onLoadString(String data){
		super.onLoadString(data);
	}

	public final void buildAtlas(String textureDir, String atlasName){
		// A fresh array per atlas keeps one level's images out of the next, and loadDirectory
		// needs textures set before it runs.
		textures = new Array<>();
		
		Bitmap.resetAtlasPacker();
		// DEFAULT packing is active only while images are loaded, packed and written; it is
		// switched to NONE before saving.
		Bitmap.setPacking(Bitmap.Packing.DEFAULT);

		long timeStart = PlatformService.currentTimeMillis();
		// All files are loaded first, then packed as one group, then each is registered under its
		// path.
		loadDirectory(textureDir);
		packTextures();
		writeTextures();
		long timeTotal = PlatformService.currentTimeMillis() - timeStart;
		Debug.print("time: "+timeTotal);

		Bitmap.setPacking(Bitmap.Packing.NONE);
		Bitmap.saveAtlas(atlasName);
		// After saving, the packer is cleared and the textures disposed, so the next level starts
		// empty.
		Bitmap.clearAtlasPacker();
		Bitmap.disposeTextures();
	}

	@Override
	public void onLoad(String path){
		super.onLoad(path);
	}

	@Override
	public void onPointerDown(int id, int x, int y){}
	
	@Override
	public void onTouch(int id, int x, int y){}

	@Override
	public void onPointerCancel(int id, int x, int y){}

	@Override
	public void onInputEvent(f_2 e){}

	@Override
	public void onPointerUp(int x, int y){}

	@Override
	public void onPointerMove(int x, int y){}

	@Override
	public void onPointerExtra(int x, int y){}

	@Override
	public void onPause(){}
	@Override
	public void onResume(){}

	@Override
	public void onHide(){}

	@Override
	public void update(){}
}
