/*
 * Sends the app's API requests over HTTP and returns each response body as a string. A constructor
 * fills the fields for one request: URL, form pairs, headers, a mode flag, and an optional file
 * path or media entity. The caller then calls one request method. That method builds a POST, adds
 * the headers, applies AppConstants.TIMEOUT_MS, runs it on the instance's own DefaultHttpClient,
 * reads the body, and shuts the client's connection manager down. Handled failures are logged and
 * usually come back as the string "error". httpStatusCodeGet and requestImagePostold work
 * separately: one uses its own client, the other uses HttpURLConnection.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.AttestationPhotoEntity;
import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {
	private static final String						TAG						= HttpClientUtils.class.getSimpleName();

	/**
	 * Charset for url-encoded form bodies, for the context attribute in setHttpContext, and for
	 * decoding WebView responses other than the Shift_JIS pages.
	 */
	private static final String						HTTP_CONTENT_CHARSET	= HTTP.UTF_8;
	private static final org.apache.http.HttpVersion		HTTP_VERSION			= org.apache.http.HttpVersion.HTTP_1_1;
	/**
	 * Boxed Boolean because it is stored as an object attribute in httpContext_, where the Expect:
	 * 100-continue handshake setting is kept.
	 */
	private static final Boolean					USE_EXPECT_CONTINUE		= false;

	private static String USER_AGENT 								= "";

	/**
	 * Target of every request method except httpStatusCodeGet, which takes its URL as an argument.
	 */
	private String									url_;
	/**
	 * Local file path that requestMediaFilePost wraps in a File; only the five-argument String
	 * constructor sets it.
	 */
	private String									mediaFile_;
	private String									postData_;
	/**
	 * Form pairs. They are url-encoded by requestPost and requestPostGzip, or sent as UTF-8 text
	 * parts by the multipart methods; those paths iterate it and need it non-null.
	 */
	private List<NameValuePair>						nameValuePairList_;
	/**
	 * Extra request headers added one by one with addHeader; null means none are added.
	 */
	private Map<String, String>						headerList_				= null;
	private Context									context_;
	/**
	 * Created fresh in every constructor and shut down in the finally block of each request
	 * method, so each instance is meant for one request call.
	 */
	private HttpClient								httpClient_;
	private HttpContext								httpContext_;
	/**
	 * When true, requestPost sends no form body and picks the response charset from the URL; when
	 * false, it url-encodes nameValuePairList_ and lets the library choose the decoding.
	 */
	private boolean									isWebViewUrl_			= false;
	/**
	 * Source of up to three numbered attestation files for requestImagePostAttestation.
	 */
	private AttestationPhotoEntity 					attestationPhotoEntity_;
	/**
	 * Source of the optional photo and voice files for requestImagePostBoardWriting.
	 */
	private BoardWiringMediaEntity 					boardWiringMediaEntity_;

	/**
	 * POST　WebView URL
	 * @param context
	 * @param url
	 * @param parms
	 */
	public HttpClientUtils(Context context, String url, List<NameValuePair> parms ) {
		// WebView mode: the pairs are stored, but requestPost in this mode adds no form entity,
		// and no custom headers are set.
		context_ = context;
        url_ = url;
        nameValuePairList_ = parms;
        isWebViewUrl_ = true;
        headerList_ = null;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();
		setHttpContext();
	}

	/**
	 * POST
	 * @param context
	 * @param url
	 * @param parms
	 * @param headerList
	 */
	public HttpClientUtils(Context context, String url, List<NameValuePair> parms, Map<String, String> headerList ) {
		// Form mode for requestPost or requestPostGzip: the pairs become a url-encoded body and
		// headerList may be null.
		context_ = context;
        url_ = url;
        isWebViewUrl_ = false;
        nameValuePairList_ = parms;
        headerList_ = headerList;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();

		setHttpContext();
	}

	/**
	 * POST
	 * @param context
	 * @param url
	 * @param parms
	 * @param headerList
	 */
	public HttpClientUtils(Context context, String url, List<NameValuePair> parms, Map<String, String> headerList, String imageFile ) {
		// Same as the form constructor plus a media file path, for requestMediaFilePost.
		context_ = context;
        url_ = url;
        isWebViewUrl_ = false;
        nameValuePairList_ = parms;
        headerList_ = headerList;
        mediaFile_ = imageFile;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();

		setHttpContext();
	}

	/**
	 * POST
	 * @param context
	 * @param url
	 * @param parms
	 * @param headerList
	 * @param attestationPhotoEntity
	 */
	public HttpClientUtils(Context context, String url, List<NameValuePair> parms, Map<String, String> headerList, AttestationPhotoEntity attestationPhotoEntity ) {
		// Prepares requestImagePostAttestation; the entity must be non-null because that method
		// reads its paths without a null check.
		context_ = context;
        url_ = url;
        isWebViewUrl_ = false;
        nameValuePairList_ = parms;
        headerList_ = headerList;
        attestationPhotoEntity_ = attestationPhotoEntity;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();

		setHttpContext();
	}

	/**
	 * POST
	 * @param context
	 * @param url
	 * @param parms
	 * @param headerList
	 * @param boardWiringMediaEntity
	 */
	public HttpClientUtils(Context context, String url, List<NameValuePair> parms, Map<String, String> headerList, BoardWiringMediaEntity boardWiringMediaEntity ) {
		// Prepares requestImagePostBoardWriting; the entity must be non-null because that method
		// calls getPhotoPath and getVoicePath on it directly.
		context_ = context;
        url_ = url;
        isWebViewUrl_ = false;
        nameValuePairList_ = parms;
        headerList_ = headerList;
        boardWiringMediaEntity_ = boardWiringMediaEntity;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();

		setHttpContext();
	}

	/**
	 * POST
	 * @param context
	 * @param url
	 * @param headerList
	 */
	public HttpClientUtils(Context context, String url, Map<String, String> headerList ) {
		// WebView mode with headers only; nameValuePairList_ stays null, which requestPost
		// tolerates here because it skips the form body when isWebViewUrl_ is true.
		context_ = context;
        url_ = url;
		isWebViewUrl_ = true;
        headerList_ = headerList;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();

		setHttpContext();
	}

	/**
	 * Stores a raw post string in postData_ with form mode off; the argument order differs from
	 * the other constructors, with headers before the URL.
	 */
	public HttpClientUtils(Context context, Map<String, String> headerList,
			String url, String post_data) {
		context_ = context;
        url_ = url;
        postData_ = post_data;
        isWebViewUrl_ = false;
        headerList_ = headerList;

		httpClient_ = new DefaultHttpClient();
		httpContext_ = new org.apache.http.protocol.BasicHttpContext();
		setHttpContext();
	}

	/**
	 * Records the protocol version, content charset and expect-continue flag as string-keyed
	 * attributes in httpContext_.
	 */
	private void setHttpContext(){
		httpContext_.setAttribute("http.protocol.version", HTTP_VERSION);
		httpContext_.setAttribute("http.protocol.content-charset", HTTP_CONTENT_CHARSET);
		httpContext_.setAttribute("http.protocol.expect-continue", USE_EXPECT_CONTINUE); 
	}

	/**
	 * Debug output is written only when AppConstants.isApiLogOutput is set; the callers pass
	 * headers and form values, so those appear in the log when it is on.
	 */
	private void logPrint(String log){
		if(AppConstants.isApiLogOutput) LogUtils.debugEntire("Mylog", log) ;
	}

	/**
	 * Returns the status code of a GET as a string, for example "200". Any exception, including an
	 * unreachable host, yields "404", so a caller sees that case the same as a real 404.
	 */
	public String httpStatusCodeGet( String url ) throws Exception {

    	String ret = "";

		final HttpGet req=new HttpGet(url);
		// A separate client from httpClient_ with no timeouts set, so this call leaves the
		// instance's client usable for a later request method.
		final DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse res;
			res = client.execute(req);

		   ret = String.valueOf(res.getStatusLine().getStatusCode());
		   LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + "getStatusCode:_@:"+ ret);
		} catch (Exception e) {
			   ret = "404";
			   LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + "::Exception@" + Log.getStackTraceString(e) );
		} finally {
			   // Aborting the request and then shutting the manager down releases the connection
			   // even when the body was never read.
			   req.abort();
			   client.getConnectionManager().shutdown();
		}

		return ret;

	}

    /**
     * Returns the decoded response body for any status code; the status only decides which log
     * line is written. Caught I/O and state errors leave result empty, and the finally block turns
     * that into "error", which is also what an empty successful body becomes.
     */
    public String requestPost() throws Exception {

    	HttpPost httppost = new HttpPost( url_ );

    	HttpParams params = httpClient_.getParams();
    	// Sets both the raw socket-timeout parameter and the HttpConnectionParams helpers to the
    	// same AppConstants.TIMEOUT_MS, so connecting and each read wait at most that long.
    	params.setParameter("http.socket.timeout", AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setConnectionTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setSoTimeout(params, AppConstants.TIMEOUT_MS);

	    String result = "";

    	try {
    		// Headers go on before the entity is set; addHeader appends rather than replaces, but
    		// map keys are unique, so each name is added once.
    		if ( headerList_ != null) {
    			Iterator iter = headerList_.entrySet().iterator();
    			while( iter.hasNext()) {
    			    Map.Entry entry = (Map.Entry) iter.next();
    		    	logPrint( "----" + this.getClass().getSimpleName() + ":header@" + (String) entry.getKey() + ":" + (String) entry.getValue() );
    				httppost.addHeader((String) entry.getKey(), (String) entry.getValue()) ;
    			}
    		}

	        if( !isWebViewUrl_ ){

		        // Url-encodes the pairs as UTF-8, for example name "a" with value "b c" becomes
		        // a=b+c; in WebView mode this step is skipped and the POST has no body.
		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairList_, HTTP_CONTENT_CHARSET));
		        logPrint( "----" + this.getClass().getSimpleName() + ":uri@" + httppost.getURI() );
		        logPrint( "----" + this.getClass().getSimpleName() + ":method@" + httppost.getMethod() );
		        if(AppConstants.isApiLogOutput)
		        for(NameValuePair data : nameValuePairList_) {
		        	logPrint( "----"  + this.getClass().getSimpleName() + ":key@" + data.getName() + ":" + data.getValue());
		        }
	        }

	        HttpResponse httpResponse = httpClient_.execute(httppost);
	        final HttpEntity entity = httpResponse.getEntity();

	        if( isWebViewUrl_ ) {
	        	// these pages respond in Shift_JIS
	        	if ( url_.indexOf( "passforget.php" ) > 0 || url_.indexOf( "usermemo.php" ) > 0  || url_.indexOf( "whats_membernum.php" ) > 0  ) {
	        		// A match at index 0 is not counted, which holds because a full URL starts
	        		// with its scheme; for example ".../usermemo.php?x=1" is decoded as Shift_JIS,
	        		// while any other WebView page is decoded as UTF-8.
	        		result = EntityUtils.toString( entity, "shift_jis" );

	        	} else {
	        		result = EntityUtils.toString( entity, HTTP.UTF_8 );
	        	}
	        }  else {
	        	// No charset is given here, so EntityUtils uses the charset named in the response
	        	// Content-Type, or the library default when none is named.
	        	result = EntityUtils.toString( entity );
	        }
	        // Consuming the entity after reading it releases the connection before the manager is
	        // shut down in finally.
	        entity.consumeContent();

			// Logging tiers by status: up to 200 logs the result, 201 to 404 logs a "no data"
			// message, and above 404 a server-problem message. For example, 404 lands in the
			// middle branch and 500 in the last.
			if( httpResponse.getStatusLine().getStatusCode() <= 200 ) {
				logPrint( "====" + this.getClass().getSimpleName() + ":result@" + result );
			} else if( httpResponse.getStatusLine().getStatusCode() <= 404 ) {
				logPrint( "error:データがありません:result@" + result );
			} else {
				logPrint( "error:サーバで問題が発生しています:result@" + result );
			}

    	} catch (HttpHostConnectException e) {
			   LogUtils.e("Mylog", "--------HttpHostConnectException:" + Log.getStackTraceString(e));
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IllegalStateException e) {
			   LogUtils.e("Mylog", this.getClass().getSimpleName() + ":IllegalStateException_@" + Log.getStackTraceString(e));
    	} catch (IOException e) {
			   LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    	} finally {

    		// Runs after both success and handled failure. Exceptions not caught above, such as a
    		// NullPointerException, still pass through here and then propagate out of the method.
    		if ( result.equals( "" ) ) result = "error";
    		httpClient_.getConnectionManager().shutdown();
    	}

        return result;
    }

    /**
     * Url-encoded POST like requestPost but without logging. The response is handed to GzipUtils,
     * and null is returned on IOException instead of "error".
     */
    public String requestPostGzip() {
    	HttpParams params = httpClient_.getParams();
    	params.setParameter("http.socket.timeout", AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setConnectionTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setSoTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpResponse httpResponse;

    	try {
    		HttpPost httppost = new HttpPost( url_ );

    		if ( headerList_ != null) {
    			Iterator iter = headerList_.entrySet().iterator();
    			while( iter.hasNext()) {
    			    Map.Entry entry = (Map.Entry) iter.next();
    				httppost.addHeader((String) entry.getKey(), (String) entry.getValue()) ;
    			}
    		}

	        // Unlike requestPost, there is no WebView branch here, so nameValuePairList_ must be
	        // non-null whatever the constructor's mode flag.
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairList_, HTTP_CONTENT_CHARSET));

            httpResponse = httpClient_.execute(httppost);

            // Returning inside try still runs the finally block, so the connection manager shuts
            // down only after the extracted string has been built.
            return GzipUtils.extract(GzipUtils.getGZIPInputStream(httpResponse));

    	}  catch (IOException e) {
    		LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    		return null;
    	} finally {
    		httpClient_.getConnectionManager().shutdown();
    	}
    }


    /**
     * Sends the form pairs as UTF-8 text parts plus the file at mediaFile_ as the part
     * "upload_file", in one multipart POST. mediaFile_ must be non-null, since new File(null)
     * throws.
     */
    public String requestMediaFilePost() throws Exception {
    	logPrint("----requestMediaFilePost:" + url_ );
    	HttpPost httppost = new HttpPost( url_ );

    	HttpParams params = httpClient_.getParams();
    	params.setParameter("http.socket.timeout", AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setConnectionTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setSoTimeout(params, AppConstants.TIMEOUT_MS);

	    String result = "";

		   // 境界線用の文字列(Bodyのboundaryにset, 終端のboundary)
		   final String BOUNDARY = "*****";

        try {
    		if ( headerList_ != null) {
    			Iterator iter = headerList_.entrySet().iterator();
    			while( iter.hasNext()) {
    			    Map.Entry entry = (Map.Entry) iter.next();
    			    logPrint( "----" + this.getClass().getSimpleName() + ":requestMediaFilePost header@" + (String) entry.getKey() + ":" + (String) entry.getValue() );
    				httppost.addHeader((String) entry.getKey(), (String) entry.getValue()) ;
    			}
    		}

	        // Create a new MultipartEntity (style multipart request)
	        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
	        // Browser-compatible mode writes part headers the way browsers do for form uploads.
	        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	        // UTF-8のエンコーディングを適用
			multipartEntity.setCharset(Charset.forName("UTF-8"));
			// The fixed boundary "*****" is repeated in the Content-Type header set below; both
			// must stay identical or the server cannot split the parts.
			multipartEntity.setBoundary(BOUNDARY);
			// Every form value goes as text/plain UTF-8, so non-ASCII values such as Japanese text
			// arrive as UTF-8 bytes.
			ContentType textBodyContentType = ContentType.create("text/plain", Consts.UTF_8);

	        for(NameValuePair data : nameValuePairList_) {
		        logPrint( "----" + this.getClass().getSimpleName() + ":requestMediaFilePost key@" + data.getName() + ":" + data.getValue());
				multipartEntity.addTextBody( data.getName(), data.getValue(), textBodyContentType);
			}

				// ファイルをBodyに追加する
			File file = new File(mediaFile_);
		   // The part's MIME type comes from FileUtils.getFileMimeType on the path, and the file's
		   // own name is sent as the part's filename.
		   multipartEntity.addBinaryBody("upload_file", file, ContentType.create(FileUtils.getFileMimeType( mediaFile_ )),file.getName());

			// Set by hand before the entity is attached. The library adds the entity's
			// Content-Type only when the request has none, so this header is the one sent.
			httppost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            httppost.setEntity(multipartEntity.build());

			HttpResponse httpResponse = httpClient_.execute(httppost);
			final HttpEntity entity = httpResponse.getEntity();

			// The body is read for any status; a non-200 status only changes the log line, and the
			// body is still returned.
			result = EntityUtils.toString(entity);
			entity.consumeContent();

			if( httpResponse.getStatusLine().getStatusCode() <= 200 ) {
				logPrint( "----" + this.getClass().getSimpleName() +  "requestMediaFilePost:result@" + result );
			} else {
				logPrint( "error:サーバで問題が発生しています" );
			}

    	} catch (UnsupportedEncodingException e) {
			   LogUtils.e("Mylog", "--------UnsupportedEncodingException:" + Log.getStackTraceString(e));
    	} catch (IOException e) {
			   LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    	} finally {

    		// A handled UnsupportedEncodingException or IOException leaves result empty and
    		// becomes "error" here; other exceptions propagate after shutdown.
    		if ( result.equals( "" ) ) result = "error";
    		httpClient_.getConnectionManager().shutdown();
    	}

        return result;
	}

	/**
	 * 画像ポスト投稿板
	 * @return
	 * @throws Exception
	 */
    public String requestImagePostBoardWriting() throws Exception {

    	// Builds the same kind of multipart POST as requestMediaFilePost, but takes up to two
    	// files from boardWiringMediaEntity_.
    	logPrint( "requestImagePostBoardWriting:" + url_ );
    	HttpPost httppost = new HttpPost( url_ );

    	HttpParams params = httpClient_.getParams();
    	params.setParameter("http.socket.timeout", AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setConnectionTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setSoTimeout(params, AppConstants.TIMEOUT_MS);

	    String result = "";

		   // 境界線用の文字列(Bodyのboundaryにset, 終端のboundary)
		   final String BOUNDARY = "*****";

        try {
    		if ( headerList_ != null) {
    			Iterator iter = headerList_.entrySet().iterator();
    			while( iter.hasNext()) {
    			    Map.Entry entry = (Map.Entry) iter.next();
    			    logPrint( "----" + this.getClass().getSimpleName() + ":header@" + (String) entry.getKey() + ":" + (String) entry.getValue() );
    				httppost.addHeader((String) entry.getKey(), (String) entry.getValue()) ;
    			}
    		}

	        // Create a new MultipartEntity (style multipart request)
	        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
	        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	        // UTF-8のエンコーディングを適用
			multipartEntity.setCharset(Charset.forName("UTF-8"));
			multipartEntity.setBoundary(BOUNDARY);
			ContentType textBodyContentType = ContentType.create("text/plain", Consts.UTF_8);

		    for(NameValuePair data : nameValuePairList_) {
		        logPrint( "----" + this.getClass().getSimpleName() + ":key@" + data.getName() + ":" + data.getValue());
				multipartEntity.addTextBody( data.getName(), data.getValue(), textBodyContentType);
			}

				// ファイルをBodyに追加する
				if( boardWiringMediaEntity_.getPhotoPath() != null &&
						!boardWiringMediaEntity_.getPhotoPath().equals( "" )) {
						// The photo is skipped when its path is null or empty. When present, it
						// adds a text part "upload_picture_id" holding the file name and a binary
						// part "upload_picture".
						File file = new File(boardWiringMediaEntity_.getPhotoPath());
						String mime = FileUtils.getFileMimeType( boardWiringMediaEntity_.getPhotoPath() );
						// This extra text part uses the builder's default text content type, not
						// the UTF-8 text/plain type given to the form pairs.
						multipartEntity.addTextBody("upload_picture_id", file.getName());
				   		multipartEntity.addBinaryBody("upload_picture", file, ContentType.create( mime ), file.getName());
				}
				// The voice file is checked on its own: either file, both, or neither may be sent,
				// and with neither only the form text parts go out.
				if( boardWiringMediaEntity_.getVoicePath() != null &&
						!boardWiringMediaEntity_.getVoicePath().equals( "" )) {
						File file = new File(boardWiringMediaEntity_.getVoicePath());
						String mime = FileUtils.getFileMimeType( boardWiringMediaEntity_.getVoicePath() );
						multipartEntity.addTextBody("upload_sound_id", file.getName());
						multipartEntity.addBinaryBody("upload_sound", file, ContentType.create(mime), file.getName());
				}

				// Repeats the boundary in the header so it matches the builder's setBoundary call
				// above.
				httppost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
				httppost.setEntity(multipartEntity.build());

			HttpResponse httpResponse = httpClient_.execute(httppost);
			final HttpEntity entity = httpResponse.getEntity();

			result = EntityUtils.toString(entity);
			entity.consumeContent();

			if( httpResponse.getStatusLine().getStatusCode() <= 200 ) {
				   logPrint( "----" + this.getClass().getSimpleName() + ":result@" + result );
			} else {
				logPrint( "error:サーバで問題が発生しています" );
			}

    	} catch (UnsupportedEncodingException e) {
			   LogUtils.e("Mylog", "--------UnsupportedEncodingException:" + Log.getStackTraceString(e));
    	} catch (IOException e) {
			   LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    	} finally {

    		if ( result.equals( "" ) ) result = "error";
    		httpClient_.getConnectionManager().shutdown();
    	}

        return result;
	}

	/**
	 * 画像ポスト認定申請
	 * @return
	 * @throws Exception
	 */
    public String requestImagePostAttestation() throws Exception {

    	// Multipart POST for up to three attestation files, each taken from a numbered slot of
    	// attestationPhotoEntity_.
    	logPrint( "requestImagePostAttestation:" + url_ );
    	HttpPost httppost = new HttpPost( url_ );

    	HttpParams params = httpClient_.getParams();
    	params.setParameter("http.socket.timeout", AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setConnectionTimeout(params, AppConstants.TIMEOUT_MS);
    	HttpConnectionParams.setSoTimeout(params, AppConstants.TIMEOUT_MS);

	    String result = "";

		   // 境界線用の文字列(Bodyのboundaryにset, 終端のboundary)
		   final String BOUNDARY = "*****";

        try {
    		if ( headerList_ != null) {
    			Iterator iter = headerList_.entrySet().iterator();
    			while( iter.hasNext()) {
    			    Map.Entry entry = (Map.Entry) iter.next();
    			    logPrint( "----" + this.getClass().getSimpleName() + ":header@" + (String) entry.getKey() + ":" + (String) entry.getValue() );
    				httppost.addHeader((String) entry.getKey(), (String) entry.getValue()) ;
    			}
    		}

	        // Create a new MultipartEntity (style multipart request)
	        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
	        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	        // UTF-8のエンコーディングを適用
			multipartEntity.setCharset(Charset.forName("UTF-8"));
			multipartEntity.setBoundary(BOUNDARY);
			ContentType textBodyContentType = ContentType.create("text/plain", Consts.UTF_8);

	        for(NameValuePair data : nameValuePairList_) {
		        logPrint( "----" + this.getClass().getSimpleName() + ":key@" + data.getName() + ":" + data.getValue());
				multipartEntity.addTextBody( data.getName(), data.getValue(), textBodyContentType);
			}

				// ファイルをBodyに追加する
				if( attestationPhotoEntity_.getfile_path_1() != null &&
						!attestationPhotoEntity_.getfile_path_1().equals( "" )) {
							// Slot 1 adds file_title_1 with the file name, file_type_1 from the
							// entity, and the binary part file_data_1.
							File file = new File(attestationPhotoEntity_.getfile_path_1());
							String mime = FileUtils.getFileMimeType(attestationPhotoEntity_.getfile_path_1());
					        multipartEntity.addTextBody("file_title_1", file.getName());
					        multipartEntity.addTextBody("file_type_1", attestationPhotoEntity_.getfile_type_1());
					   multipartEntity.addBinaryBody("file_data_1", file, ContentType.create(mime), file.getName());
				}
				// Slots are checked independently and are not renumbered. For example, with paths
				// 1 and 3 set and path 2 empty, parts for slots 1 and 3 are sent and none for slot
				// 2.
				if( attestationPhotoEntity_.getfile_path_2() != null &&
						!attestationPhotoEntity_.getfile_path_2().equals( "" )) {
							File file = new File(attestationPhotoEntity_.getfile_path_2());
							String mime = FileUtils.getFileMimeType(attestationPhotoEntity_.getfile_path_2());
					        multipartEntity.addTextBody("file_title_2", file.getName());
					        multipartEntity.addTextBody("file_type_2", attestationPhotoEntity_.getfile_type_2());
					   multipartEntity.addBinaryBody("file_data_2", file, ContentType.create(mime), file.getName());
				}
				// Slot 3 follows the same three-part pattern with suffix _3.
				if( attestationPhotoEntity_.getfile_path_3() != null &&
						!attestationPhotoEntity_.getfile_path_3().equals( "" )) {
							File file = new File(attestationPhotoEntity_.getfile_path_3());
							String mime = FileUtils.getFileMimeType(attestationPhotoEntity_.getfile_path_3());
					        multipartEntity.addTextBody("file_title_3", file.getName());
					        multipartEntity.addTextBody("file_type_3", attestationPhotoEntity_.getfile_type_3());
					   multipartEntity.addBinaryBody("file_data_3", file, ContentType.create(mime), file.getName());
				}

				// The manual header must carry the same "*****" boundary as the builder.
				httppost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
				httppost.setEntity(multipartEntity.build());

			HttpResponse httpResponse = httpClient_.execute(httppost);
			final HttpEntity entity = httpResponse.getEntity();

			result = EntityUtils.toString(entity);
			entity.consumeContent();

			if( httpResponse.getStatusLine().getStatusCode() <= 200 ) {
				   logPrint( "----" + this.getClass().getSimpleName() + ":result@" + result );
			} else {
				logPrint( "error:サーバで問題が発生しています" );
			}

    	} catch (UnsupportedEncodingException e) {
			   LogUtils.e("Mylog", "--------UnsupportedEncodingException:" + Log.getStackTraceString(e));
    	} catch (IOException e) {
			   LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    	} finally {

    		if ( result.equals( "" ) ) result = "error";
    		httpClient_.getConnectionManager().shutdown();
    	}

        return result;
	}

    /**
     * HttpURLConnection 送信
     * @return
     * @throws Exception
     */
    public String requestImagePostold() throws Exception {
    	// Opens a POST through HttpURLConnection with an octet-stream content type and writes no
    	// body. It returns only the first line of the response, or "error".
    	HttpURLConnection httpConnection = null;
	    BufferedInputStream bis = null;
	    BufferedReader reader = null;
	    String result = "";

    	try {
        	logPrint("requestMediaFilePost:" + url_ );

            // Only logs the pairs; they are not sent in this request, but the loop still requires
            // the list to be non-null.
            for(NameValuePair data : nameValuePairList_) {
		        logPrint( "----" + this.getClass().getSimpleName() + ":key@" + data.getName() + ":" + data.getValue());
			}

            URL url = new URL(url_);

            httpConnection = (HttpURLConnection) url.openConnection();
            // invoke http post
            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);

            // connect() runs before the response is read, and getInputStream waits for the
            // server's reply.
            httpConnection.connect();

            // HttpURLConnection throws IOException from getInputStream for error statuses of 400
            // and above, so those cases go to the IOException catch and end as "error".
            bis = new BufferedInputStream(httpConnection.getInputStream());
		    // The reader decodes with the platform default charset, because none is given to
		    // InputStreamReader.
		    reader = new BufferedReader(new InputStreamReader(bis));

        	// readLine returns null for an empty body, which is why the finally block checks for
        	// null as well as "".
        	result = reader.readLine();

           	// Checked after the body is read; a status such as 204 reaches the else branch, but
           	// the line read is still returned.
           	if( httpConnection.getResponseCode() <= 200 ) {
        		logPrint( "----" + this.getClass().getSimpleName() + ":result@" + result );
        	} else {
        		logPrint( "error:サーバで問題が発生しています" );
        	}

    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
			   LogUtils.e("Mylog", "--------IOException:" + Log.getStackTraceString(e));
    	} finally {

    		// A close() that throws here propagates out of the method, because this block does not
    		// catch it.
    		if ( result == null || result.equals( "" ) ) result = "error";
    		if ( reader != null ) {
    			// Closing the reader also closes the wrapped stream, so the following close of bis
    			// acts on a stream that is already closed.
    			reader.close();
    		}
    		if ( bis != null ) {
    			bis.close();
    		}
    		if ( httpConnection != null ) {
   				httpConnection.disconnect();
    		}
    	}

    return result;
	}

}
