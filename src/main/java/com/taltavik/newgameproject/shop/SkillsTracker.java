/*
 * Keeps five named skills in static fields and in one shared list, added in a fixed order. The
 * list stays null until initSkills runs.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.ArrayList;

public class SkillsTracker {
    public static Skill infiniteAmmo, damageBoost25, doubleJump, doubleCash, ninjaJump;
    public static ArrayList<Skill> skills;

    public static void initSkills(){

        infiniteAmmo = new Skill("infiniteAmmo");
        damageBoost25 = new Skill("damageBoost25");
        doubleJump = new Skill("doubleJump");
        doubleCash = new Skill("doubleCash");
        ninjaJump = new Skill("ninjaJump");

        skills = new ArrayList<>();
        skills.add(infiniteAmmo);
        skills.add(damageBoost25);
        skills.add(doubleJump);
        skills.add(doubleCash);
        skills.add(ninjaJump);
    }

    public static void refreshSkills(){
        // Rebuilding comes first, so refresh runs on new Skill objects, and any reference to an
        // earlier instance is no longer in the list.
        initSkills();
        for(int i=0;i<skills.size();i++){
            skills.get(i).refresh();
        }
    }
}
