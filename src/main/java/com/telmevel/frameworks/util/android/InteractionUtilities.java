package com.telmevel.frameworks.util.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the Activity that user interactions start from.
 */
public class InteractionUtilities {
	
	protected static Activity CONTEXT = null;
	
	public static Activity getContext() {
		return CONTEXT;
	}
	
	public static void setContext(Activity activity) {
		CONTEXT = activity;
	}
	
	/**
	 * Start, from the Activity set, an e-mail to the recipient with this subject.
	 * @param subject
	 * @param recipient
	 */
	public static void sendEMail(String subject, String recipient) {
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:".concat(recipient)));
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		CONTEXT.startActivity(i);
	}
	
}
