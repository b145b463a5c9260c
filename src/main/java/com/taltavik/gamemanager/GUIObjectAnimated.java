/*
 * A button drawn entirely by a skeleton and driven by that skeleton's completion callbacks.
 * animations needs at least four entries. With {"in","idle","tap","idle2"}, create plays "in"
 * once, and its completion loops "idle". A release on a box plays "tap" and tells the listener at
 * once; the completion of "tap" then loops "idle2".
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;

import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.GUIObjectEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

/**
 * A button drawn by a skeleton placed at its position. It plays its enter animation once, then
 * idles; a release on one of the skeleton's bounding boxes plays the click animation, then the
 * last idle, and tells the listener.
 */
public class GUIObjectAnimated extends GUIObject implements AnimationEventListener {
    public SpineSkeleton skeleton;
    /** enter, idle, click, idle after the click */
    public String[] animations;
    public GUIObjectEventListener listener;
    public TextAnchor textAnchor = new TextAnchor();

    /** Where the button's text goes: the skeleton's "text" bone, else its root bone. */
    public static class TextAnchor {
        public c.c.a.e_2 bone;

        public float getX() {
            return bone.o();
        }

        public float getY() {
            return bone.p();
        }

        public float getScale() {
            return bone.i();
        }
    }

    private GUIObjectAnimated(int id, int x, int y) {
        // Width and height are 0 and the label is null; hits go through the skeleton's boxes
        // instead of the inherited contains.
        super(id, null, x, y, 0, 0);
    }

    public static GUIObjectAnimated create(int id, SpineSkeleton skeleton, int x, int y, String[] animations, GUIObjectEventListener listener) {
        GUIObjectAnimated button = new GUIObjectAnimated(id, x, y);
        button.skeleton = skeleton;
        button.animations = animations;
        button.listener = listener;
        // The skeleton reports completions to this button, which moves the animation sequence
        // along.
        skeleton.listener = button;
        skeleton.skeleton.a(x, y);
        c.c.a.e_2 bone = skeleton.skeleton.a("text");
        // When the lookup by "text" gives null, the fallback bone is used, so the TextAnchor
        // getters always have a bone after create.
        button.textAnchor.bone = bone != null ? bone : skeleton.skeleton.k();
        // Played once, not looped, so its completion fires and starts the idle.
        skeleton.setAnimation(animations[0], false);
        return button;
    }

    @Override
    public void update() {
        skeleton.updateFrame();
    }

    @Override
    public void render(e_2 batch) {
        SpineSkeleton.render(batch, skeleton.skeleton);
    }

    @Override
    public boolean pointerReleased(int x, int y) {
        // A release outside every box returns false and starts nothing.
        if (skeleton.skeleton.boxAt(x, y) == null)
            return false;

        skeleton.setAnimation(animations[2], false);
        // The listener hears about the click as soon as the release lands, before the click
        // animation has played.
        listener.onGUIObjectClicked(this);
        return true;
    }

    @Override
    public void release() {
        skeleton.dispose();
    }

    @Override
    public void animationStateComplete(int id) {
        // Completion ids are matched against stringToId of the names; any other id leaves the
        // current animation playing.
        if (id == PlatformService.stringToId(animations[0]))
            skeleton.setAnimation(animations[1], true);
        else if (id == PlatformService.stringToId(animations[2]))
            skeleton.setAnimation(animations[3], true);
    }

    @Override
    public void animationLoopComplete(int id, int loopCount) {
    }

    @Override
    public void animationEvent(int id, float time, String eventName) {
    }
}
