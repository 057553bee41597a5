// Stand-in for xUtils (which no registry serves): the running task of one request made by
// HttpUtils. It keeps the task's state and hands its events to the RequestCallBack on the main
// thread, setting the state before each callback runs so getState() there matches the event.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * xUtils' HttpHandler runs the request itself as a background task; this one runs nothing and only
 * relays what its runner posts.
 */
public class HttpHandler<T> {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static Handler mainHandler;

	private final RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;
	// Set once SUCCESS or FAILURE has been delivered; later events are dropped.
	private boolean finished;

	/** Made by HttpUtils, which runs the transfer and reports through the post methods. */
	protected HttpHandler(RequestCallBack<T> callBack) {
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Stops the transfer: the state becomes CANCELLED at once, onCancelled follows on the main
	 * thread and no other event is delivered afterwards. On a task that already ended (SUCCESS or
	 * FAILURE delivered) or was cancelled before, it only makes sure nothing more is delivered.
	 */
	public void cancel() {
		synchronized (this) {
			boolean ended = cancelled || finished;
			cancelled = true;
			if (ended) {
				return;
			}
			state = State.CANCELLED;
		}
		onCancel();
		if (callBack != null) {
			mainHandler().post(new Runnable() {
				@Override
				public void run() {
					callBack.onCancelled();
				}
			});
		}
	}

	/** Hook for the task's runner to break off a transfer in progress; called once by cancel(). */
	protected void onCancel() {
	}

	protected final void postStart() {
		post(State.STARTED, 0, 0, null, null, null);
	}

	protected final void postLoading(long total, long current) {
		post(State.LOADING, total, current, null, null, null);
	}

	protected final void postSuccess(T result) {
		post(State.SUCCESS, 0, 0, result, null, null);
	}

	protected final void postFailure(HttpException error, String msg) {
		post(State.FAILURE, 0, 0, null, error, msg);
	}

	private void post(final State newState, final long total, final long current,
			final T result, final HttpException error, final String msg) {
		if (cancelled) {
			return;
		}
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				synchronized (HttpHandler.this) {
					if (cancelled || finished) {
						return;
					}
					state = newState;
					finished = newState == State.SUCCESS || newState == State.FAILURE;
				}
				if (callBack == null) {
					return;
				}
				switch (newState) {
				case STARTED:
					callBack.onStart();
					break;
				case LOADING:
					// isUploading is always false here, while xUtils passes true while a request
					// body is being uploaded.
					callBack.onLoading(total, current, false);
					break;
				case SUCCESS:
					callBack.onSuccess(new ResponseInfo<T>(result));
					break;
				case FAILURE:
					callBack.onFailure(error, msg);
					break;
				default:
					break;
				}
			}
		});
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
