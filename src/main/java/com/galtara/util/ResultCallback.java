package com.galtara.util;

// 异步请求的结果回调：result 为结果（失败时为 null），success 表示请求是否成功。
public interface ResultCallback<T> {
	/**
	 * On failure result is null, so callers should check success before using it.
	 */
	void onResult(T result, boolean success);
}
