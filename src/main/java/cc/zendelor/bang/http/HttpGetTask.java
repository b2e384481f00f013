/*
 * Runs one prepared GET request and returns its body as a UTF-8 string. It returns null when the
 * status is not 200 or an exception is caught. Each execute call builds a fresh client with its
 * own thread-safe connection pool through createClient, then shuts that pool down in the finally
 * block, so nothing is reused between calls. A gzip-encoded body is decompressed before it is
 * decoded. Failures are logged with message texts looked up from PropertiesUtil.
 */
package cc.zendelor.bang.http;

import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * GET请求返回
 */
public class HttpGetTask {

	private HttpGet httpGet;

	public HttpGetTask(HttpGet httpGet) {
		this.httpGet = httpGet;
	}

	/**
	 * Static and synchronized, so concurrent callers build clients one at a time. Nothing is
	 * cached, and every call returns a new DefaultHttpClient.
	 */
	private static synchronized HttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Sends Expect: 100-continue on requests that carry a body.
		HttpProtocolParams.setUseExpectContinue(params, true);
		// Allows at most 800 pooled connections and waits at most 5000 ms to get one from the
		// pool.
		ConnManagerParams.setMaxTotalConnections(params, 800);
		ConnManagerParams.setTimeout(params, 5000);
		// Gives up after 5000 ms trying to connect, or after 5000 ms with no data while reading.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// A URL without an explicit port uses 80 for http and 443 for https.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * 执行请求
	 */
	public String execute() {
		// Stays null unless a 200 response body is read, so callers must treat null as failure.
		String result = null;
		HttpClient client = createClient();
		try {
			HttpResponse httpResponse = client.execute(httpGet);
			if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
				HttpEntity entity = httpResponse.getEntity();
				Header header = entity.getContentEncoding();
				// Only a Content-Encoding equal to gzip, in any letter case, is decompressed. Any
				// other encoding is read as plain text.
				if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
					result = EntityUtils.toString(new GzipDecompressingEntity(entity), HTTP.UTF_8);
				} else {
					result = EntityUtils.toString(entity, HTTP.UTF_8);
				}
			} else {
				// Aborts the request instead of reading the body of a non-200 response.
				httpGet.abort();
				// The status code is appended right after the looked-up message text, so a 404
				// gives that text followed by 404.
				Logger.logError(HttpGetTask.class.getSimpleName(), PropertiesUtil.getString("server_status_error")
						+ httpResponse.getStatusLine().getStatusCode());
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so this catch must stay above
			// the IOException one.
			Logger.logError(HttpGetTask.class.getSimpleName(), PropertiesUtil.getString("url_error"), e);
		} catch (ParseException e) {
			Logger.logError(HttpGetTask.class.getSimpleName(), PropertiesUtil.getString("parse_error"), e);
		} catch (IOException e) {
			// Covers timeouts and other I/O failures. The result stays null.
			Logger.logError(HttpGetTask.class.getSimpleName(), PropertiesUtil.getString("request_error"), e);
		} finally {
			// The client and its pool are this call's own, so they are closed with it.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
