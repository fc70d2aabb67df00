/*
 * Sends HTTP GET or POST requests with string parameters and returns the response body as text,
 * unzipping it when the server marks it gzip. A static block builds one shared parameter set and a
 * ThreadSafeClientConnManager with http and https schemes. request builds a new DefaultHttpClient
 * over them on each call and drops it in its finally block. GET sends parameters as a URL-encoded
 * query from buildQueryString; POST sends them as a form body through createPostRequest and
 * toNameValuePairs. readStream turns the chosen stream into text.
 */
package unnamed;

import android.util.Log;

import com.android.zing.ZME_RequestMethodEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpRequester {
	  /**
	   * Log tag used by every message in this class.
	   */
	  public static String TAG = "ZME_Request";
	  /**
	   * Milliseconds; the static block reads these, and because it comes after them in the class,
	   * they already hold their values when it runs.
	   */
	  public static int CONNECT_TIMEOUT = 30000;
	  public static int SOCKET_TIMEOUT = 30000;
	  public static int RETRY_TIMEOUT = 20000;
	  private static ClientConnectionManager connectionManager;
	  private static HttpParams httpParams;
	  private static HttpRequester instance;
	  /**
	   * Created in request and set back to null after every call, so no client outlives one
	   * request.
	   */
	  private HttpClient httpClient;
	  private boolean logEnabled;

	  /**
	   * Creates the shared instance on the first call and returns the same one afterwards.
	   */
	  public static HttpRequester getInstance()
	  {
	    if (instance == null)
	      instance = new HttpRequester();
	    return instance;
	  }

	  public final String request(String url, ZME_RequestMethodEnum method, Map<String, String> params)
	    throws HttpException, ClientProtocolException, IOException
	  {
	    // Turns on the debug output of log for this and all later calls.
	    logEnabled = true;
	    String responseString = "";

	    long startTime = System.currentTimeMillis();

	    InputStream is = null;
	    GZIPInputStream gi = null;
	    try
	    {
	      if (httpClient == null)
	        this.httpClient = new DefaultHttpClient(connectionManager, httpParams);
	      HttpClient client = httpClient;
	      HttpEntity entity = null;
	      HttpResponse response = null;
	      long time;
	      if (method == ZME_RequestMethodEnum.GET) {
	        // With null params the query string is empty, so the URL ends in a bare "?".
	        String getUrl = url + "?" + buildQueryString(params);
	        log("url=" + getUrl);
	        HttpGet httpGet = new HttpGet(getUrl);
	        httpGet.setHeader("Accept-Encoding", "gzip");
	        httpGet.setHeader("User-Agent", "ZingMe");
	        response = client.execute(httpGet);

	        // time covers sending the request and waiting for the response head, not reading the
	        // body.
	        time = System.currentTimeMillis() - startTime;

	        entity = response.getEntity();

	        is = entity.getContent();
	      } else {
	        HttpPost httpPost = createPostRequest(url, params);
	        if (httpPost == null) {
	          Log.d(TAG, "httpPost null");
	          try {
	            httpClient = null;
	            System.gc();
	          } catch (Exception ignored) {
	          }
	          return "";
	        }
	        response = client.execute(httpPost);

	        time = System.currentTimeMillis() - startTime;
	        entity = response.getEntity();

	        is = entity.getContent();
	      }
	      Header contentEncoding = entity.getContentEncoding();
	      Log.d(TAG, "Do get url='" + url + "' take " + time + " msec" );
	      // The match is exact and case-sensitive; any other encoding is read as plain text.
	      if ((contentEncoding != null) && (contentEncoding.getValue().equals("gzip"))) {
	        gi = new GZIPInputStream(is);
	        responseString = readStream(gi);
	      } else {
	        responseString = readStream(is);
	      }
	    }
	    catch (SocketTimeoutException e)
	    {
	      // Idle pooled connections are closed at once so a later request opens a fresh one; the
	      // exception then goes on to the caller.
	      httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	      Log.e(TAG, "\nexception_request" + e.toString(), e);
	      throw e;
	    } catch (ClientProtocolException e) {
	      httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	      Log.e(TAG, "\nexception_request" + e.toString(), e);
	      throw e;
	    } catch (HttpHostConnectException e) {
	      // HttpHostConnectException is a subclass of ConnectException, so this clause must stay
	      // ahead of that one for this case to be rethrown.
	      httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	      Log.e(TAG, "\nexception_request" + e.toString(), e);
	      throw e;
	    } catch (ConnectException e) {
	      // a failed connection is not rethrown; the caller gets the empty response
	      httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	      Log.e(TAG, "\nexception_request" + e.toString(), e);
	      e.printStackTrace();
	    } catch (IOException e) {
	      // Other I/O errors are logged and rethrown without touching the connection pool.
	      Log.e(TAG, "\nexception_request" + e.toString(), e);
	      throw e;
	    } finally {
	      // a failed close skips the remaining cleanup
	      try {
	        // The gzip stream is closed first, then the raw stream it wraps.
	        if (gi != null) {
	          gi.close();
	        }
	        if (is != null) {
	          is.close();
	        }
	        // Dropping the client makes the next request build a new one over the same connection
	        // manager and parameters.
	        httpClient = null;
	        System.gc();
	      } catch (Exception ignored) {
	      }
	    }
	    return responseString;
	  }

	  private void log(String message)
	  {
	    if (logEnabled)
	      Log.d(TAG, message);
	  }

	  /**
	   * Builds a POST to url; only when params is non-null does it get a form body and the gzip
	   * and User-Agent headers. An encoding failure is turned into an HttpException.
	   */
	  private HttpPost createPostRequest(String url, Map<String, String> params)
	    throws HttpException
	  {
	    HttpPost postRequest = null;

	    String str = url;
	    postRequest = new HttpPost(str);

	    if (params != null) {
	      try {
	        postRequest.setEntity(new UrlEncodedFormEntity(toNameValuePairs(params)));
	      } catch (UnsupportedEncodingException e) {
	        log("Got exception in getPostEntity(). Cannot initialize parameter for post request!");
	        e.printStackTrace();
	        throw new HttpException("Unable to initialize POST request");
	      }
	      postRequest.setHeader("Accept-Encoding", "gzip");

	      postRequest.setHeader("User-Agent", "ZingMe");
	    }
	    return postRequest;
	  }

	  /**
	   * Joins URL-encoded key=value pairs with "&" in the map's iteration order, e.g. {q:"a b",
	   * n:"2"} gives "q=a+b&n=2"; a null map gives "".
	   */
	  private static String buildQueryString(Map<String, String> params) {
	    if (params != null) {
	      StringBuilder sb = new StringBuilder();
	      boolean first = true;
	      for (String key : params.keySet()) {
	        if (first) {
	          first = false;
	        } else {
	          sb.append("&");
	        }
	        sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(params.get(key)));
	      }
	      return sb.toString();
	    }
	    return "";
	  }

	  /**
	   * Copies each map entry into a form pair in iteration order; params must not be null, which
	   * createPostRequest checks before calling.
	   */
	  private static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
	    List postParams = new ArrayList();
	    for (String key : params.keySet()) {
	      postParams.add(new BasicNameValuePair(key, params.get(key)));
	    }
	    return postParams;
	  }

	  /**
	   * Reads line by line and ends each line with "\n", so "a\r\nb" becomes "a\nb\n". A read
	   * error keeps the text gathered so far, and the stream is closed here in every case.
	   */
	  private static String readStream(InputStream in) {
	    BufferedReader reader = null;
	    String result = "";	    
	    try {
	      // Bytes are decoded with the platform default charset, not the charset the response
	      // declares.
	      reader = new BufferedReader(new InputStreamReader(in));
	      StringBuilder sb = new StringBuilder();
	      try {
		      String line = "";
		      while ((line = reader.readLine()) != null) {
		        sb.append(line + "\n");
		      }
	      } catch (Exception e) {
	        e.printStackTrace();
	        System.gc();
	      } finally {
		      try {	        
		        in.close();	        
		        reader.close();
		    
		      }
		      catch (Exception e) {
		        e.printStackTrace();
		        System.gc();
		      }
	      }
	     
	      result = sb.toString();	   
	    }
	    catch (Exception e) {
	      System.gc();
	    }

	    return result;
	  }

	  // shared parameters and connection manager for all requests
	  static
	  {
	    connectionManager = null;
	    instance = null;
	    // Expect-continue is off, so POST bodies are sent without waiting for a 100 reply; the
	    // default content charset is UTF-8.
	    httpParams = new BasicHttpParams();
	    httpParams.setBooleanParameter("http.protocol.expect-continue", false);
	    HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
	    HttpConnectionParams.setTcpNoDelay(httpParams, true);
	    HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
	    HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
	    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(httpParams, "utf-8");
	    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
	    HttpConnectionParams.setSoTimeout(httpParams, 30000);
	    SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	    // https host names are checked with the browser-compatible verifier.
	    sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	    SchemeRegistry registry = new SchemeRegistry();
	    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    registry.register(new Scheme("https", sf, 443));
	    // One connection manager serves every client built in request, so connections are pooled
	    // across calls.
	    connectionManager = new ThreadSafeClientConnManager(httpParams, registry);
	  }
	}
