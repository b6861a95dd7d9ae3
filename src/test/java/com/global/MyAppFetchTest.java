/*
 * Starts an HttpServer on a free loopback port before each test with four paths: /list records the
 * posted form and answers two data rows, /img answers a small PNG, /broken answers malformed XML
 * and /fail answers status 500. The tests check the decoded form, the parsed rows and the bitmap
 * size; then that a 500, a refused port, a broken body and a host that never accepts each give an
 * empty string or null; and finally the phone number clean-up.
 */
package com.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.util.StringUtil;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * MyApp's XML list fetch (POST, <data> rows) and image fetch, against a server on 127.0.0.1.
 * Native graphics, so images are decoded as on a device (bytes that are no image give no Bitmap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAppFetchTest {

    HttpServer server;
    String sBase;
    /** The last form posted to /list, and its Content-Type. */
    final Map<String, String> posted = new HashMap<>();
    /**
     * Content-Type header of the last /list request, checked for the UTF-8 form type.
     */
    String sPostedType;

    /**
     * The first row's title is padded with spaces and the second row has an empty memo, so the
     * expected rows show titles trimmed and empty elements left out.
     */
    static final String ROWS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n"
            + " <data>\n  <title> 새해 목표 </title>\n  <ymd>20200101</ymd>\n </data>\n"
            + " <data><title>Rent day</title><ymd>20180703</ymd><memo></memo></data>\n</list>";

    static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 image, so the size checks in the first test show the bytes were really decoded.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);

        // Port 0 lets the system pick a free port; sBase reads it back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", ex -> {
            sPostedType = ex.getRequestHeaders().getFirst("Content-Type");
            // A URL-encoded body is plain ASCII; the percent escapes are turned back into UTF-8
            // text by URLDecoder below.
            String sBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
            for (String sPair : sBody.split("&")) {
                String[] kv = sPair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            reply(ex, 200, ROWS.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img", ex -> reply(ex, 200, png.toByteArray()));
        server.createContext("/broken", ex -> reply(ex, 200, "<list><data><title>x</title></list>".getBytes()));
        // The 500 carries valid XML, so an empty result can only come from the status, not the
        // body.
        server.createContext("/fail", ex -> reply(ex, 500, "<list><data><a>1</a></data></list>".getBytes()));
        server.start();
        sBase = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The keyword holds Korean text and an '&', which must be percent-encoded or the server's
     * split would make an extra pair.
     */
    static ArrayList<BasicNameValuePair> form() {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("species", "01"));
        params.add(new BasicNameValuePair("keyword", "생일 & party"));
        return params;
    }

    /**
     * Builds a map from alternating keys and values: row("a", "1") gives {a=1}.
     */
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void postsTheFormAndParsesDataRowsAndFetchesAnImage() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();

        ArrayList rows = app.xml2HashMap(app.getXMLDataList(sBase + "/list", form()));
        assertEquals(Map.of("species", "01", "keyword", "생일 & party"), posted);
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", sPostedType);
        assertEquals(List.of(row("title", "새해 목표", "ymd", "20200101"), row("title", "Rent day", "ymd", "20180703")), rows);

        Bitmap bmp = app.getImageFromURL(sBase + "/img");
        assertEquals(7, bmp.getWidth());
        assertEquals(5, bmp.getHeight());
    }

    @Test
    public void failedFetchesGiveEmptyTextNoRowsAndNoImage() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        int iClosedPort;
        // Binds and closes at once, leaving a port where nothing listens, so connections to it are
        // refused.
        try (ServerSocket ss = new ServerSocket(0)) {
            iClosedPort = ss.getLocalPort();
        }

        // 서버 오류 응답, 닫힌 포트: 빈 문자열, 목록 없음
        assertEquals("", app.getXMLDataList(sBase + "/fail", form()));
        assertEquals("", app.getXMLDataList("http://127.0.0.1:" + iClosedPort + "/list", form()));
        assertNull(app.xml2HashMap(""));
        // 깨진 XML: 본문은 오지만 목록은 null
        String sBroken = app.getXMLDataList(sBase + "/broken", form());
        assertEquals("<list><data><title>x</title></list>", sBroken);
        assertNull(app.xml2HashMap(sBroken));
        // 이미지: 오류 응답, 닫힌 포트, 이미지가 아닌 본문
        assertNull(app.getImageFromURL(sBase + "/fail"));
        assertNull(app.getImageFromURL("http://127.0.0.1:" + iClosedPort + "/img"));
        // The /broken body is text, not an image, so decoding gives no Bitmap.
        assertNull(app.getImageFromURL(sBase + "/broken"));
    }

    // 응답 없는 호스트: 연결 대기 큐가 찬 서버에는 연결이 붙지 않는다. 연결 제한 시간 안에 null.
    @Test
    public void imageFetchGivesUpOnAHostThatDoesNotAnswer() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The fetch must give up on its own within the 15 second join below; the test sets this
        // timeout field to 500 for that.
        app.cmsHttp.REGISTRATION_TIMEOUT = 500;
        // Backlog 1 and no accept call: the first connections fill the queue and later ones hang.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> queued = new ArrayList<>();
            // Up to four connects, each limited to 300 ms; those that time out are ignored, and
            // all sockets stay open in queued so the queue stays full until they are closed at the
            // end.
            for (int i = 0; i < 4; i++) {
                Socket s = new Socket();
                queued.add(s);
                try {
                    s.connect(full.getLocalSocketAddress(), 300);
                } catch (IOException e) {
                    // 큐가 찼다
                }
            }
            // Preset to a non-null bitmap so assertNull proves the fetch returned null rather than
            // never finishing.
            Bitmap[] got = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)};
            // Runs on a daemon thread so a fetch that never returns cannot keep the JVM alive.
            Thread t = new Thread(() -> got[0] = app.getImageFromURL("http://127.0.0.1:" + full.getLocalPort() + "/img"));
            t.setDaemon(true);
            t.start();
            t.join(15000);
            assertFalse("the fetch still waits for the connection", t.isAlive());
            assertNull(got[0]);
            for (Socket s : queued) {
                s.close();
            }
        }
    }

    // 전화번호: 앞의 국가번호 82 만 0 으로, 번호 가운데의 8, 2 는 그대로. 번호 조각과 소수 자리 도우미.
    @Test
    public void phoneNumberAndNumberHelpers() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The plus sign and dashes go and only the leading 82 becomes 0: +82-10-8282-1234 gives
        // 01082821234.
        shadowOf(tm).setLine1Number("+82-10-8282-1234");
        assertEquals("01082821234", app.getPhoneNumber());
        shadowOf(tm).setLine1Number("821082821234");
        assertEquals("01082821234", app.getPhoneNumber());

        // new String makes an instance separate from the literal, so this passes only if the
        // selector is compared by content; second picks the middle part, 1234.
        assertEquals("1234", StringUtil.GetPhoneNumberSelected("010-1234-5678", new String("second")));
        assertEquals("12", StringUtil.sosuJari("12345", 0));
    }
}
