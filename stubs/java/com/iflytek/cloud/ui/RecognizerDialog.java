// Stand-in for iFlytek's cloud speech recogniser SDK (not available here): instead of listening
// to the microphone, the dialog lets the user type the words "heard". OK hands them to the
// listener as one result in iFlytek's dictation JSON; Cancel (or Back) hands error 20006.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {

	private final EditText words;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		setTitle("语音输入");
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		words = new EditText(context);
		words.setHint("请输入要说的话");

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deliver(words.getText().toString().trim());
			}
		});
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		// Cancel, Back and a touch outside all end here.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onError(new SpeechError(20006, "用户取消"));
				}
			}
		});

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(ok, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		content.addView(words, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		content.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(content);

		if (initListener != null) {
			initListener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each session starts with nothing heard.
		words.setText("");
		words.requestFocus();
	}

	/**
	 * Unlike the iFlytek dialog, which records speech from the microphone for the cloud to
	 * recognise, this stub delivers the typed text. The listener is read before dismiss(). Each
	 * whitespace-separated word becomes one "ws" entry, so "go home" gives two entries, and all of
	 * them arrive as a single result with isLast true.
	 */
	private void deliver(String text) {
		RecognizerDialogListener target = listener;
		dismiss();
		if (target == null) {
			return;
		}
		if (text.length() == 0) {
			target.onError(new SpeechError(10118, "您好像没有说话哦"));
		} else {
			target.onResult(new RecognizerResult(toJson(text.split("\\s+"))), true);
		}
	}

	/** {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":WORD}]}, ...]} */
	private static String toJson(String[] parts) {
		try {
			JSONArray ws = new JSONArray();
			for (String part : parts) {
				JSONObject candidate = new JSONObject();
				candidate.put("sc", 0);
				candidate.put("w", part);
				JSONObject word = new JSONObject();
				word.put("bg", 0);
				word.put("cw", new JSONArray().put(candidate));
				ws.put(word);
			}
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ls", true);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", ws);
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
