/*
 * A pooled piece of falling debris drawn as a single bitmap. spawn takes an instance from a shared
 * pool of 100, setup loads its image and copies position, velocity, scale and rotation from a
 * BulletData, and the instance is added to the current map. Each update it moves, falls and snaps
 * onto the ground. Once grounded it stops and its life timer runs; expiry flags it for removal,
 * and release returns it to the pool.
 */
package com.taltavik.newgameproject.debrisEngine;

import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.Bitmap;

public class Debris extends GameObject
{
    public static ObjectPool debrisPool;
    public Bitmap bitmap;

    public Timer lifeTimer;

    public Debris() {
        super(555);
        name = Debris.class.getSimpleName() + uniqueID;
        // spawn always calls setup, which sets the duration to 5, so this 2 is replaced before
        // use.
        lifeTimer = new Timer(2f);
    }


    /**
     * Only the first call builds the pool; if building throws, the error is logged and the field
     * stays null.
     */
    public static void initPool()
    {
        if (debrisPool == null)
        {
            try
            {
                debrisPool = new ObjectPool();
                debrisPool.addType(Debris.class, 100);
            } catch (Exception e) {
                Debug.printError("Error creating Debris Pool");
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs and returns null when every pooled instance is in use.
     */
    public static Debris spawn(String assetPath, BulletData data)
    {
        Debris debris = (Debris) debrisPool.getObject(Debris.class);
        if (debris == null)
        {
            Debug.print("Debris Pool Empty", (short)2);
        }
        else
        {
            debris.setup(assetPath, data);
            EntityCreatorAlphaGuns2.addToList(PolygonMap.getCurrentMap(), debris, debris.name, null);
        }
        return debris;
    }

    public final void setup(String assetPath, BulletData data)
    {
        // Packing is switched off only around this load and then restored with resetPacking, so
        // other bitmap loads keep their own setting.
        Bitmap.setPacking(Bitmap.Packing.NONE);
        bitmap = new Bitmap(assetPath);
        Bitmap.resetPacking();

        lifeTimer.setDuration(5f);
        lifeTimer.activate();
        // A recycled instance may still carry the ground and remove flags from its previous life,
        // so both are cleared.
        isOnGround = false;
        setRemove(false);

        applyBulletData(data);

    }


    @Override
    public void deallocate() {

    }

    @Override
    public void paint(e_2 g, Point pp) {
        Bitmap.drawBitmap(g , bitmap, position.x, position.y, rotation, getScaleX(), getScaleY(), pp);
    }

    @Override
    public void onAnimationEvent(int id, float time, String name) {

    }

    @Override
    public void updateObject() {
        GameObjectUtils.moveHorizontally(this);
        GameObjectUtils.applyGravity(this);
        snapToPolygon();
        // Grounded debris is held still, and only then does the life timer advance, scaled by
        // timeScale; debris that never lands never expires.
        if (isOnGround)
        {
            velocity.reset();
        }
        if (isOnGround)
        {
            if (lifeTimer.update(this.timeScale))
            {
                lifeTimer.deactivate();
                setRemove(true);
            }
        }
    }

    @Override
    public void release()
    {
        debrisPool.returnObject(this);
    }

    public final void applyBulletData(BulletData data)
    {
        // Fixed values overwrite those of the recycled instance, and the rest are copied out of
        // data, so the caller may reuse one BulletData.
        maxVelocityY = 10.0f;
        gravity = 0.2f;

        position.set(data.x, data.y);
        velocity.set(data.velocityX, data.velocityY);
        setScale(data.scaleX, data.scaleY);
        rotation = data.rotation;
    }

    @Override
    public void onAnimationStateComplete(int id) {

    }

    @Override
    public void postUpdate() {

    }

    // Places the debris on the ground polygon below it, if there is one.
    public void snapToPolygon()
    {
        Point pivot = position;

        float ncpx = pivot.x;
        // Probes at the bottom centre of the bitmap: with y 100 and height 40 the probe is at 120,
        // and a surface at 118 puts the pivot at ceil(118 - 20) = 98.
        float ncpy = pivot.y + bitmap.getHeight() / 2;

        // The previous groundPolygon is passed along to the search.
        CollisionPoly poly = PolygonMap.getCurrentMap().findCollidingPolygon(ncpx, ncpy, CollisionPoly.DEFAULT_COLLISION_ID, groundPolygon);
        if (poly != null)
        {
            float yOnPoly = Utility.nearestValue(poly.getSurfaceAt(ncpx), ncpy);

            pivot.y = ((float)Math.ceil(yOnPoly - bitmap.getHeight() / 2));

            isOnGround = true;
            groundPolygon = poly;
        }
        else
        {
            isOnGround = false;
        }
    }
}
