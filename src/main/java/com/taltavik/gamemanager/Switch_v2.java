/*
 * Built from map info, the switch reads its targets, property and value once. Each activateSwitch
 * then looks the targets up by name and sends them the pair.
 */
package com.taltavik.gamemanager;

import com.taltavik.newgameproject.EntityMapInfo;

/**
 * A map switch. Activating it tells each entity named in its "targets" property (a comma list)
 * the switch's "property" and "value": as text through onSwitchEvent, and, when the value is a
 * number, through onSwitchValueChanged.
 */
public class Switch_v2 extends GameObject {
    public String[] targets;
    public String property;
    public String value;

    public Switch_v2(EntityMapInfo info) {
        super(-1, info);
        targets = Utility.splitString(info.properties.getOrDefault("targets", ""), ",");
        property = info.properties.getOrDefault("property", "");
        value = info.properties.getOrDefault("value", "");
    }

    public void activateSwitch() {
        if (targets == null)
            return;
        for (String name : targets) {
            Entity target = PolygonMap.namedEntities.get(name.trim());
            // A null lookup also fails instanceof, so unknown names and entities that are not
            // GameObjects are passed over.
            if (!(target instanceof GameObject))
                continue;
            target.onSwitchEvent(this, property, value);
            // Only plain decimals such as 3 or -2.5 match; 1e3 and .5 do not, so those targets get
            // only the text call.
            if (value.matches("-?\\d+(\\.\\d+)?"))
                target.onSwitchValueChanged(this, property, Float.parseFloat(value));
        }
    }

    @Override
    public void dispose() {
        targets = null;
        super.dispose();
    }
}
