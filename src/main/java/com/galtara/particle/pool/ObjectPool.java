package com.galtara.particle.pool;

// 泡泡类共享的对象池占位：ColorBubble 与 PlusBubble 各持有一个，目前没有代码从中取放对象。
public final class ObjectPool {
}
