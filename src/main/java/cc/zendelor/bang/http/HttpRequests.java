/*
 * Builds GET and multipart POST requests from a URL and a parameter map, then hands each to its
 * matching task. Each call blocks until that task returns, and the result is the response text or
 * null on failure.
 */
package cc.zendelor.bang.http;

import android.net.Uri;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 处理http请求，对外只提供POST和GET
 */
public class HttpRequests {

	/**
	 * 使用POST请求传递表单数据给服务端，如果发送一个文件，需要使用MultipartEntityBuilder。
	 * 
	 * MultipartEntityBuilder仅用于生成多部分的HTTP POST请求，它可以方便地将二进制数据与字符串一起发送到服务器。
	 * 通过调用MultipartEntityBuilder的create()方法，即可创建一个MultipartEntityBuilder实例。
	 */
	public static String postForm(String url, Map<String, ?> params) {
		HttpPost httpPost = new HttpPost(url);
		HttpPostTask httpTask = new HttpPostTask(httpPost);
		// Text parts use the device's default charset, not a fixed UTF-8.
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.defaultCharset());
		// A null or empty map still sends a multipart body with no parts.
		if (params != null && !params.isEmpty()) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// A File value becomes one binary part named by its key.
				if (params.get(key) instanceof File) {
					builder.addBinaryBody(key, (File) params.get(key));// 如果上传的只是一个文件
				} else if (params.get(key) instanceof File[]) {
					// Every file in an array is added as its own part under the same key, so the
					// server sees repeated fields.
					File[] files = (File[]) params.get(key);
					for (File file : files) {
						builder.addBinaryBody(key, file);// 如果上传的是多个文件
					}
				} else {
					// Any other value is sent as plain text via toString, so values must be
					// non-null.
					builder.addTextBody(key, params.get(key).toString(),
							ContentType.create("text/plain", Charset.defaultCharset()));
				}
			}
		}
		HttpEntity entityRequest = builder.build();
		httpPost.setEntity(entityRequest);
		return httpTask.execute();
	}

	/**
	 * 使用GET请求传递表单数据
	 */
	public static String get(String url, Map<String, ?> params) {
		// Values are percent-encoded, keys appended as given. For example {a=1, b=x y} gives
		// "?a=1&b=x%20y", in the map's iteration order.
		StringBuilder urlBuilder = new StringBuilder("?");
		if (params != null && !params.isEmpty()) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// String.valueOf turns a null value into the text null instead of failing.
				urlBuilder.append(key).append("=").append(Uri.encode(String.valueOf(params.get(key)))).append("&");
			}
		}
		// Removes the trailing ampersand. With no parameters the builder holds only the question
		// mark, length 1, so nothing is removed.
		if (urlBuilder.length() > 1) {
			urlBuilder.deleteCharAt(urlBuilder.length() - 1);
		}
		// Assumes url has no query of its own. The result is url plus a question mark, even when
		// there are no parameters.
		url += urlBuilder.toString();
		HttpGet httpGet = new HttpGet(url);
		HttpGetTask httpTask = new HttpGetTask(httpGet);
		return httpTask.execute();
	}

}
