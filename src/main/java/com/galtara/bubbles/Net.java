/*
 * Wraps libGDX's asynchronous HTTP client in three calls that each report through a ResultCallback
 * with a value and a success flag. Only status 200 counts as success; other statuses and transport
 * failures pass null with false. Byte and image results reach the callback through
 * Gdx.app.postRunnable, so success runs on the render thread, while failures and every postForm
 * result are reported from whichever thread runs the response listener.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.galtara.util.ResultCallback;

import java.util.HashMap;

public final class Net {
	private static HttpRequestBuilder httpClient = new HttpRequestBuilder();


	public static void postForm(final ResultCallback<String> callback, String url, String ... kvPair) {
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		requestBuilder.newRequest();
		requestBuilder.method("POST");
		requestBuilder.url(url);

		HashMap<String, String> content = new HashMap<String, String>();
		// Arguments are read as key, value pairs; with an odd count the last key is dropped, e.g.
		// five strings give two pairs, and a repeated key keeps its later value.
		for (int i = 0; i < kvPair.length/2; i++) {
			content.put(kvPair[i*2], kvPair[i*2+1]);
		}

		requestBuilder.c();
		requestBuilder.httpRequest.setHeader("Content-Type","application/x-www-form-urlencoded");
		// The map is encoded as a form body of key=value pairs joined by &.
		requestBuilder.httpRequest.content = HttpParametersUtils.convertHttpParameters(content);

		requestBuilder.header("Content-Type","application/x-www-form-urlencoded");
		HttpRequest httpRequest = requestBuilder.build();

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public final void failed(Throwable t) {
				callback.onResult(null, false);
				Gdx.app.log("NetUtils", "Http exception:", t);
			}

			@Override
			public final void handleHttpResponse(HttpResponse httpResponse) {
				if (httpResponse.getStatus().statusCode == 200) {
					String data = httpResponse.getResultAsString();
					callback.onResult(data, true);
				} else {
					callback.onResult(null, false);
					Gdx.app.log("NetUtils", "Http error code:" + httpResponse.getStatus().statusCode);
				}
			}
		});
	}

	public static void requestImage(String url, final ResultCallback<Pixmap> callback ){
		HttpRequest httpRequest = new HttpRequest("GET");
		httpRequest.url = url;
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public final void failed(Throwable t) {
				Gdx.app.log("NetUtils", "Image request failed: ", t);
				callback.onResult(null, false);
			}

			@Override
			public final void handleHttpResponse(HttpResponse httpResponse) {
				if (httpResponse.getStatus().statusCode == 200) {

					// The response bytes are copied into the array the posted runnable captures,
					// so the callback gets data detached from the response object.
					final byte[] bytes = httpResponse.getResult().clone();

					Gdx.app.postRunnable(new Runnable() {
						@Override
						public final void run() {
							// Decoding happens inside the runnable, so the Pixmap is built on the
							// render thread; the bytes must be an image format Pixmap can decode.
							Pixmap pixmap = new Pixmap(bytes, bytes.length);
							callback.onResult(pixmap,true);
						}
					});
					// Returning here keeps the failure callback below for non-200 responses, so a
					// success is not also reported as a failure.
					return;
				} else {
					Gdx.app.log("NetUtils", "Imager request failed with status: " + httpResponse.getStatus());
				}

				callback.onResult(null, false);
			}
		});
	}

	public static void requestBytes(String url, final ResultCallback<byte[]> callback ) {
		HttpRequest httpRequest = new HttpRequest("GET");
		httpRequest.url = url;
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public final void failed(Throwable t) {
				Gdx.app.log("NetUtils", "Bytes request failed: ", t);
				callback.onResult(null, false);
			}

			@Override
			public final void handleHttpResponse(HttpResponse httpResponse) {
				if (httpResponse.getStatus().statusCode == 200) {

					final byte[] bytes = httpResponse.getResult().clone();

					Gdx.app.postRunnable(new Runnable() {
						@Override
						public final void run() {
							callback.onResult(bytes, true);
						}
					});
					return;
				} else {
					Gdx.app.log("NetUtils", "Bytes request failed with status: " + httpResponse.getStatus());
				}

				callback.onResult(null, false);
			}
		});
	}
}
