package com.galtara.game.bubble;

public final class DummyBubble extends Bubble {


    protected DummyBubble() {
        // No type; getTypeIndex and the idle animation's loadAnimation would throw on this bubble.
        super(null);
    }


    @Override
    public void pop() {
        removed = true;
    }

}
