package com.galredor.unigisandroidproject.base;

import com.galredor.unigisandroidproject.controls.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	/**
	 * 更新UI，回调业务层出错
	 */
	protected static final int RESULT_FAIL = -1;
	/**
	 * 正常调用业务层，更新UI
	 */
	protected static final int RESULT_OK = 1;

	/**
	 * 正常调用业务层，但需要对调用结果进行分类时使用
	 */
	protected static final int RESULT_CUSTOM = 100;
}
