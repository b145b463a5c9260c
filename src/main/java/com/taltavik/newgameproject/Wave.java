/*
 * Spawns a group of map entities one at a time at spawn points owned by a WaveManager, then
 * reports the end of the group back to that manager. During map loading, assignEntitiesToWaves
 * gives each entity to the wave named in its parentWave property. After that, start begins
 * spawning, either in order_in_wave order or by indices drawn from a NumberPool. update drives
 * updateWave, which waits out an optional start delay and then a random interval from
 * intervalRange between spawns. Meanwhile onEntityEvent keeps an alive count that can hold back
 * both spawning and the end of the wave. When everything is spawned and the count allows it, the
 * wave resets or marks itself for removal, reactivates its end switches and calls the manager's
 * onWaveEnd.
 */
package com.taltavik.newgameproject;

import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.ChildParentManager;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.EntityLifecycleListener;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.PathWay;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.cooking.Customer;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class Wave extends GameObject implements EntityLifecycleListener {

    /**
     * Loaded once by loadConfig and shared by every wave. It supplies the values applyProperties
     * uses when a wave's map properties leave a setting out.
     */
    public static ConfigrationAttributes sharedConfig ;
    public Timer spawnTimer;
    public int totalCount;
    /**
     * Recomputed as totalCount minus spawnedCount only in spawnNext and skipToNextSpawn, so it
     * stays 0 from construction until the first spawn.
     */
    public int remainingCount;
    /**
     * A sequence wave advances this by one per spawn; otherwise spawnEntity overwrites it with the
     * index drawn from spawnOrderPool.
     */
    public int currentIndex;
    public NumberPool<Integer> spawnOrderPool;//set only if isSequence is false
    public ArrayList<Entity> entities;
    public Entity currentEntity;
    public int spawnedCount;
    public boolean isActive;
    public String[] intervalRange;
    public boolean isSequence;
    /**
     * Raised by event 606 and lowered by 607. Because applyProperties sets requiresClear, the wave
     * cannot end normally while this is above zero.
     */
    public int aliveCount;
    /**
     * Maps the uniqueID of a spawn-warning VFX to the entity that is added to the map once that
     * VFX completes.
     */
    public DictionaryKeyValue<Integer, Entity> vfxEntities;
    public boolean hasLimit = false;
    /**
     * Moves in step with aliveCount; updateWave stops spawning while hasLimit is set and this
     * reaches spawnLimit.
     */
    public int limitedCount;
    public int spawnLimit;
    public boolean showWaveNumber;
    public ArrayList<Switch_v2> waveEndSwitches;
    public boolean requiresClear;
    public Timer startDelayTimer;
    public float spawnDistance;
    public int drawLayer;
    /**
     * Point picked by findSpawnPoint for the current entity; a customer entity is also handed this
     * point.
     */
    public GameObject spawnPoint;
    public WaveManager waveManager;
    /**
     * Lets a call back into dispose during teardown return at once instead of disposing twice.
     */
    public boolean isDisposing = false;

    /**
     * The config must be loaded before applyProperties, which falls back to sharedConfig for
     * missing properties; the entity list is created empty and filled later by addEntity.
     */
    public Wave(EntityMapInfo e) {

        super(-1,e);
        loadConfig();
        vfxEntities = new DictionaryKeyValue();
        applyProperties(e.properties);
        entities=new ArrayList<Entity>();
        addEntityLifecycleListener(this);
    }

    /**
     * Only drops the reference, so the next loadConfig reads the CSV again; unloadConfig also
     * disposes it.
     */
    public static void resetConfig(){
        sharedConfig = null;
    }
    public static void loadConfig() {
        if(sharedConfig != null)
            return;

        sharedConfig = new ConfigrationAttributes("Configs/GameObjects/Wave.csv");
    }
    /**
     * Runs after every wave is registered in PolygonMap.waves, because entities are matched to
     * waves by the parentWave name. An entity whose name matches no wave still gets its config
     * applied but is left out. Each assigned entity is deactivated until its wave spawns it.
     * Sorting happens only after all entities are placed, because it needs the complete list of
     * each sequence wave.
     */
    public static void assignEntitiesToWaves(DictionaryKeyValue entitiesList){
        Object[] keys = entitiesList.keyArray();
        for(int i = 0; i < keys.length; i++){
            Entity e = (Entity) entitiesList.get(keys[i]);

            String parentWave  = applyEntityConfig(e);
            Wave wave = PolygonMap.waves.get(parentWave);
            if( wave == null){
                continue;
            }

            wave.addEntity(e);
            applyOrderInWave(e);
            e.deactivate();
        }

        Iterator itr = PolygonMap.waves.keyIterator();
        while(itr.hasNext()){
            Wave wave = PolygonMap.waves.get(itr.next());
            if(  wave.isSequence){
                wave.sortEntitiesByOrder();
            }

        }
    }
    /**
     * Reads spawn locations and optional scale from the entity's map properties and returns the
     * parentWave name for the caller's lookup; reloadEntities reuses it on freshly created
     * entities.
     */
    public static String applyEntityConfig(Entity e){
        String parentWave  = e.entityMapInfo.properties.get("parentWave");
        e.spawnLocations  = Utility.split(e.entityMapInfo.properties.get("spawnlocations"),",");
        if(  e.entityMapInfo.properties.get("scale")!=null){
            float scale = Float.parseFloat(e.entityMapInfo.properties.get("scale"));
            e.setScale( scale);
        }

        return parentWave;
    }
    public static void applyOrderInWave(Entity e){
        // Entities without order_in_wave get slot 0, so more than one such entity in a sequence
        // wave collides in sortEntitiesByOrder.
        String  orderInWave = e.entityMapInfo.properties.getOrDefault("order_in_wave", "0");
        e.orderInWave = Integer.parseInt(orderInWave);
    }

    public static void unloadConfig(){
        if(sharedConfig != null)
            sharedConfig.dispose();
        sharedConfig = null;
    }

    public final void resetSwitches() {
        if(waveEndSwitches != null){
            Iterator<Switch_v2 > itr = waveEndSwitches.iterator();
            while(itr.hasNext()){
                itr.next().activateSwitch();
            }
        }
    }

    /**
     * Compares spawnedCount with the list size. Entries of type 9992 that are skipped still count,
     * because skipToNextSpawn also raises spawnedCount.
     */
    public boolean isAllSpawned() {
        return entities!=null && spawnedCount >= entities.size();
    }
    public final boolean allowsNextSpawn() {
        // True when clearing is not required, or when no spawned entity is still counted alive.
        return !requiresClear || aliveCount <= 0;
    }
    public final void spawnCurrentEntity() {
        // Type 9992 entries are never placed on the map. If more remain, the timer just started by
        // spawnEntity is stopped and the next entry spawns at once, so a run of these entries is
        // passed through in one call chain.
        if( currentEntity.typeID==9992){
            if(remainingCount>0) {
                spawnTimer.deactivate();
                skipToNextSpawn();
            }else if(remainingCount<=0)
                checkWaveEnd();
            return;
        }
        else if (currentEntity.typeID==44){
            return;
        }

        Entity vfx=null;
        // For type 432 with a spawn indicator, a warning VFX is created along the player-aligned
        // axis and the real entity waits in vfxEntities. No VFX is made unless one of the align
        // flags is set, so the entity is then added directly.
        if (currentEntity.typeID==432){
            if(currentEntity.showSpawnIndicator){
                if(currentEntity.alignXWithPlayer)
                    vfx = VFX.createVFX(VFX.xAlignedSpawnWarning, currentEntity.position.x, Utility.screenToGameY(GameManager.screenHeight / 2.0F), 120, 5.0F, this);
                else if(currentEntity.alignYWithPlayer)
                    vfx = VFX.createVFX(VFX.yAlignedSpawnWarning, Utility.screenToGameX(GameManager.screenWidth / 2.0F), currentEntity.position.y, 120, 5.0F, this);
            }
        }
        else if (currentEntity.typeID==EntityCreatorAlphaGuns2.CUSTOMER){
            ((Customer) currentEntity).setSpawnPoint(spawnPoint);
        }

        // the entity is added to the map once its spawn VFX completes
        if(vfx!=null) {
            System.out.println("Adding TO list = "+vfx.uniqueID+" currentGameEntity "+currentEntity);
            vfxEntities.put(vfx.uniqueID, currentEntity);
            return;
        }


        // Passes the wave's own map name and properties along with the entity to the map's entity
        // list.
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getCurrentMap(), currentEntity, entityMapInfo.name, entityMapInfo.properties);
    }
    public final void spawnNext() {
        // Counts the spawn before spawnEntity runs, so the first spawnNext after start makes
        // spawnedCount 1 and remainingCount equal to totalCount minus 1.
        spawnedCount++;
        remainingCount = totalCount - spawnedCount;

        waveManager.onNextSpawn(  spawnDistance);
        spawnEntity();
    }
    public final void createSpawnOrder(){

        // Holds each entity index exactly once; for 4 entities the pool is built from 0,1,2,3 and
        // spawnEntity takes one index per spawn.
        Integer[] a = new Integer[entities.size()];
        for(int i = 0 ; i < a.length ; i++){
            a[i] = i;
        }
        spawnOrderPool = new NumberPool<Integer>(a);

    }
    /**
     * Both branches prepare the chosen entity the same way: scale its HP, set its parentWave
     * before sending events 606 and 604, place it at a spawn point and start a fresh random spawn
     * timer. Only after all that does spawnCurrentEntity decide whether the entity appears now,
     * later or not at all.
     */
    public final void spawnEntity() {

        if(isSequence && currentIndex < entities.size()){
            currentEntity = entities.get(currentIndex);

            // scale max HP by the wave manager's difficulty
            currentEntity.maxHP +=   waveManager.difficultyLevel * currentEntity.maxHP   * (waveManager.hpIncreasePercent/100.0F);
            // Worked example of the scaling above: maxHP 100, difficultyLevel 2 and
            // hpIncreasePercent 10 give 100 + 2*100*0.1 = 120, and current HP is refilled to that.
            // The increase builds on whatever maxHP the same object already holds.
            currentEntity.currentHP  = currentEntity.maxHP ;

            currentEntity.setRemove(false);
            currentEntity.parentWave = this;
            if(currentEntity.enemy != null){
                currentEntity.enemy.isWaveSpawned = true;

            }

            currentEntity.onEntityEvent(606,currentEntity);
            // The alignment below writes into the returned point's own position, which is one of
            // the manager's spawn points or the manager itself.
            spawnPoint =findSpawnPoint();
            if(currentEntity.alignXWithPlayer)
                spawnPoint.position.x = ViewGameplay.gameplay.getPlayer().position.x;
            else if(currentEntity.alignYWithPlayer){
                spawnPoint.position.y = ViewGameplay.gameplay.getPlayer().position.y;
            }
            // Any spawnWithParachute value, even an empty one, turns this on; enemies then fall at
            // speed 10.
            if(currentEntity.entityMapInfo.properties.get("spawnWithParachute")!=null){
                currentEntity.position.copyFrom(spawnPoint.position);
                currentEntity.attachParachute();
                if(currentEntity.enemy!=null)
                    currentEntity.enemy.parachute.setFallSpeed(10.0F);
            }else if(currentEntity.typeID!=9992)
                currentEntity.position.copyFrom(spawnPoint.position);

            if(currentEntity.enemy!=null)
                currentEntity.enemy.resetForSpawn();
            currentEntity.onEntityEvent(604 ,waveManager);
            if(  currentEntity.pathWay!=null )
                currentEntity.pathWay.attach(currentEntity,-1);

            // intervalBetweenTwoObjects must split into two numbers; for example "2-4" gives a
            // delay drawn between 2 and 4.
            spawnTimer  = new Timer(PlatformService.getRandomBetween( Float.parseFloat(intervalRange[0]),Float.parseFloat(intervalRange[1])));
            spawnTimer.activate();
            spawnCurrentEntity();

        }else if(spawnedCount <= entities.size()){
            currentIndex = spawnOrderPool.getNext();
            currentEntity = entities.get(currentIndex);

            currentEntity.maxHP +=   waveManager.difficultyLevel * currentEntity.maxHP   * (waveManager.hpIncreasePercent/100.0F);
            currentEntity.currentHP  = currentEntity.maxHP ;

            currentEntity.setRemove(false);
            currentEntity.parentWave = this;
            if(currentEntity.enemy != null){
                currentEntity.enemy.isWaveSpawned = true;
                // In this branch resetForSpawn runs before the entity is positioned, while the
                // sequence branch calls it after positioning.
                currentEntity.enemy.resetForSpawn();
            }

            currentEntity.onEntityEvent(606,currentEntity);
            // If the lookup throws, the failure is only printed and spawnPoint keeps the point
            // chosen for the previous spawn.
            try {
                spawnPoint = findSpawnPoint();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(currentEntity.alignXWithPlayer)
                spawnPoint.position.x = ViewGameplay.gameplay.getPlayer().position.x;
            else if(currentEntity.alignYWithPlayer){
                spawnPoint.position.y = ViewGameplay.gameplay.getPlayer().position.y;
            }

            if(currentEntity.entityMapInfo.properties.get("spawnWithParachute")!=null){
                currentEntity.position.copyFrom(spawnPoint.position);
                currentEntity.attachParachute();
                if(currentEntity.enemy!=null)
                    currentEntity.enemy.parachute.setFallSpeed(10.0F);
            }else if(currentEntity.typeID!=9992)
                currentEntity.position.copyFrom(spawnPoint.position);

            currentEntity.onEntityEvent(604 ,waveManager);
            if( currentEntity.pathWay!=null)
                currentEntity.pathWay.attach(currentEntity,-1);

            spawnTimer  = new Timer(PlatformService.getRandomBetween( Float.parseFloat(intervalRange[0]),Float.parseFloat(intervalRange[1])));
            spawnTimer.activate();
            spawnCurrentEntity();
        }
    }

    /**
     * Runs for each wave end, whether the wave is removed or reset; switches are reactivated
     * before the manager hears of the end.
     */
    public final void stopAndCleanup() {
        if(spawnTimer!=null)
            spawnTimer.deactivate();
        if(showWaveNumber)
            PlayerProfile.incrementWaveNumber();
        resetSwitches();
        waveManager.onWaveEnd();
    }

    /**
     * Collects enabled manager points whose name matches any of the entity's spawn locations,
     * ignoring case. A point named twice in the locations is added twice, which doubles its chance
     * in a random pick. With alignXWithPlayer, the closest point on x wins. Otherwise the pick is
     * random.
     */
    public GameObject findSpawnPoint(){
        ArrayList<WaveManagerSpawnPoint> spwanPointsAvailable=new ArrayList<WaveManagerSpawnPoint>();
        String[] mpoints=currentEntity.spawnLocations;
        for(int i=0;i<mpoints.length;i++){
            String locationName=mpoints[i];
            for(int j=0;j<waveManager.spawnPoints.size();j++){
                WaveManagerSpawnPoint e=waveManager.spawnPoints.get(j);
                if(e.isEnabled&&e.name.equalsIgnoreCase(locationName)){
                    spwanPointsAvailable.add(e);
                }
            }
        }
        if(spwanPointsAvailable.size()>0){
            if(currentEntity.alignXWithPlayer){
                // Points 9999 or more away are never picked as nearest; for example, with the
                // player at x=100 and points at 40 and 180, the distances are 60 and 80, so the
                // point at 40 is returned.
                float dis=9999;
                int index=-1;
                for(int i=0;i<spwanPointsAvailable.size();i++){
                    WaveManagerSpawnPoint e=spwanPointsAvailable.get(i);
                    float tempValue= Math.abs(ViewGameplay.gameplay.getPlayer().position.x-e.position.x);
                    if(tempValue<dis){
                        dis=tempValue;
                        index=i;
                    }
                }
                if(index>=0) {
                    return spwanPointsAvailable.get(index);
                }else{
                    return spwanPointsAvailable.get(  PlatformService.getRandomInt( spwanPointsAvailable.size()));
                }
            }else{
                return spwanPointsAvailable.get(  PlatformService.getRandomInt( spwanPointsAvailable.size()));
            }

        }else{
            //no valid point is found . check for fall back values
            if(waveManager.spawnPoints.size()>0){
                if(waveManager.spawnPoints.get(0)!=null){
                    //point is available so send anyone out.
                    spwanPointsAvailable=new ArrayList<WaveManagerSpawnPoint>();
                    for(int a=0;a<waveManager.spawnPoints.size();a++){
                        if(waveManager.spawnPoints.get(a).isEnabled){
                            spwanPointsAvailable.add(waveManager.spawnPoints.get(a));
                        }
                    }
                    //now send anyone out
                    if(currentEntity.alignXWithPlayer){
                        float dis=9999;
                        int index=-1;
                        for(int i=0;i<spwanPointsAvailable.size();i++){
                            WaveManagerSpawnPoint e=spwanPointsAvailable.get(i);
                            float tempValue= Math.abs(ViewGameplay.gameplay.getPlayer().position.x-e.position.x);
                            if(tempValue<dis){
                                dis=tempValue;
                                index=i;
                            }
                        }
                        if(index>=0) {
                            return spwanPointsAvailable.get(index);
                        }else{
                            return spwanPointsAvailable.get(  PlatformService.getRandomInt( spwanPointsAvailable.size()));
                        }
                    }else if(currentEntity.alignYWithPlayer){
                        float dis=9999;
                        int index=-1;
                        for(int i=0;i<spwanPointsAvailable.size();i++){
                            WaveManagerSpawnPoint e=spwanPointsAvailable.get(i);
                            float tempValue= Math.abs(ViewGameplay.gameplay.getPlayer().position.y-e.position.y);
                            if(tempValue<dis){
                                dis=tempValue;
                                index=i;
                            }
                        }
                        if(index>=0) {
                            return spwanPointsAvailable.get(index);
                        }else{
                            return spwanPointsAvailable.get(  PlatformService.getRandomInt( spwanPointsAvailable.size()));
                        }
                    }
                    else{
                        return spwanPointsAvailable.get(  PlatformService.getRandomInt( spwanPointsAvailable.size()));
                    }
                }else{
                    //use wavemanager as spawnPoint
                    return waveManager;
                }
            }else{
                //use wavemanager as spawnPoint
                return waveManager;
            }
        }
    }

    /**
     * Unlike spawnNext, this also advances currentIndex and does not call waveManager.onNextSpawn.
     */
    public final void skipToNextSpawn() {
        currentIndex++;
        spawnedCount++;
        remainingCount = totalCount - spawnedCount;

        spawnEntity();
    }

    public void setInactive() {
        isActive = false;
    }

    /**
     * Rebuilds every entity that is neither persistent nor type 9992 from its originalMapInfo,
     * keeping its index and re-registering it by name. The second loop runs only after every
     * replacement exists and is registered, then attaches children, deactivates and reapplies map
     * config. Path ways are assigned last, to the whole rebuilt list.
     */
    public void reloadEntities(){

        for(int i = 0;i<  entities.size(); i++){
            Entity e = entities.get(i);

            if(Constants.isPersistent(e.typeID) == true){
                continue;
            }
            if(e.typeID==9992){
                continue;
            }
            // Remove and insert at the same index keep the list length and order, so the loop's
            // index stays valid.
            entities.remove(i);
            Entity newEntity = waveManager.entityCreator.getGameObject(PolygonMap.getCurrentMap(),e.originalMapInfo);

            this.entities.insert(i, newEntity);
            PolygonMap.namedEntities.put(newEntity.name,newEntity );

        }
        for(int i = 0 ; i< entities.size() ; i++ ){
            Entity e = entities.get(i);

            if(Constants.isPersistent(e.typeID) == true){
                continue;
            }
            if(e.typeID==9992){
                continue;
            }
            ChildParentManager.attachChildren(e);
            e.deactivate();

            applyEntityConfig(e);
            applyOrderInWave(e);

        }
        PathWay.assignPathWays( PolygonMap.getCurrentMap().pathWays, entities);
    }
    /**
     * Ends only once everything is spawned. A non-looping wave is marked for removal; a looping
     * wave resets. The last branch lets a looping manager with exactly one wave restart even while
     * spawned entities are still counted alive.
     */
    public final void checkWaveEnd(){
        if(isAllSpawned() && waveManager.isLooping==false && allowsNextSpawn()){
            setRemove(true);
            stopAndCleanup();
        }
        else if(isAllSpawned() && waveManager.isLooping==true && allowsNextSpawn()) {
            reset();
            stopAndCleanup();
        }else if(isAllSpawned() && waveManager.isLooping && waveManager.waves.size()==1){
            reset();
            stopAndCleanup();
        }

    }

    @Override
    public void loadWaveEndSwitches() {
        super.loadWaveEndSwitches();

        // waveEndSwitch holds comma-separated entity names, which must already be in
        // PolygonMap.namedEntities as switches.
        if(entityMapInfo.properties.containsKey("waveEndSwitch")){
            waveEndSwitches = new ArrayList<Switch_v2 >();
            String[] switchNames = Utility.split(entityMapInfo.properties.get("waveEndSwitch"), ",");
            for(int i=0;i<switchNames.length;i++){
                Switch_v2  wEndSwitch = (Switch_v2 )PolygonMap.namedEntities.get(switchNames[i]);
                waveEndSwitches.add(wEndSwitch);
            }
        }
    }
    /**
     * Same outcomes as checkWaveEnd, but keyed on remainingCount instead of isAllSpawned; update
     * uses it for single-entity waves.
     */
    public final void checkEndOfWave(){
        if(remainingCount <= 0  ){
            if(waveManager.isLooping==false && allowsNextSpawn()){
                setRemove(true);
                stopAndCleanup();
            }
            else if(waveManager.isLooping==true && allowsNextSpawn()) {
                reset();
                stopAndCleanup();
            }else if(waveManager.isLooping && waveManager.waves.size()==1){
                reset();
                stopAndCleanup();
            }
        }

    }
    public void activate() {
        isActive = true;
    }

    /**
     * Places each entity in the slot given by its orderInWave, so orders must be distinct and run
     * from 0 to size minus 1. For orders 2,0,1 the list becomes the order-0, order-1, order-2
     * entities. A repeated slot throws. An order outside the range is reported through GameError
     * and that entity gets no slot. Every slot is copied back, so the list keeps its length.
     */
    public final void sortEntitiesByOrder(){
        Entity[] order_in_waveAbleEntities = new Entity[entities.size()];
        for(int i=0; i < entities.size(); i++) {
            Entity e=entities.get(i);
            try{
                if(order_in_waveAbleEntities[e.orderInWave]!=null)
                    throw new RuntimeException("Order In Wave slot is not empty: "+e+", "+name+", order:"+e.orderInWave);
                order_in_waveAbleEntities[e.orderInWave] = e;
            }catch(ArrayIndexOutOfBoundsException ex){
                GameError.report(name+": invalid order_in_wave: "+e.orderInWave+", "+e.name);
            }
        }

        entities.clear();//remove all
        for(Entity e:order_in_waveAbleEntities){
            entities.add(e);
        }
    }

    /**
     * totalCount is fixed from the list as it stands now, so entities must be assigned and sorted
     * first. Non-sequence waves get a fresh index pool on each start.
     */
    public void start() {
        totalCount = entities.size();
        if(isSequence == false)
            createSpawnOrder();

        isActive = true;

        if(startDelayTimer != null){
            startDelayTimer.activate();
        }else
            spawnNext();
    }

    public final void updateWave() {
        // The delay test keeps a wave from being ended while its start delay is still running,
        // since remainingCount stays 0 until the first spawnNext.
        if(remainingCount <= 0 && (startDelayTimer == null || (startDelayTimer != null && ( startDelayTimer.isEnabled() == false)))){
            checkWaveEnd();
            return;
        }

        // Checked before the next test, so an elapsed delay spawns the first entity instead of
        // waiting again.
        if(startDelayTimer != null && startDelayTimer.hasElapsed() ){
            startDelayTimer.deactivate();

            spawnNext();
            return;
        }
        if(startDelayTimer != null && startDelayTimer.isEnabled()  ){
            return;
        }

        // While the alive count is at the limit the spawn timer is not updated, so the wait
        // resumes where it stopped once an entity is counted out.
        if(hasLimit && limitedCount>=spawnLimit){
            return;
        }

        // The spawn timer advances by the object's timeScale; when it fires, the next entity is
        // spawned through skipToNextSpawn.
        if(spawnTimer != null  && spawnTimer.update(timeScale)){
            spawnTimer.deactivate();

            skipToNextSpawn();
        }

    }
    @Override
    public boolean isInView(Rect cameraRect) {
        return waveManager.isVisible;
    }

    @Override
    public void reset() {
        // Clears only spawn progress; aliveCount and limitedCount are kept, and spawnOrderPool is
        // rebuilt only by the next start.
        totalCount = 0;
        remainingCount = 0;
        currentIndex = 0;
        spawnedCount = 0;
        isActive = false;
        if(spawnTimer != null)
            spawnTimer.deactivate();
    }
    public final void applyProperties(DictionaryKeyValue<String, String> properties) {
        String intervalBetweenTwoObjects = null;
        boolean isSeq;

        // Map properties override sharedConfig for the interval and sequence settings. The
        // remaining settings use fixed defaults: no wave number, no start delay and no spawn
        // limit.
        if(properties.containsKey("intervalBetweenTwoObjects")){
            intervalBetweenTwoObjects = properties.get("intervalBetweenTwoObjects");
        }else{
            intervalBetweenTwoObjects = sharedConfig.intervalBetweenTwoObjects;
        }

        if(properties.containsKey("isSequence")){
            isSeq = Boolean.parseBoolean(properties.get("isSequence"));
        }else{
            isSeq = sharedConfig.isSequence;
        }
        intervalRange = Utility.split(intervalBetweenTwoObjects, "-");



        isSequence = isSeq;


        String showString = properties.getOrDefault("showWaveNumber", "false");
        showWaveNumber = Boolean.parseBoolean(showString);

        // Always set here, so allowsNextSpawn depends on aliveCount unless requiresClear is
        // changed later.
        requiresClear = true;

        String startDelayString=properties.getOrDefault("startDelay","0");
        float startDelay = Float.parseFloat(startDelayString);
        // A delay of 0 or less leaves startDelayTimer null, so start spawns immediately.
        if(startDelay>0)
            startDelayTimer=new Timer(startDelay);


        if(properties.containsKey("limitSpawnedEnemies")){
            hasLimit=true;
            String spawnString = properties.get("limitSpawnedEnemies");
            spawnLimit = Integer.parseInt(spawnString);
        }
    }
    @Override
    public void drawDebug(e_2 g, Point cameraPosition){
        if(Debug.debugMode == false){
            return;
        }

        // Shows the alive count only for active waves while debug mode is on.
        if(isActive && Debug.debugMode){
            DebugScreenDisplay.addDebugValue(this, aliveCount);
        }
    }

    @Override
    public void dispose(){
        if(isDisposing)
            return;
        isDisposing = true;

        // The manager is disposed along with the wave, and the guard above stops a nested call
        // back into this method.
        if(waveManager != null)
            waveManager.dispose();
        waveManager = null;

        if(spawnTimer != null){
            spawnTimer.dispose();
        }
        spawnTimer = null;

        spawnOrderPool = null;

        if(waveEndSwitches != null){
            for(int i=0;i<waveEndSwitches.size();i++){
                if(waveEndSwitches.get(i)!=null)
                    waveEndSwitches.get(i).dispose();
            }
            waveEndSwitches.clear();
        }
        waveEndSwitches = null;

        super.dispose();
        // Cleared only after super.dispose returns, so the whole teardown is protected.
        isDisposing = false;
    }

    /**
     * Waves holding exactly one entity skip the timer path once it has spawned; before that the
     * timer path runs the start delay.
     */
    @Override
    public void update(){
        if(isActive == false)
            return;

        // Once the only entity has spawned, the spawn timer is no longer used and the wave only
        // waits for its end.
        if(entities.size() == 1 && spawnedCount > 0){
            checkEndOfWave();
        }else{
            updateWave();
        }
    }
    @Override
    public void onEntityEvent(int eventId, Entity entity) {
        super.onEntityEvent(eventId, entity);
        // 606 counts a spawned entity in, 607 counts one out
        if(eventId==606) {
            aliveCount++;
            // With spawnLimit 3, three 606 events without a 607 make updateWave stop spawning
            // until one is counted out.
            limitedCount++;
        }else if(eventId==607) {
            aliveCount--;
            limitedCount--;
        }
    }
    @Override
    public void onVfxComplete(VFX vfx, int id) {
        System.out.println("VFX oomplete = "+vfx.uniqueID+" anim "+PlatformService.idToString(id));
        super.onVfxComplete(vfx, id);
        // Only VFX registered by spawnCurrentEntity map to an entity; other completions add
        // nothing.
        Entity e=vfxEntities.get(vfx.uniqueID);
        if(e!=null){
            EntityCreatorAlphaGuns2.addToList(PolygonMap.getCurrentMap(), e, entityMapInfo.name, entityMapInfo.properties);
        }
    }

    @Override
    public void onSwitchValueChanged(Switch_v2 _switch, String property, float value) {
        // A switch can set or change the spawn limit at runtime; the float value is truncated to
        // an int.
        if(property.equals("limitSpawnedEnemies")){
            hasLimit=true;
            spawnLimit = (int)value;
        }
    }
    public void addEntity(Entity e) {
        entities.add(e);
    }

    @Override
    public void onEntityRemoved(Entity entity) {

    }

    @Override
    public void onEntityKilled(int gameobjectTag) {

    }

    @Override
    public void onWaveStart() {

    }

    @Override
    public void onEntityAdded(Entity entity) {

    }

    @Override
    public void onEventFired(int eventType, float param1, String param2) {

    }

    @Override
    public boolean shouldDraw(Rect drawPointsBounds) {
        // Always drawn, and drawDebug decides what is shown.
        return true;
    }

    @Override
    public boolean canBeRemoved() {
        // Never reports itself as removable or dead, so its removal goes through setRemove in the
        // wave end checks.
        return false;
    }
    @Override
    public boolean isDead() {
        return false;
    }
    @Override
    public void onPause() {

    }
    @Override
    public void onDestroy() {

    }


}
