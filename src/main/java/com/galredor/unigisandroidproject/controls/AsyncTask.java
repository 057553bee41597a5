package com.galredor.unigisandroidproject.controls;

/**
 * 项目自己的异步任务类型
 */
public abstract class AsyncTask<Params, Progress, Result> extends
		android.os.AsyncTask<Params, Progress, Result> {
}
