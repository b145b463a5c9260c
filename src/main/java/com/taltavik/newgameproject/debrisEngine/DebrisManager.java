/*
 * Caches the skeleton parts found by name under each comma-separated key, then turns each cached
 * part into a falling Debris on demand. registerDebris must be called with the same key string
 * before spawnDebris uses it. One BulletData is reused for every spawn, which works because Debris
 * copies its values in applyBulletData.
 */
package com.taltavik.newgameproject.debrisEngine;

import c.c.a.e_2;

import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class DebrisManager
{
    public DictionaryKeyValue<String, e_2[]> debrisByParts;
    public BulletData bulletData;

    public DebrisManager()
    {
        debrisByParts = new DictionaryKeyValue<>();
        Debris.initPool();
        bulletData = new BulletData();
    }

    /**
     * debrisParts is a comma-separated part list and also the key spawnDebris looks up. "a,b,c"
     * gives three parts when all are used, otherwise the first half rounded down, which is one
     * part.
     */
    public void registerDebris(String debrisParts, Animation animation)
    {
        String[] debrisArray = Utility.split(debrisParts, ",");
        int count;
        if (shouldUseAllParts())
        {
            count = debrisArray.length;
        }
        else
        {
            count = debrisArray.length / 2;
        }

        e_2[] debrisPartArray = new e_2[count];
        for (int i = 0; i < count; i++)
        {
            String debrisPart =  debrisArray[i];
            debrisPartArray[i] = animation.spineSkeleton.skeleton.a(debrisPart);
        }

        debrisByParts.put(debrisParts, debrisPartArray);
    }

    public void spawnDebris(String debrisParts, Animation animation)
    {
        e_2[] debrisPartArray = debrisByParts.get(debrisParts);

        for (e_2 part : debrisPartArray)
        {
            // The path is the skeleton resource path with every "skeleton" replaced by "debris/",
            // plus a name read from the part: "enemy/skeleton" becomes "enemy/debris/" followed by
            // that name.
            String imagePath = animation.spineSkeleton.resourcePath.replace("skeleton", "debris/") + animation.spineSkeleton.skeleton.c(part.f().c()).a().k();

            // spawn debris
            bulletData.set(part.o(), part.p(), randomSpeed(), randomSpeed(), part.i(), part.j(), part.l());
            Debris.spawn(imagePath, bulletData);
        }
    }

    public float randomSpeed()
    {
        // Each part draws both velocity components independently from the range -3 to 3.
        return PlatformService.getRandom(-3, 3);
    }

    public final boolean shouldUseAllParts()
    {
        // Always true, so registerDebris keeps every listed part.
        return true;
    }
}
