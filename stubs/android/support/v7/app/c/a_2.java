package android.support.v7.app.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog builder, under the name the galleries call;
 * it hands on to the platform's AlertDialog.Builder.
 */
public class a_2 {

	private final AlertDialog.Builder builder;

	public a_2(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/** Sets the message */
	public a_2 b(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** Sets the OK button */
	public a_2 a(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(android.R.string.ok, listener);
		return this;
	}

	/** Sets the Cancel button */
	public a_2 b(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}

	/** Creates the dialog */
	public AlertDialog a() {
		return builder.create();
	}
}
