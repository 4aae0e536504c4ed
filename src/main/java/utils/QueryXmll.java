/*
 * Posts a complete SOAP envelope over HTTP to the address from Path and pulls one text value out
 * of the answer. The operation name for the SOAPAction header is read from the envelope itself, so
 * callers pass only the XML and a label for messages.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sys.yingkouchengguan.syweitukeji.com.suanming.Path;

/**
 * Sends a SOAP request written out in full (an asset filled in by the caller) to the service.
 */
public class QueryXmll {

    /**
     * Posts soapXml to the service and returns the text of the answer's result element.
     */
    public static String callService(String soapXml, Context context, String what) throws Exception {
        byte[] entity = soapXml.getBytes("UTF-8");
        // Takes the first element name after the Body tag: for <soap:Body> <GetUser ...> the
        // action ends in GetUser, and an empty name is sent when nothing matches.
        Matcher method = Pattern.compile("Body>\\s*<(\\w+)").matcher(soapXml);
        HttpURLConnection conn = (HttpURLConnection) new URL(Path.get_UrlPath()).openConnection();
        conn.setConnectTimeout(Path.get_TimeOut());
        conn.setReadTimeout(Path.get_TimeOut());
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"http://tempuri.org/" + (method.find() ? method.group(1) : "") + "\"");
        conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
        OutputStream out = conn.getOutputStream();
        out.write(entity);
        out.close();
        // Any status other than 200 throws, with the what label and the code in the message.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception(what + "失败:" + conn.getResponseCode());
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(conn.getInputStream(), "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // The first element whose name ends in Result, such as GetUserResult, supplies the
            // value; null is returned when the answer has none.
            if (event == XmlPullParser.START_TAG && parser.getName().endsWith("Result")) {
                String result = parser.nextText();
                Log.e("warn", what + result);
                return result;
            }
        }
        return null;
    }
}
