// Stand-in for libGDX's HttpRequestBuilder (obfuscated name e.b): the same builder.
package com.badlogic.gdx.e;

public class b extends com.badlogic.gdx.net.HttpRequestBuilder {}
