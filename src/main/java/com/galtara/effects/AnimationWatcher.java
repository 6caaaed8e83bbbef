package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.particle.animation.AnimationState;
import com.galtara.particle.pool.Movable;

/**
 * Watches its animation state and reports it finished once a non-looping animation has played
 * past its last frame; looping animations never finish.
 */
public final class AnimationWatcher implements Movable {

    private AnimationState animator = new AnimationState();

    @Override
    public final boolean isFinished() {
        // A missing animation counts as finished, so the watcher is released at once.
        AnimationState state = animator;
        if (state.animation != null) {
            com.badlogic.gdx.graphics.g2d.Animation.PlayMode mode = state.animation.playMode;
            boolean looping = mode == com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP
                    || mode == com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG
                    || mode == com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_RANDOM
                    || mode == com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_REVERSED;
            // A non-looping animation is done once it has run past its last frame
            if (!looping) {
                com.badlogic.gdx.graphics.g2d.Animation animation = state.animation;
                // The cast truncates toward zero, e.g. stateTime 0.25 divided by 0.1 gives frame
                // 2.
                int frame = (int) (state.stateTime / animation.frameDuration);
                // Strictly past the last index, so with 5 frames it finishes at frame 5, not 4.
                if (animation.keyFrames.length - 1 < frame) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean isOutside(Rectangle rect, float z) {
        return false;
    }

    @Override
    public final void update(float f) {
        animator.advance(f);
    }
}
