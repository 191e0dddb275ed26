/*
 * Sends one HTTP request per instance on a background AsyncTask and hands the response body as a
 * string to a ResultListener on the main thread. The constructor checks connectivity, then starts
 * a RequestTask with the map's "url" entry. fetchUrl removes that entry and posts the remaining
 * entries as a URL-encoded form. onPostExecute passes the body, or null after a caught exception
 * or out-of-memory error, to onResult together with the caller's request code, so one listener can
 * tell several requests apart. Without a network, only a toast appears: no task runs and no
 * callback is made.
 */
package com.ralveto.network;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralveto.helper.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkRequest {
	/**
	 * Holds the form fields plus a "url" key. That key is removed in the background before
	 * posting, which changes the caller's own map because the same object is kept.
	 */
	private Map<String, String> params;
	private ResultListener listener;
	private RequestTask task;
	private int requestCode;
	private HttpClient client;
	private Activity activity;
	private boolean cancelled = false;


	public NetworkRequest(Activity activity, Map<String, String> params,
                          int requestCode, ResultListener listener) {
		this.params = params;
		this.requestCode = requestCode;
		this.activity = activity;
		cancelled = false;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// The listener is stored only on this path, the only one that starts a task.
			this.listener = listener;
			Log.d("map", params.toString());
			// execute returns the task itself, so the cast back to RequestTask holds.
			task = (RequestTask) new RequestTask().execute(params.get("url"));
		} else {
			showToast("Network is not available!!!");
		}
	}

	private void showToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	class RequestTask extends AsyncTask<String, Void, String> {


		@Override
		protected String doInBackground(String... strUrl) {

			return fetchUrl(strUrl);
		}

		protected String fetchUrl(String... urls) {
			params.remove("url");
			HttpPost post;

			try {

				// cancelled is false after the constructor, so this branch posts the form. The
				// else branch sends a plain GET to the same url with no fields.
				if (!cancelled) {
					String pairValue;

					post = new HttpPost(urls[0]);
					client = new SystemDefaultHttpClient();
					// The 20000 ms limit applies to establishing the connection.
					HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
					List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
					// Iterates over the keys left after "url" was removed. Each key becomes one
					// form field with its value.
					for (String key : params.keySet()) {
						nameValuePair.add(new BasicNameValuePair(key, params.get(key)));
						pairValue = params.get(key);
						System.out.println(pairValue);
					}

					post.setEntity(new UrlEncodedFormEntity(nameValuePair));


					ActivityManager am = (ActivityManager) activity
							.getSystemService(Context.ACTIVITY_SERVICE);
					// getMemoryClass gives the app's heap limit in megabytes. Below 25, a garbage
					// collection is requested before the response is read.
					int memClass = am.getMemoryClass();

					// low-memory devices: free memory before reading the response
					if (memClass < 25) {
						System.gc();
					}
					// EntityUtils reads the whole body into one String, which is where a large
					// response could raise the OutOfMemoryError handled below.
					return EntityUtils.toString(client.execute(post).getEntity());

				}else {

					client = new SystemDefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);

					HttpGet httpGet = new HttpGet(urls[0]);
					return EntityUtils.toString(client.execute(httpGet).getEntity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				System.gc();
				// This runs on the task's thread; the toast is shown on the main thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								activity,
								"Run out of memory please close the other background apps and try again!",
								Toast.LENGTH_LONG).show();
					}
				});
			} finally {
				// Runs on every exit, including the returns inside the try. client is null here
				// only if the failure came before any client was created.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

			// Reached only after a caught Exception or OutOfMemoryError, so the listener then
			// receives null.
			return null;
		}

		/**
		 * Runs on the main thread through onPostExecute and passes the requestCode given to the
		 * constructor.
		 */
		protected void deliverResult(String result) {
			if (listener != null) {
				listener.onResult(result, requestCode);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			deliverResult(result);
		}

	}
}
