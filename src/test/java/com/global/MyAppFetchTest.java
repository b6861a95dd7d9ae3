package com.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Job 13: MyApp's XML list fetch (POST, <data> rows) and image fetch, against a server on 127.0.0.1.
 * Native graphics, so images are decoded as on a device (bytes that are no image give no Bitmap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAppFetchTest {

    HttpServer server;
    String sBase;
    /** The last form posted to /list, and its Content-Type. */
    final Map<String, String> posted = new HashMap<>();
    String sPostedType;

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
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", ex -> {
            sPostedType = ex.getRequestHeaders().getFirst("Content-Type");
            String sBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
            for (String sPair : sBody.split("&")) {
                String[] kv = sPair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            reply(ex, 200, ROWS.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img", ex -> reply(ex, 200, png.toByteArray()));
        server.createContext("/broken", ex -> reply(ex, 200, "<list><data><title>x</title></list>".getBytes()));
        server.createContext("/fail", ex -> reply(ex, 500, "<list><data><a>1</a></data></list>".getBytes()));
        server.start();
        sBase = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static ArrayList<BasicNameValuePair> form() {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("species", "01"));
        params.add(new BasicNameValuePair("keyword", "생일 & party"));
        return params;
    }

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
        assertNull(app.getImageFromURL(sBase + "/broken"));
    }
}
