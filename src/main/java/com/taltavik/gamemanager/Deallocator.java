/*
 * Nulls reference fields by reflection. It walks from the target's runtime class up through its
 * superclasses and stops at Object or just after declaringClass.
 */
package com.taltavik.gamemanager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Lets go of what an object holds: its object fields of the given class and its subclasses'
 * declarations (all of them when declaringClass is null) are set to null. With includeStatic the
 * static ones go too.
 */
public class Deallocator {
    public static void deallocate(Object target, Class<?> declaringClass, boolean includeStatic) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Primitive fields cannot hold null and final ones are not set, so both are
                // skipped. Static fields are shared by every instance, so they are cleared only
                // with includeStatic.
                if (field.getType().isPrimitive() || Modifier.isFinal(mod) || (Modifier.isStatic(mod) && !includeStatic))
                    continue;
                try {
                    field.setAccessible(true);
                    field.set(target, null);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field that can't be reached is left as it is
                }
            }
            // The check comes after the fields, so declaringClass's own fields are cleared. For C
            // extends B extends A with B given, the fields of C and B are nulled and those of A
            // are not.
            if (c == declaringClass)
                break;
        }
    }
}
