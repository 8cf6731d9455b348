/*
 * Displays the privacy policy from the bundled asset file gpspolicy.txt. onCreate sets up fonts,
 * the action bar and the target TextViews, then starts PolicyLoadTask. The task shows a
 * non-cancelable progress dialog and reads the asset in the background. Back on the UI thread, it
 * splits the text on "&&" into sections and on "seperate" into sub-parts, fills the views, reveals
 * policyLayout and dismisses the dialog.
 */
package ralvaza.teccreations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.nio.charset.Charset;

public class Policy extends AppCompatActivity {
	private ActionBar actionBar;
	TextView infoText, useText, changesText, linkText, securityText,
			contentText, contactText, optOutText;
	ProgressDialog progressDialog;

	Typeface boldFont;
	Typeface lightFont;
	SharedPreferences prefs;

	LinearLayout policyLayout;
	Charset utf8Charset = Charset.forName("UTF-8");

	/**
	 * Reads the asset line by line and appends "\n" after each line, including the last. Lines "a"
	 * and "b" give "a\nb\n". If an IOException occurs, it logs it and returns whatever was read so
	 * far, which is "" if opening fails.
	 */
	public String readAssetFile(Context context, String fileName) {
		String result = "";
		try {
			InputStream inputStream = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					inputStream, utf8Charset), 8192);
			String line;

			while ((line = br.readLine()) != null) {
				result += line;
				result += "\n";
			}
			br.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The home (up) arrow enabled in onCreate just closes this screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		lightFont = Typeface.createFromAsset(getAssets(),
				"MerriweatherSans-Light.ttf");
		boldFont = Typeface.createFromAsset(getAssets(),
				"MerriweatherSans-Bold.ttf");
		policyLayout = findViewById(R.id.policy1);
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#86522c")));
		actionBar.setDisplayHomeAsUpEnabled(true);

		SpannableString s = new SpannableString("Privacy Policy");
		s.setSpan(new ActionbarCus("", lightFont), 0, s.length(),

		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);
		contentText = findViewById(R.id.content);
		infoText = findViewById(R.id.info1);
		useText = findViewById(R.id.use1);
		optOutText = findViewById(R.id.optout1);
		linkText = findViewById(R.id.link1);
		securityText = findViewById(R.id.security1);
		changesText = findViewById(R.id.changes1);
		contactText = findViewById(R.id.contact1);

		try {
			new PolicyLoadTask().execute();
		} catch (Exception e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}

	}

	/**
	 * onPreExecute creates and shows the dialog on the UI thread. doInBackground delegates to
	 * loadPolicyText off the UI thread. onPostExecute delegates to showPolicyText back on the UI
	 * thread.
	 */
	class PolicyLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Policy.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * Returns null only if readAssetFile throws; its own IO errors come back as a possibly
		 * empty string.
		 */
		protected String loadPolicyText(Void... params) {
			String policy = null;
			try {
				policy = readAssetFile(Policy.this, "gpspolicy.txt");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return policy;
		}

		protected void showPolicyText(String policy) {
			super.onPostExecute(policy);
			if (policy != null) {
				// Only even indexes 0 to 14 are read, so the text needs at least 15 "&&" parts.
				// "A&&x&&B" splits to [A, x, B], where B is index 2.
				String[] policyContent = policy.split("&&");
				// Sub-part counts the code relies on: content 2, info 3, informationUse 6,
				// contactContent 2. Fewer parts throw ArrayIndexOutOfBoundsException.
				String[] content = policyContent[0].split("seperate");
				String[] info = policyContent[2].split("seperate");
				String optOut = policyContent[4];
				String[] informationUse = policyContent[6].split("seperate");
				String[] contactContent = policyContent[14].split("seperate");

				contentText.setText(content[0]
						+ System.getProperty("line.separator") + content[1]);

				// Unlike the other fields, the info text ends with a trailing line separator.
				infoText.setText(info[0] + System.getProperty("line.separator")
						+ info[1] + System.getProperty("line.separator")
						+ info[2] + System.getProperty("line.separator"));
				optOutText.setText(optOut);
				useText.setText(informationUse[0]
						+ System.getProperty("line.separator")
						+ informationUse[1]
						+ System.getProperty("line.separator")
						+ informationUse[2]
						+ System.getProperty("line.separator")
						+ informationUse[3]
						+ System.getProperty("line.separator")
						+ informationUse[4]
						+ System.getProperty("line.separator")
						+ informationUse[5]);
				linkText.setText(policyContent[8]);
				securityText.setText(policyContent[10]);
				changesText.setText(policyContent[12]);
				contactText.setText(contactContent[0]
						+ System.getProperty("line.separator")
						+ contactContent[1]);
				
			}
			// Runs even when policy is null, so the layout is shown empty in that case.
			policyLayout.setVisibility(View.VISIBLE);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return loadPolicyText(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showPolicyText(result);
		}

	}
}
