/*
 * Shows a full-screen WebView page set up by the bundled gmg/config.xml, or closes at once when
 * that config is not active. onCreate reads the config through a SAX handler, builds the endpoint
 * URL from device traits and picks a cache mode from network state and a marker file. Its
 * WebViewClient keeps endpoint links in place and hands other links to a hook class or to external
 * apps. Page JavaScript reaches the activity through the GmgBridge object, whose cached() writes
 * the marker file that the offline path checks. An optional timer closes the screen once the
 * loaded page has sat unscrolled for the configured still time.
 */
package com.garsazo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GMGActivity extends Activity 
{
	WebView webView;
	GMGSaxHandler saxHandler;
	GMGJsInterface jsInterface;
	GMGUrlHook gmgUrlHook;
	ProgressDialog progress;
	
	/**
	 * Shared with the stilltime timer and the WebViewClient: the timer counts only while the page
	 * is loaded, and navigation resets both fields.
	 */
	boolean webViewFinishLoading;
	int	timeElapsed;
	int lastScrollY;
	
	private static final String ORIENTATION_PORTRAIT = "portrait";
	private static final String ORIENTATION_LANDSCAPE = "landscape";
	
	/**
	 * Matches the host itself or any subdomain, case-insensitively; "m.Shop.com" matches
	 * "shop.com", but "evilshop.com" does not, because of the leading dot.
	 */
	private static boolean isHostOrSubdomain(String host, String domain)
	{
		if(host == null || domain == null || domain.length() == 0)
			return false;
		final String h = host.toLowerCase(Locale.US);
		final String d = domain.toLowerCase(Locale.US);
		return h.equals(d) || h.endsWith("." + d);
	}
	
	private class GMGSaxHandler extends DefaultHandler
    {
		public boolean   gmgEnabled     = false;
		public String    gmgBuildId 	= null;
		public String    gmgEndpoint    = null; // Endpoint
		public String	 gmgOrientation = null;
		public String 	 gmgHookClassname=null;
		public float	 gmgStilltime	= 0.0f;
		
		@Override
	    public void startDocument() throws SAXException { }
	
	    @Override
	    public void endDocument() throws SAXException {   }
	
	    @Override
	    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	    {
	        // Only the gmg element is read; namespace awareness is on, so localName holds the bare
	        // name.
	        if(localName.equals("gmg"))
	        {
	            // Only the exact value "1" turns the screen on.
	            gmgEnabled      = atts.getValue("active").compareTo("1") == 0;
	            gmgBuildId 		= atts.getValue("build");
	            gmgEndpoint	    = atts.getValue("endpoint");
	            gmgOrientation  = atts.getValue("orientation");
	            gmgHookClassname= atts.getValue("hook");

	            // A missing stilltime becomes 0, which leaves the auto-close timer off.
	            final String stilltime = atts.getValue("stilltime");
	            if(stilltime != null)
	            	gmgStilltime = Float.parseFloat(stilltime);
	            else
	            	gmgStilltime = 0;
	        }
	    }
	
	    @Override
	    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	    {
	    }
	
	    @Override
	    public void characters(char ch[], int start, int length)
	    {}
    }
	
	private void readConfiguration()
    {
        try
        {
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        spf.setNamespaceAware(true);
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        // The handler exists before the asset is opened, so a missing config leaves gmgEnabled
	        // false and onCreate finishes the activity.
	        saxHandler = new GMGSaxHandler();
	        xr.setContentHandler(saxHandler);
	        InputStream is = getAssets().open("gmg/config.xml");
	        xr.parse(new InputSource(is));
	        is.close();
	    }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
	
	/**
	 * Registered as "GmgBridge", so page JavaScript calls these methods.
	 */
	private class GMGJsInterface
	{
		public GMGJsInterface()
		{}
		
		public void goBack()
		{
			GMGActivity.this.finish();
		}
		
		public boolean isLowerThan2_2()
		{
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
		}
		
		public int getLevel()
		{
			return 2;
		}
		
		/**
		 * Writes an empty marker file in the cache directory; when offline, onCreate loads from
		 * cache only if this file exists.
		 */
		public void cached()
		{
			File f = new File(GMGActivity.this.getCacheDir(), "cachepresent.dummy");
			try
			{
				new FileWriter(f).close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Deletes children before their parent directory, because File.delete removes only empty
		 * directories.
		 */
		private void DeleteRecursive(File fileOrDirectory) 
	    {
	        if (fileOrDirectory.isDirectory())
	            for (File child : fileOrDirectory.listFiles())
	                DeleteRecursive(child);
	        fileOrDirectory.delete();
	    }
		
		public void clearCache()
		{
			// Removes the cache directory itself, and the marker file with it, so the next offline
			// start shows the bundled page.
			DeleteRecursive(GMGActivity.this.getCacheDir());
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		progress.dismiss();
		OnHideCbk();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		readConfiguration();
		
		if(!saxHandler.gmgEnabled)
		{
			finish();
		}
		else
		{	
			// The hook class is optional; without one gmgUrlHook stays null
			if(saxHandler.gmgHookClassname != null)
			{
				try
				{
					// Any failure to load, create or cast the class leaves gmgUrlHook null, and
					// links then go to external apps.
					gmgUrlHook = (GMGUrlHook)(Class.forName(saxHandler.gmgHookClassname).newInstance());
				}
				catch (final Exception e)
				{}
			}

			timeElapsed = 0;
			webViewFinishLoading = false;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			webView = new WebView(this);
			webView.setLayoutParams(lp);
			
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			progress.show();
			
			// The timer runs every 500 ms; a stilltime of 3.5 needs 3500 ms, that is 7 quiet ticks
			// after the page finishes loading.
			if(saxHandler.gmgStilltime > 0)
			{
				lastScrollY = webView.getScrollY();
				
				final Handler handler = new Handler();
				final Runnable runnable = new Runnable()
				{
				    @Override
				    public void run()
				    {
				    	// Time counts only after onPageFinished, and any scroll change since the
				    	// last tick starts the count over.
				    	if(webViewFinishLoading)
				    		timeElapsed += 500;
				    	if(lastScrollY != webView.getScrollY())
				    		timeElapsed = 0;
				    	
				    	// Clears any other queued copy so that only one tick is pending.
				    	handler.removeCallbacks(this);
				    	
				    	// A screen that is already closing stops ticking, so the timer doesn't keep it alive.
				    	if(isFinishing() || timeElapsed >= (long)(saxHandler.gmgStilltime*1000))
				    		finish();
				    	else
				    		handler.postDelayed(this, 500);
				    	
				    	lastScrollY = webView.getScrollY();
				    }
				};
				handler.postDelayed(runnable, 500);
			}
			
			// No title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// Orientation
			final String orientation = saxHandler.gmgOrientation;
			// Any value other than exactly "landscape", including none, gives portrait.
			if(orientation == null || orientation.compareTo(ORIENTATION_LANDSCAPE) != 0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			//Tablet
			DisplayMetrics metrics = new DisplayMetrics();
			// Fills the tablet test below: width in dp is widthPixels / (densityDpi / 160), so
			// 1080 px at 480 dpi is 360 dp, a phone, and 1600 px at 240 dpi is about 1067 dp, a
			// tablet (at least 720).
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
			jsInterface = new GMGJsInterface();
			webView.addJavascriptInterface(jsInterface, "GmgBridge");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			
			String cachePath = getCacheDir().getPath();
	
			webView.getSettings().setAppCachePath(cachePath);
			webView.getSettings().setAppCacheMaxSize(1024*1024*4);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
	
			webView.getSettings().setDomStorageEnabled(true);
	
			webView.setWebChromeClient(new WebChromeClient() 
		    {
		        @Override
		        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater)
		        {
		        	// Grants twice the requested size, so a need of 6 MB sets a 12 MB quota.
		        	quotaUpdater.updateQuota(requiredStorage * 2);
		        }
		    });
	
			// Tablet
			boolean isTablet = metrics.widthPixels / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) >= 720;
			
			//Substitute codename/version
			String version = "Android " + Build.VERSION.RELEASE;
			String deviceName = Build.MODEL;
			// With the tablet flag 1 and release "4.0.4", the path reads
			// /mobile/index/xlarge/1/os/Android%204.0.4/device/<model>, since Uri.encode turns
			// spaces into %20.
			String url = saxHandler.gmgEndpoint + "/mobile/index"
				+ "/xlarge" 
				+ "/" + (isTablet ? '1' : '0')
				+ "/os/" + Uri.encode(version)  
				+ "/device/" + Uri.encode(deviceName);
			if(saxHandler.gmgBuildId != null)
				url += "/bid/" + saxHandler.gmgBuildId;
			
			// Offline support
			String error_file = "file:///android_asset/gmg/";
			// Bundled fallback page, picked by the same tablet test.
			if(isTablet)
				error_file += "gmg_tablet.html";
			else
				error_file += "gmg_phone.html";
			
			// Copied into a final local so that the anonymous WebViewClient can capture it.
			final String finalError_file = error_file;
			
			// Same path that cached() writes.
			File f = new File(cachePath + "/cachepresent.dummy");
			
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        
	        // Online loads always skip the cache; offline loads use it only when the marker
	        // exists, and otherwise show the bundled page.
	        if(activeNetInfo != null && activeNetInfo.isConnected())
	        {
	        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        }
	        else
	        {
	        	if(f.exists())
	        		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
	        	else
	        		url = error_file;
	        }
	        
	        webView.setWebViewClient(new WebViewClient()
			{
					@Override
					public void onPageFinished(WebView view, String url)
					{
						// Lets the stilltime timer start counting.
						webViewFinishLoading = true;
						progress.hide();
					}
				
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					{
						// Shows the bundled page and restarts the still count, so the timer waits
						// for that page to finish.
						view.loadUrl(finalError_file);
						
						webViewFinishLoading = false;
						timeElapsed = 0;
						progress.show();
						
						super.onReceivedError(view, errorCode, description, failingUrl);
					}
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						// Returning true stops the WebView from loading the URL. Endpoint and
						// listed-domain links return false and load in place. Other links go to
						// the hook, then to an external app. If no app can take the link, it is
						// dropped: outside pages never load here, where the bridge is.
						boolean callSuper = true;
						
						// Every navigation is reported to native code before the host check.
						OnAdClickCbk(url);
						Uri uri = Uri.parse(url);
						String host = uri.getHost();
						// Links without a host (mailto:, tel:, ...) are handed to other apps
						String endpointHost = Uri.parse(saxHandler.gmgEndpoint).getHost();
						if(host == null || (!isHostOrSubdomain(host, endpointHost) && !isHostOrSubdomain(host, "ap.adportal.example")))
						{
							if(gmgUrlHook == null || !gmgUrlHook.overrideURL(url))
							{
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try
								{
									GMGActivity.this.startActivity(intent);
								} catch (ActivityNotFoundException e)
								{
									callSuper = true;
								}
							}
						}
						else
						{
							// Shows the spinner and restarts the still count until the new page
							// finishes.
							callSuper = false;
							
							timeElapsed = 0;
							progress.show();
							webViewFinishLoading = false;
						}
						return callSuper;
					}
			});
	        
			webView.loadUrl(url);
			
			// Runs after requestWindowFeature, as Android requires that call before content is
			// set.
			setContentView(webView, lp);
		}
	}
	
	public native void OnAdClickCbk(String adUrl);
	public native void OnHideCbk();
}
