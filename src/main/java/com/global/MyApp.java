/*
 * Application object that holds process-wide settings and shared helpers behind synchronized
 * accessors: screen size, coordinates, contact and shortcut strings, user-facing messages and a
 * network-connected flag. It owns a CmsHttp client used by getXMLDataList and getImageFromURL, and
 * telephony and connectivity services fetched on first use. onTerminate and destroyByUser drop all
 * three, and the next call that needs one creates or fetches it again. Server XML is turned into a
 * list of maps by xml2HashMap. All synchronized methods share the application's monitor, so a slow
 * network call blocks every other synchronized accessor until it returns.
 */
package com.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.network.CmsHttp;
import com.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MyApp  extends MultiDexApplication {
	private String TAG = "MyApp";
	//헤달 뭔 문자셋으로 받을지 결정
	public String encoding = "UTF-8";
	
	/**
	 * Created in onCreate, cleared by onTerminate and destroyByUser, and recreated on demand by
	 * the network methods.
	 */
	CmsHttp cmsHttp = null;

	/**
	 * Fetched lazily by getDeviceId_2 and getPhoneNumber, then reused until onTerminate or
	 * destroyByUser clears it.
	 */
	TelephonyManager mgr = null;		//장치아이디 불러오기용 
	ConnectivityManager cm = null;		//네트워크 상태 가져오기용

	private boolean bBackButtonClick = false;
	private double dLatitude = 0;					//위도
	private double dLongitude = 0;					//경도
	private int iScreenWidth = 0;
	private int iScreenHeight = 0;
	private String sContactDomain = "";				//문의하기 접속 도메인 
	private String sContactUrl = "";				//문의하기 접속 심링크 
	
	private String sShortCutKey = ""; 				//바로가기 키 
	private String sShortCutName = ""; 				//바로가기 이름
	private String sShortCutClassName = "";  		//바로가기 시작 클래스  
	private String sShortCutKeyName = ""; 			//바로가기 키 이름 
	private String sAppVersion = "";				//앱 버전 
	
	private double dCompanyLatitude = 0;					//위도
	private double dCompanyLongitude = 0;					//경도

	/**
	 * Starts false and changes only through setBNetworkConnect, which setCheckNetConnectStatus
	 * calls, so readers see the result of the last check rather than live state.
	 */
	private boolean bNetworkConnect = false;		//네트워크 접속하였는지 플래그값 
	private String sMsgLoadingCt = "잠시만 기다리세요..";
	private String sMsgAlertTitle = "알려드려요";
	private String sMsgAlertNetError = "네트워크가 접속이 안돼서 정보를 가져올 수 없어요. 3G나 WIFI가 되는 지역에서 다시 접속해보세요";

	/**
	 * Each accessor locks the application object, so a value set on one thread is visible to a
	 * later read on another.
	 */
	synchronized public boolean getBBackButtonClick() {
		return bBackButtonClick;
	}

	synchronized public void setBBackButtonClick(boolean bBackButtonClick_) {
		bBackButtonClick = bBackButtonClick_;
	}

	synchronized public double getDLatitude() {
		return dLatitude;
	}

	synchronized public double getDLongitude() {
		return dLongitude;
	}

	synchronized public void setDLatitude(double dLatitude_) {
		dLatitude = dLatitude_;
	}

	synchronized public void setDLongitude(double dLongitude_) {
		dLongitude = dLongitude_;
	}
	
	synchronized public int getIScreenWidth() {
		return iScreenWidth;
	}

	synchronized public void setIScreenWidth(int iScreenWidth_) {
		iScreenWidth = iScreenWidth_;
	}
	synchronized public int getIScreenHeight() {
		return iScreenHeight;
	}

	synchronized public void setIScreenHeight(int iScreenHeight_) {
		iScreenHeight = iScreenHeight_;
	}
	
	synchronized public String getSContactDomain() {
		return sContactDomain;
	}

	synchronized public void setSContactDomain(String sVaule_) {
		sContactDomain = sVaule_;
	}
	
	synchronized public String getSContactUrl() {
		return sContactUrl;
	}

	synchronized public void setSContactUrl(String sVaule_) {
		sContactUrl = sVaule_;
	}
	
	synchronized public String getSShortCutKey() {
		return sShortCutKey;
	}

	synchronized public void setSShortCutKey(String sVaule_) {
		sShortCutKey = sVaule_;
	}
	
	synchronized public String getSShortCutName() {
		return sShortCutName;
	}

	synchronized public void setSShortCutName(String sVaule_) {
		sShortCutName = sVaule_;
	}
	
	synchronized public String getSShortCutClassName() {
		return sShortCutClassName;
	}

	synchronized public void setSShortCutClassName(String sVaule_) {
		sShortCutClassName = sVaule_;
	}
	
	synchronized public String getSShortCutKeyName() {
		return sShortCutKeyName;
	}

	synchronized public void setSShortCutKeyName(String sVaule_) {
		sShortCutKeyName = sVaule_;
	}
	
	synchronized public String getSAppVersion() {
		return sAppVersion;
	}

	synchronized public void setSAppVersion(String sVaule_) {
		sAppVersion = sVaule_;
	}
	
	
	synchronized public double getDCompanyLatitude() {
		return dCompanyLatitude;
	}

	synchronized public double getDCompanyLongitude() {
		return dCompanyLongitude;
	}

	synchronized public void setDCompanyLatitude(double dCompanyLatitude_) {
		dCompanyLatitude = dCompanyLatitude_;
	}

	synchronized public void setDCompanyLongitude(double dCompanyLongitude_) {
		dCompanyLongitude = dCompanyLongitude_;
	}
	
	
	
	synchronized public boolean getBNetworkConnect() {
		return bNetworkConnect;
	}

	synchronized public void setBNetworkConnect(boolean bNetworkConnect_) {
		bNetworkConnect = bNetworkConnect_;
	}
	
	synchronized public String getSMsgLoadingCt() {
		return sMsgLoadingCt;
	}

	synchronized public void setSMsgLoadingCt(String sMsgLoadingCt_) {
		sMsgLoadingCt = sMsgLoadingCt_;
	}
	
	synchronized public String getSMsgAlertTitle() {
		return sMsgAlertTitle;
	}

	synchronized public void setSMsgAlertTitle(String sMsgAlertTitle_) {
		sMsgAlertTitle = sMsgAlertTitle_;
	}
	
	synchronized public String getSMsgAlertNetError() {
		return sMsgAlertNetError;
	}

	synchronized public void setSMsgAlertNetError(String sMsgAlertNetError_) {
		sMsgAlertNetError = sMsgAlertNetError_;
	}
	

	/**
	 * Runs before onCreate; these assignments replace the field initializers, so the values set
	 * here are the ones the app starts with.
	 */
	public MyApp() {
		iScreenWidth = 0;
		iScreenHeight = 0;
		
		//콘텐츠별 상수들 하나로 관리
		sContactDomain = "http://naver.com";
		sContactUrl = "/";
		sShortCutKey = "com.valravo.dday";
		sShortCutKeyName = "shortcutIconJoysoftDday_201607";
		sShortCutName = "(R)D-Day";
		sShortCutClassName = ".LauncherActivity";

		sAppVersion = "";
		bNetworkConnect = false;
		sMsgAlertTitle = "알려드려요";
		
		sMsgAlertNetError = "네트워크가 접속이 안돼서 정보를 가져올 수 없어요. 3G나 WIFI가 되는 지역에서 다시 접속해보세요";
		
		
	}
	
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate : 이게 호출이 된다.");
		super.onCreate();
		// Creating the client here lets the first network call find it ready, while the network
		// methods still check for null because destroyByUser can clear it.
		cmsHttp = new CmsHttp();
	}
	
	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate : 이게 호출이 된다.");
		cmsHttp = null;
        
    	mgr = null;			
    	cm = null;						
		super.onTerminate();
	}
	/**
	 * Drops the HTTP client and cached system services without ending the process; later
	 * telephony, connectivity or network calls fetch or create them again.
	 */
	public void destroyByUser() {
		try {
			Log.i(TAG, ">destroyByUser ");
	    
			cmsHttp = null;
	    	
	    	mgr = null;			
	    	cm = null;			
			
		}catch(Exception e) {
			Log.i(TAG, ">destroyByUser error : " + e.toString() );
		}		
	}
	
	//공용함수
	public synchronized void startWakeMode() {
		try {
			Log.i(TAG, ">startWakeMode ");
		}catch(Exception e) {
			Log.i(TAG, ">startWakeMode error : " + e.toString() );
		}
	}

	public synchronized void stopWakeMode() {
		try {
			Log.i(TAG, ">stopWakeMode ");
		}catch(Exception e) {
			Log.i(TAG, ">stopWakeMode error : " + e.toString() );
		}
	}

	/**
	 * Returns the telephony device id, or an empty string when the lookup throws, and caches the
	 * TelephonyManager in mgr for later calls.
	 */
	public synchronized String getDeviceId_2() {
		String sDeviceId_ = "";
		try {
			if (mgr == null) {
				mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); //getDeviceId() 값 연결  
			}
			sDeviceId_ = mgr.getDeviceId();
			
		}catch(Exception e) {
			Log.d(TAG, ">getDeviceId : 장치아이디에러 : " + e.toString() );
			sDeviceId_ = "";
		}		
		return sDeviceId_;
	}
	/**
	 * Builds a local number from the line-1 number by turning the country prefix into a leading 0
	 * and then removing dashes; any exception during the lookup or rewriting yields an empty
	 * string.
	 */
	public synchronized String getPhoneNumber() {
		String sPhoneNum_ = "";
		try {
			
			if (mgr == null) {
				mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); //getDeviceId() 값 연결  
			}
			sPhoneNum_ = StringUtil.Chg(mgr.getLine1Number(), "+82", "0");
			// The "+82" replacement must come first. Only a leading "82" is the country prefix;
			// an 8 and a 2 later in the number stay.
			if (sPhoneNum_.startsWith("82")) sPhoneNum_ = "0" + sPhoneNum_.substring(2);
			sPhoneNum_ = StringUtil.Chg(sPhoneNum_, "-", "");
			
		}catch(Exception e) {
			Log.i(TAG, ">getPhoneNumber : error : " + e.toString() );
			sPhoneNum_ = "";
		}		
		return sPhoneNum_;
	}

	/**
	 * Reads the default display's size and stores it through the setters; calling synchronized
	 * setters from here works because the lock is reentrant. On failure the stored size keeps its
	 * previous value, which is 0 until the first success.
	 */
	public synchronized void setScreenSize() {
		try {
			Log.i(TAG, ">setScreenSize : 스크린의 사이즈를 셋팅해준다.");
		    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay(); 
		    int width = display.getWidth();//x 좌표가 가로크기 y좌표가 세로크기 
		    int height = display.getHeight();
		    setIScreenWidth(width);							//멤버 변수에 저장한다.
		    setIScreenHeight(height);
		}catch (Exception e){
			Log.i(TAG, ">setScreenSize : Exception : " + e.toString());
		}	
	}   	

	/**
	 * Sets bNetworkConnect to true when mobile, Wi-Fi or WiMAX reports connected and false when
	 * none does; if an exception escapes, the flag keeps its previous value.
	 */
	public synchronized void setCheckNetConnectStatus() {
		//네트워크 접속이 되었는지 확인
		try {
			if (cm == null) {
				cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			} 
	        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);			// 3G/4G 네트워크 연결 유무 확인.
	        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);				// Wi-Fi 네트워크 연결 유무 확인.
	        
	        NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX); 
	        // 기기에 없는 네트워크 종류는 null 로 온다.
	        if ((mobile == null || !mobile.isConnected())
	        		&& (wifi == null || !wifi.isConnected())
	        		&& (wimax == null || !wimax.isConnected())) {
				// Example: mobile not connected, Wi-Fi null on a device without Wi-Fi and WiMAX
				// null all count as disconnected, so the flag becomes false.
				Log.i(TAG, ">callStoreList : 네트워크 접속이 안됐다.");
				setBNetworkConnect(false);
	        }else {
	        	//네트웍이 연결이 되었다.
	        	Log.i(TAG, ">setCheckNetConnectStatus : 네트워크 접속이 되었다.");
	        	setBNetworkConnect(true);
	        	mobile.isConnected();
	        }

		}catch (Exception e){
			Log.i(TAG, ">setCheckNetConnectStatus error : " + e.toString());
		}	
	} 
 
	/**
	 * Posts arrList_ to sServerURL_ and returns the response text passed through StringUtil.Nvl;
	 * any exception yields an empty string, which callers cannot tell apart from an empty reply.
	 */
	public synchronized String getXMLDataList(String sServerURL_, ArrayList arrList_ ) {
		String sReturnData_ = "";
		try {
			Log.i(TAG, ">getXMLDataList : ");			
			Log.i(TAG, sServerURL_ );			
			
			// The client is recreated if it was cleared, and the encoding field is copied onto it
			// on every call, so a change to encoding applies from the next request.
			if (cmsHttp == null) {
				cmsHttp = new CmsHttp();
			} 
			//헤달 뭔 문자셋으로 받을지 결정
			cmsHttp.encoding = encoding;
			
			//네트워크에서 처리 
			sReturnData_ = StringUtil.Nvl(cmsHttp.sendPost(sServerURL_, arrList_));
			Log.i(TAG, sReturnData_ );
		}catch(Exception e) {
			Log.i(TAG, "getXMLDataList : " + e.toString() );
			sReturnData_ = "";
		}
		return sReturnData_;
	}   
	
	/**
	 * Parses the XML and returns one map per data element, found at any depth under the root and
	 * in document order. Each map takes a child's tag name to its first child's value, trimmed.
	 * Returns an empty list when there is no data element and null on any parse or processing
	 * error.
	 */
	public synchronized ArrayList xml2HashMap(String xml) {
		try{
	  
	   ArrayList arrList = new ArrayList();
	  
	   // 초기화 (DOCTYPE/외부 엔티티는 처리하지 않는다)
	   DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	   try {
		   // With this feature set, a document carrying a DOCTYPE fails to parse and the method
		   // returns null; a parser that lacks the feature is used unchanged.
		   factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	   } catch (ParserConfigurationException ignored) {
		   // 지원하지 않는 파서는 그대로 사용
	   }
	   factory.setExpandEntityReferences(false);
	   DocumentBuilder builder = factory.newDocumentBuilder();
	   // Bytes are produced with the encoding field; an unsupported charset name throws here and
	   // the method returns null.
	   InputStream is = new ByteArrayInputStream(xml.getBytes(encoding));
	   
	   
	       // 1.파싱
		   Document doc = builder.parse(is);
		   // 2.Root 태그를 획득
		   Element rootElement = doc.getDocumentElement();
		   // 3.data 태그 목록을 획득
		   NodeList dataLists = rootElement.getElementsByTagName("data");
		   // for문을 돌며 각각의 data를 획득
		   for (int i = 0; i < dataLists.getLength(); i++) {
		    // i번째 data 태그 반환
		    Element dataElement = (Element) dataLists.item(i);
		    // data 의 자식태그만 NodeList로 뽑아냄(tag[value])
		    NodeList dataNodeList = dataElement.getChildNodes();
		    
		    Log.i(TAG, "xml2HashMap : dataNodeList.getLength():" + dataNodeList.getLength());
		    HashMap map = new HashMap();
		    for (int j = 0; j < dataNodeList.getLength(); j++) {
			     // j번째 자식 node를 반환
			     Node node = dataNodeList.item(j);
			     // Whitespace text between tags and empty elements such as <a/> have no first
			     // child and are skipped, so they add no key. If the first child is an element
			     // rather than text, its node value is null, trim throws and the whole method
			     // returns null.
			     if ( node.getFirstChild() != null ) {
				     // root태그 이름과 값을 받기 위해서
				     // getNodeName과 getNodeValue를 사용
				     // 전자는 tag의 이름
				     // 후자는 tag의 value값
				     String key = node.getNodeName();
				     String value = node.getFirstChild().getNodeValue();
				     Log.i(TAG, key+"("+i+")"+value);
				     // A tag repeated inside one data element overwrites the earlier value: for
				     // <data><n> 1 </n><n>2</n></data>, n is first stored as "1" and the map ends
				     // with n=2.
				     map.put(key, value.trim());
			     }
		    }
		    // A data element with no usable children still adds an empty map, so on success the
		    // list size equals the number of data elements.
		    arrList.add(map);
		}

	   is.close();
	   return arrList;
	  
	 }catch (Exception e) {                
		 Log.e(TAG, "xml2HashMap : " + e.getMessage());
	     return null;          
	 }
	}


	/**
	 * Downloads the image at sFileUrl_ through the shared client and returns null when that
	 * throws; as in getXMLDataList, the client is recreated if cleared and given the current
	 * encoding.
	 */
	public synchronized Bitmap getImageFromURL(String sFileUrl_) {
		Bitmap bitmap = null;
		try {
			Log.i(TAG, ">getImageFromURL : ");			
			Log.i(TAG, sFileUrl_ );			
			
			if (cmsHttp == null) {
				cmsHttp = new CmsHttp();
			} 
			//헤달 뭔 문자셋으로 받을지 결정
			cmsHttp.encoding = encoding;
			
			//네트워크에서 처리 
			bitmap = cmsHttp.getImageFromURL(sFileUrl_);
		}catch(Exception e) {
			Log.i(TAG, "getImageFromURL : " + e.toString() );
			bitmap = null;
		}
		return bitmap;
	}
	
	
}
